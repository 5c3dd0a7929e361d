// Stand-in for Minecraft's AgeableMob: a mob that may grow up; none here is born a baby.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.Nullable;

public abstract class AgeableMob extends PathfinderMob {
  protected AgeableMob(EntityType<? extends AgeableMob> type, Level level) {
    super(type, level);
  }

  public abstract @Nullable AgeableMob getBreedOffspring(ServerLevel level, AgeableMob partner);
}
