/*
 * Code finds or compares the two biomes through these keys. Creating a key registers nothing, so a
 * key without a matching biome entry looks up nothing.
 */
package com.zalnofen.revival.worldgen;

import com.zalnofen.revival.ZalnoFenRevival;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.biome.Biome;

/** Keys of the mod's data-driven biomes. */
public final class ModWorldgen {
    public static final ResourceKey<Biome> MYSTIC_GROVE = ResourceKey.create(Registries.BIOME, ZalnoFenRevival.id("mystic_grove"));
    public static final ResourceKey<Biome> MUSHROOM_DEPTHS = ResourceKey.create(Registries.BIOME, ZalnoFenRevival.id("mushroom_depths"));

    private ModWorldgen() {}
}
