// Stand-in for Minecraft's LevelAccessor: reading and writing a level's blocks, and its time.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.block.state.BlockState;

public interface LevelAccessor extends BlockGetter {
  boolean setBlock(BlockPos pos, BlockState state, int flags);

  RandomSource getRandom();

  Difficulty getDifficulty();

  long getDayTime();

  default boolean isDarkOutside() {
    long time = getDayTime() % 24000L;
    return time >= 13000L && time < 23000L;
  }
}
