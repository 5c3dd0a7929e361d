// Stand-in for Minecraft's Block: a block kind with its default state and item.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;

import org.jspecify.annotations.Nullable;

public class Block extends BlockBehaviour implements ItemLike {
  private BlockState defaultState;

  public Block(Properties properties) {
    super(properties);
    this.defaultState = new BlockState(this, Map.of());
  }

  /**
   * Takes bare property values here, where Minecraft takes a BlockState built from the block's
   * state definition.
   */
  protected void registerDefaultState(Map<BooleanProperty, Boolean> values) {
    this.defaultState = new BlockState(this, values);
  }

  public BlockState defaultBlockState() {
    return defaultState;
  }

  public Properties properties() {
    return properties;
  }

  @Override
  public Item asItem() {
    return Item.BY_BLOCK.getOrDefault(this, Items.AIR);
  }

  public InteractionResult use(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
    return useWithoutItem(state, level, pos, player, hit);
  }

  public @Nullable MenuProvider menuProvider(BlockState state, Level level, BlockPos pos) {
    return getMenuProvider(state, level, pos);
  }

  @Override
  public String toString() {
    return properties.id == null ? "unregistered block" : properties.id.identifier().toString();
  }
}
