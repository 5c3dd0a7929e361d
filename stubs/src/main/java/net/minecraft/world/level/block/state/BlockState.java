// Stand-in for Minecraft's BlockState: a block with its property values.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jspecify.annotations.Nullable;

public final class BlockState {
  private final Block block;
  private final Map<BooleanProperty, Boolean> values;

  public BlockState(Block block, Map<BooleanProperty, Boolean> values) {
    this.block = block;
    this.values = Map.copyOf(values);
  }

  public Block getBlock() {
    return block;
  }

  public boolean is(Block other) {
    return block == other;
  }

  public boolean is(TagKey<Block> tag) {
    return BuiltInRegistries.BLOCK.wrapAsHolder(block).is(tag);
  }

  public boolean isAir() {
    return block.properties().air;
  }

  /**
   * Solid here means colliding and not liquid, where Minecraft judges it by the size of the
   * collision shape.
   */
  public boolean isSolid() {
    return block.properties().hasCollision && !block.properties().liquid;
  }

  /**
   * Same as isSolid here, where Minecraft tests whether the block's occlusion shape fills the
   * whole cube.
   */
  public boolean isSolidRender() {
    return isSolid();
  }

  public boolean canBeReplaced() {
    return block.properties().replaceable;
  }

  public FluidState getFluidState() {
    return block.properties().liquid ? FluidState.WATER : FluidState.EMPTY;
  }

  /**
   * Only a full cube or nothing here, where Minecraft gives the block's own shape.
   */
  public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) {
    return block.properties().hasCollision ? VoxelShape.BLOCK : VoxelShape.EMPTY;
  }

  public boolean getValue(BooleanProperty property) {
    Boolean value = values.get(property);
    if (value == null) {
      throw new IllegalArgumentException("No property " + property.name() + " on " + block);
    }
    return value;
  }

  public BlockState setValue(BooleanProperty property, boolean value) {
    getValue(property);
    Map<BooleanProperty, Boolean> changed = new HashMap<>(values);
    changed.put(property, value);
    return new BlockState(block, changed);
  }

  public @Nullable MenuProvider getMenuProvider(Level level, BlockPos pos) {
    return block.menuProvider(this, level, pos);
  }

  public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hit) {
    return block.use(this, level, hit.getBlockPos(), player, hit);
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof BlockState other && other.block == block && other.values.equals(values);
  }

  @Override
  public int hashCode() {
    return Objects.hash(block, values);
  }

  @Override
  public String toString() {
    return block + (values.isEmpty() ? "" : values.toString());
  }
}
