// Stand-in for Minecraft's Inventory: 36 slots, the first 9 the hotbar, and the off hand.
package net.minecraft.world.entity.player;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class Inventory extends SimpleContainer {
  public static final int INVENTORY_SIZE = 36;
  public static final int SLOT_OFFHAND = 36;

  public final Player player;
  /**
   * Stays 0 because nothing here sets it, while the selected slot can change in Minecraft's
   * Inventory.
   */
  private int selected;

  public Inventory(Player player) {
    super(INVENTORY_SIZE + 1);
    this.player = player;
  }

  public int getSelectedSlot() {
    return selected;
  }

  public ItemStack getSelectedItem() {
    return items.get(selected);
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
    // Merging starts at slot 0 here, while Minecraft's Inventory tries the selected slot and the
    // off hand first.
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
