// Stand-in for Minecraft's BlockEntity: data kept at a block position, saved through ValueOutput.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jspecify.annotations.Nullable;

public abstract class BlockEntity {
  protected final BlockPos worldPosition;
  private final BlockState blockState;
  protected @Nullable Level level;

  protected BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
    this.worldPosition = pos.immutable();
    this.blockState = state;
  }

  public BlockPos getBlockPos() {
    return worldPosition;
  }

  public BlockState getBlockState() {
    return blockState;
  }

  public @Nullable Level getLevel() {
    return level;
  }

  public void setLevel(Level level) {
    this.level = level;
  }

  /**
   * Does nothing here, where Minecraft marks the chunk for saving once a level is set.
   */
  public void setChanged() {
  }

  protected void loadAdditional(ValueInput input) {
  }

  protected void saveAdditional(ValueOutput output) {
  }

  public final void saveWithoutMetadata(ValueOutput output) {
    saveAdditional(output);
  }

  public final void loadWithComponents(ValueInput input) {
    loadAdditional(input);
  }
}
