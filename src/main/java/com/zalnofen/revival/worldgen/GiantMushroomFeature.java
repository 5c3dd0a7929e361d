/*
 * Generates a red huge mushroom at the feature origin. place first checks for dirt below and a
 * clear centre column, then builds the stem, optional roots, a four-layer cap and a hanging rim.
 * The layer and ring helpers fill discs and annuli by comparing squared offsets against a float
 * radius. They write only where canReplace allows.
 */
package com.zalnofen.revival.worldgen;

import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HugeMushroomBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/** A small huge red mushroom with a stem that thickens for wider caps and a domed, layered cap. */
public class GiantMushroomFeature extends Feature<NoneFeatureConfiguration> {

    public GiantMushroomFeature(Codec<NoneFeatureConfiguration> codec) {
        super(codec);
    }

    @Override
    public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        WorldGenLevel level = context.level();
        RandomSource random = context.random();
        BlockPos origin = context.origin();

        // sit on dirt with a clear column above
        if (!level.getBlockState(origin.below()).is(BlockTags.DIRT))
            return false;
        int stemHeight = 5 + random.nextInt(6); // 5-10
        int capRadius = 4 + random.nextInt(3); // 4-6
        // Caps of radius 5 or 6 get the cross-shaped stem and the roots, while radius 4 keeps a
        // single column.
        boolean thick = capRadius >= 5;

        // Only the centre column is checked, from the origin to one block above the top cap layer
        // at stemHeight + 3. The wider cap is not checked here and relies on canReplace as it is
        // written.
        int topY = stemHeight + 4; // room for the stem plus the cap
        for (int dy = 0; dy <= topY; dy++) {
            BlockState state = level.getBlockState(origin.above(dy));
            if (!state.isAir() && !state.canBeReplaced() && !state.is(BlockTags.LEAVES))
                return false;
        }

        BlockState stem = Blocks.MUSHROOM_STEM.defaultBlockState()
                .setValue(HugeMushroomBlock.UP, false)
                .setValue(HugeMushroomBlock.DOWN, false);
        // The centre column runs to stemHeight + 1. For stemHeight 7 it writes dy 0 to 8, reaching
        // into the first two cap layers at dy 7 and 8.
        for (int dy = 0; dy < stemHeight + 2; dy++) {
            set(level, origin.above(dy), stem);
            // The side columns stop below stemHeight - 1, which is the rim's row. For stemHeight 7
            // they fill dy 0 to 5.
            if (thick && dy < stemHeight - 1) {
                set(level, origin.offset(1, dy, 0), stem);
                set(level, origin.offset(-1, dy, 0), stem);
                set(level, origin.offset(0, dy, 1), stem);
                set(level, origin.offset(0, dy, -1), stem);
            }
        }

        if (thick) {
            // roots flaring out from the base of a thick stem, each with a 2-in-3 chance, only on solid ground
            for (int[] d : new int[][] { { 2, 0 }, { -2, 0 }, { 0, 2 }, { 0, -2 } }) {
                if (random.nextInt(3) > 0) {
                    BlockPos start = origin.offset(d[0], 0, d[1]);
                    if (level.getBlockState(start).canBeReplaced() && level.getBlockState(start.below()).isSolid())
                        set(level, start, stem);
                }
            }
        }

        BlockState capBlock = Blocks.RED_MUSHROOM_BLOCK.defaultBlockState();
        int capY = stemHeight;
        // The radii shrink upward: for capRadius 5 they are 5.4, 3.9, 3.4 and 2. For capRadius 4
        // the last would be 1, so the max raises it to 1.2.
        layer(level, origin.above(capY), capRadius + 0.4f, capBlock, true);
        layer(level, origin.above(capY + 1), capRadius - 1.1f, capBlock, false);
        layer(level, origin.above(capY + 2), capRadius - 1.6f, capBlock, false);
        layer(level, origin.above(capY + 3), Math.max(1.2f, capRadius - 3f), capBlock, false);

        // a hanging rim below the cap's edge
        BlockState gills = capBlock.setValue(HugeMushroomBlock.DOWN, false);
        // Keeps offsets with squared distance above (capRadius - 0.8)² and at most (capRadius +
        // 0.4)². For capRadius 4 that is 10.24 < d² ≤ 19.36, so (3,2) at 13 is kept but (3,1) at
        // 10 is not.
        ring(level, origin.above(capY - 1), capRadius + 0.4f, capRadius - 0.8f, gills);

        return true;
    }

    /**
     * Fills a horizontal disc of cap blocks; the brim layer shows pores on its underside.
     */
    private void layer(WorldGenLevel level, BlockPos centre, float radius, BlockState cap, boolean brim) {
        // Ceil sets the square scan, and the float radius trims it. A radius of 2.4 scans -3 to 3
        // but keeps only d² ≤ 5.76.
        int r = (int) Math.ceil(radius);
        for (int dx = -r; dx <= r; dx++) {
            for (int dz = -r; dz <= r; dz++) {
                if (dx * dx + dz * dz <= radius * radius) {
                    BlockPos pos = centre.offset(dx, 0, dz);
                    if (canReplace(level, pos))
                        set(level, pos, brim ? cap.setValue(HugeMushroomBlock.DOWN, false) : cap);
                }
            }
        }
    }

    private void ring(WorldGenLevel level, BlockPos centre, float outer, float inner, BlockState state) {
        int r = (int) Math.ceil(outer);
        for (int dx = -r; dx <= r; dx++) {
            for (int dz = -r; dz <= r; dz++) {
                int d2 = dx * dx + dz * dz;
                if (d2 <= outer * outer && d2 > inner * inner) {
                    BlockPos pos = centre.offset(dx, 0, dz);
                    if (canReplace(level, pos))
                        set(level, pos, state);
                }
            }
        }
    }

    /**
     * Accepts the same blocks as the column check in place: air, replaceable blocks and leaves.
     */
    private static boolean canReplace(WorldGenLevel level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        return state.isAir() || state.canBeReplaced() || state.is(BlockTags.LEAVES);
    }

    private void set(WorldGenLevel level, BlockPos pos, BlockState state) {
        setBlock(level, pos, state);
    }
}
