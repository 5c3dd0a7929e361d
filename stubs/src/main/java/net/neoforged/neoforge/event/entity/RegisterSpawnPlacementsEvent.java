// Stand-in for NeoForge's RegisterSpawnPlacementsEvent: registers the spawn rule of an entity type.
package net.neoforged.neoforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnPlacementType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.bus.api.Event;

public class RegisterSpawnPlacementsEvent extends Event {
  public <T extends Entity> void register(EntityType<T> type, SpawnPlacementType placement, Heightmap.Types heightmap,
                      SpawnPlacements.SpawnPredicate<T> predicate, Operation operation) {
    // Placement, heightmap and operation are ignored; NeoForge merges predicates by operation.
    SpawnPlacements.register(type, predicate);
  }

  public enum Operation {
    OR,
    AND,
    REPLACE
  }
}
