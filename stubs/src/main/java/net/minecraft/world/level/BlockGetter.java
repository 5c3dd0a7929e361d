// Stand-in for Minecraft's BlockGetter: reads blocks by position.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;

public interface BlockGetter extends LevelHeightAccessor {
  BlockState getBlockState(BlockPos pos);

  @Nullable BlockEntity getBlockEntity(BlockPos pos);
}
