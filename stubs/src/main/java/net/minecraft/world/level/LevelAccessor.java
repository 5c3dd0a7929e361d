// Stand-in for Minecraft's LevelAccessor: reading and writing a level's blocks, and its difficulty.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.block.state.BlockState;

public interface LevelAccessor extends BlockGetter {
  boolean setBlock(BlockPos pos, BlockState state, int flags);

  RandomSource getRandom();

  Difficulty getDifficulty();
}
