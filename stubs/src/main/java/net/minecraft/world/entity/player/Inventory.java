// Stand-in for Minecraft's Inventory: 36 slots, the first 9 the hotbar, and the off hand.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
  public static final int INVENTORY_SIZE = 36;
  public static final int SLOT_OFFHAND = 36;

  public final Player player;
  private final NonNullList<ItemStack> items = NonNullList.withSize(INVENTORY_SIZE + 1, ItemStack.EMPTY);
  private int selected;

  public Inventory(Player player) {
    this.player = player;
  }

  public int getSelectedSlot() {
    return selected;
  }

  public void setSelectedSlot(int slot) {
    this.selected = slot;
  }

  public ItemStack getSelectedItem() {
    return items.get(selected);
  }

  @Override
  public int getContainerSize() {
    return items.size();
  }

  @Override
  public boolean isEmpty() {
    return items.stream().allMatch(ItemStack::isEmpty);
  }

  @Override
  public ItemStack getItem(int slot) {
    return items.get(slot);
  }

  @Override
  public ItemStack removeItem(int slot, int amount) {
    return ContainerHelper.removeItem(items, slot, amount);
  }

  @Override
  public ItemStack removeItemNoUpdate(int slot) {
    return ContainerHelper.takeItem(items, slot);
  }

  @Override
  public void setItem(int slot, ItemStack stack) {
    items.set(slot, stack);
  }

  @Override
  public void setChanged() {
  }

  @Override
  public boolean stillValid(Player player) {
    return true;
  }

  @Override
  public void clearContent() {
    items.clear();
  }

  public int countItem(Item item) {
    int count = 0;
    for (ItemStack stack : items) {
      if (stack.is(item)) {
        count += stack.getCount();
      }
    }
    return count;
  }

  public boolean add(ItemStack stack) {
    for (int i = 0; i < INVENTORY_SIZE && !stack.isEmpty(); i++) {
      ItemStack there = items.get(i);
      if (!there.isEmpty() && ItemStack.isSameItemSameComponents(there, stack)) {
        int moved = Math.min(stack.getCount(), there.getMaxStackSize() - there.getCount());
        if (moved > 0) {
          there.grow(moved);
          stack.shrink(moved);
        }
      }
    }
    for (int i = 0; i < INVENTORY_SIZE && !stack.isEmpty(); i++) {
      if (items.get(i).isEmpty()) {
        items.set(i, stack.split(stack.getMaxStackSize()));
      }
    }
    return stack.isEmpty();
  }

  public void placeItemBackInInventory(ItemStack stack) {
    if (!add(stack)) {
      player.drop(stack, false);
    }
  }
}
