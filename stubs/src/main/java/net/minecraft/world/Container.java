// Stand-in for Minecraft's Container: numbered item slots.
package net.minecraft.world;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

public interface Container {
  int getContainerSize();

  ItemStack getItem(int slot);

  ItemStack removeItem(int slot, int amount);

  ItemStack removeItemNoUpdate(int slot);

  void setItem(int slot, ItemStack stack);

  void setChanged();

  boolean stillValid(Player player);

  default int getMaxStackSize() {
    return 99;
  }

  default boolean canPlaceItem(int slot, ItemStack stack) {
    return true;
  }

  static boolean stillValidBlockEntity(BlockEntity blockEntity, Player player) {
    return blockEntity.getLevel() != null
        && blockEntity.getLevel().getBlockEntity(blockEntity.getBlockPos()) == blockEntity
        && player.canInteractWithBlock(blockEntity.getBlockPos(), 4.0);
  }
}
