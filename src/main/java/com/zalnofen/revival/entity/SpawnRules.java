/*
 * Holds one static spawn check that always lets non-natural spawns through and rolls natural ones
 * against a chance.
 */
package com.zalnofen.revival.entity;

import java.util.function.DoubleSupplier;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntitySpawnReason;

/** Spawn checks shared by the mod's mobs. */
public final class SpawnRules {
    private SpawnRules() {}

    /** Natural spawns pass with the configured chance; spawns for any other reason always pass. */
    public static boolean chance(EntitySpawnReason reason, RandomSource random, DoubleSupplier chance) {
        // With chance 0.25, natural spawns pass about one time in four.
        return reason != EntitySpawnReason.NATURAL || random.nextDouble() < chance.getAsDouble();
    }
}
