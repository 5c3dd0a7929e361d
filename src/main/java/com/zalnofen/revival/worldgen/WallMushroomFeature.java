/*
 * Grows a shelf of red mushroom blocks out of a cave wall next to an air origin. place casts short
 * rays from the origin to find a solid wall, then passes that wall block and the direction back
 * toward the origin to build. build stacks shrinking half-ellipse rings of cap blocks up the wall
 * face, and the feature reports success only when at least one block was set.
 */
package com.zalnofen.revival.worldgen;

import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

public class WallMushroomFeature extends Feature<NoneFeatureConfiguration> {
    public WallMushroomFeature(Codec<NoneFeatureConfiguration> codec) {
        super(codec);
    }

    @Override
    public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        WorldGenLevel level = context.level();
        RandomSource random = context.random();
        BlockPos position = context.origin();
        if (!level.getBlockState(position).isAir()) {
            return false;
        }

        // Scan a short ray in each horizontal direction, starting from a random
        // one, for the first solid wall. A non-solid block ends that ray.
        Direction first = Direction.Plane.HORIZONTAL.getRandomDirection(random);
        for (int i = 0; i < 4; i++) {
            // Turns clockwise from the random start through the four horizontal directions,
            // wrapping with modulo 4, so each direction is tried once.
            Direction facing = Direction.from2DDataValue((first.get2DDataValue() + i) % 4);
            BlockPos.MutableBlockPos cursor = position.mutable();
            for (int step = 0; step < 8; step++) {
                cursor.move(facing);
                BlockState state = level.getBlockState(cursor);
                if (state.isAir()) {
                    continue;
                }
                // A non-air block that isn't solid-render ends this ray, and the next direction is
                // tried.
                if (!state.isSolidRender()) {
                    break;
                }

                BlockPos wall = cursor.immutable();
                // The first wall found decides the result: if build places nothing, the other
                // directions are not tried.
                return build(level, random, wall, facing.getOpposite()) > 0;
            }
        }
        return false;
    }

    private int build(WorldGenLevel level, RandomSource random, BlockPos wall, Direction outward) {
        BlockState cap = Blocks.RED_MUSHROOM_BLOCK.defaultBlockState();
        Direction side = outward.getClockWise();
        // Two to four rings, starting two or three blocks deep and reaching two or three blocks to
        // each side.
        int rings = 2 + random.nextInt(3);
        int depth = 2 + random.nextInt(2);
        int radius = 2 + random.nextInt(2);
        int placed = 0;
        int riseSteps = 0;

        // Depth drops by one per ring, so a starting depth of 2 stops after two rings whatever
        // number of rings was rolled.
        for (int ring = 0; ring < rings && depth > 0; ring++) {
            for (int lateral = -radius; lateral <= radius; lateral++) {
                BlockPos attach = wall.relative(side, lateral).above(riseSteps);
                // Wall positions that aren't solid-render get no cap, so the shelf follows the
                // shape of the wall.
                if (!level.getBlockState(attach).isSolidRender()) {
                    continue;
                }

                for (int out = 1; out <= depth; out++) {
                    // Keeps blocks inside an ellipse. With radius 2 and depth 3, lateral ±2 fits
                    // out 1 and 2 (0.72, 0.97) but not out 3 (1.37), while lateral 0 reaches all
                    // three.
                    double ellipse = lateral * lateral / ((radius + 0.5) * (radius + 0.5))
                            + out * out / ((depth + 0.5) * (depth + 0.5));
                    if (ellipse > 1.0) {
                        break;
                    }
                    BlockPos target = attach.relative(outward, out);
                    if (level.getBlockState(target).isAir()) {
                        // Only air is replaced; flag 2 sends the change to clients without
                        // neighbour updates.
                        level.setBlock(target, cap, 2);
                        placed++;
                    }
                }
            }

            // Each next ring sits higher up, sticks out less and may be narrower.
            riseSteps += 1 + random.nextInt(2);
            depth--;
            if (random.nextBoolean()) {
                // Radius never drops below 1.
                radius = Math.max(1, radius - 1);
            }
        }
        return placed;
    }
}
