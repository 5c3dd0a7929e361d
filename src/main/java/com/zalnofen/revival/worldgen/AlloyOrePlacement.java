/*
 * Turns an ore and host-stone pair into vein positions for one chunk. The codec reads the pair
 * from data. getPositions reads the count and height bounds from the ore's settings on each call.
 * It returns no positions when the ore is disabled, the count is not positive, or the clamped
 * range is empty.
 */
package com.zalnofen.revival.worldgen;

import com.zalnofen.revival.config.RevivalConfig;
import com.zalnofen.revival.registry.ModPlacementModifiers;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.stream.IntStream;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.placement.PlacementContext;
import net.minecraft.world.level.levelgen.placement.PlacementModifier;
import net.minecraft.world.level.levelgen.placement.PlacementModifierType;

/**
 * Places one alloy ore vein in one host stone: a configured number of attempts at a uniformly random height between the two configured
 * bounds (the interval is swapped if inverted and clamped to the generating world). These values are read when generation runs.
 */
public class AlloyOrePlacement extends PlacementModifier {
    public static final MapCodec<AlloyOrePlacement> CODEC = RecordCodecBuilder.mapCodec(inst -> inst
            .group(AlloyOre.CODEC.fieldOf("ore").forGetter(p -> p.ore),
                    AlloyOre.Variant.CODEC.fieldOf("variant").forGetter(p -> p.variant))
            .apply(inst, AlloyOrePlacement::new));

    private final AlloyOre ore;
    private final AlloyOre.Variant variant;

    public AlloyOrePlacement(AlloyOre ore, AlloyOre.Variant variant) {
        this.ore = ore;
        this.variant = variant;
    }

    @Override
    public Stream<BlockPos> getPositions(PlacementContext context, RandomSource random, BlockPos origin) {
        RevivalConfig.OreSettings settings = ore.settings();
        if (!settings.enabled.getAsBoolean())
            return Stream.empty();
        // Any variant other than STONE reads the deepslate settings.
        boolean stone = variant == AlloyOre.Variant.STONE;
        int count = stone ? settings.stoneVeins.getAsInt() : settings.deepslateVeins.getAsInt();
        int bound1 = stone ? settings.stoneMinY.getAsInt() : settings.deepslateMinY.getAsInt();
        int bound2 = stone ? settings.stoneMaxY.getAsInt() : settings.deepslateMaxY.getAsInt();
        // Orders the two bounds, then clamps them to the world. For example, bounds 40 and -20 in
        // a world spanning -64 to 319 give minY -20 and maxY 40.
        int minY = Math.max(Math.min(bound1, bound2), context.getMinY());
        int maxY = Math.min(Math.max(bound1, bound2), context.getLevel().getMaxY());
        if (count <= 0 || minY > maxY)
            return Stream.empty();
        // Each attempt takes x and z offsets of 0 to 15 from the origin and a y from minY to maxY
        // inclusive. The +1 makes maxY reachable, and the earlier minY > maxY check keeps the
        // nextInt bound positive.
        return IntStream.range(0, count)
                .mapToObj(i -> new BlockPos(origin.getX() + random.nextInt(16), minY + random.nextInt(maxY - minY + 1),
                        origin.getZ() + random.nextInt(16)));
    }

    @Override
    public PlacementModifierType<?> type() {
        return ModPlacementModifiers.ALLOY_ORE.get();
    }
}
