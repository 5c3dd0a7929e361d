/*
 * Holds an entity-type tag key. The key only names the tag built by ZalnoFenRevival.id, and which
 * entity types belong to it comes from data pack tag files.
 */
package com.zalnofen.revival.registry;

import com.zalnofen.revival.ZalnoFenRevival;

import net.minecraft.core.registries.Registries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;

public final class ModTags {

  public static final class Entities {
    /** What trolls hunt on sight. */
    public static final TagKey<EntityType<?>> TROLL_ENEMIES =
        TagKey.create(Registries.ENTITY_TYPE, ZalnoFenRevival.id("troll_enemies"));

    private Entities() {}
  }

  private ModTags() {}
}
