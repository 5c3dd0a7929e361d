// Stand-in for Minecraft's Slot: one container slot shown at a place in a menu.
package net.minecraft.world.inventory;

import java.util.Optional;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot {
  private final int slot;
  public final Container container;
  public int index;
  public final int x;
  public final int y;

  public Slot(Container container, int slot, int x, int y) {
    this.container = container;
    this.slot = slot;
    this.x = x;
    this.y = y;
  }

  public int getContainerSlot() {
    return slot;
  }

  public ItemStack getItem() {
    return container.getItem(slot);
  }

  public boolean hasItem() {
    return !getItem().isEmpty();
  }

  public void set(ItemStack stack) {
    container.setItem(slot, stack);
    setChanged();
  }

  public void setByPlayer(ItemStack stack) {
    set(stack);
  }

  public void setChanged() {
    container.setChanged();
  }

  public boolean mayPlace(ItemStack stack) {
    return true;
  }

  public boolean mayPickup(Player player) {
    return true;
  }

  public int getMaxStackSize() {
    return container.getMaxStackSize();
  }

  public int getMaxStackSize(ItemStack stack) {
    return Math.min(getMaxStackSize(), stack.getMaxStackSize());
  }

  public ItemStack remove(int amount) {
    return container.removeItem(slot, amount);
  }

  public void onTake(Player player, ItemStack stack) {
    setChanged();
  }

  public void onQuickCraft(ItemStack picked, ItemStack original) {
    int count = original.getCount() - picked.getCount();
    if (count > 0) {
      onQuickCraft(original, count);
    }
  }

  protected void onQuickCraft(ItemStack picked, int count) {
  }

  protected void checkTakeAchievements(ItemStack stack) {
  }

  public Optional<ItemStack> tryRemove(int count, int limit, Player player) {
    // Lacks Minecraft's allowModification check, which refuses a partial take from a slot the
    // player may not change.
    if (!mayPickup(player) || !hasItem()) {
      return Optional.empty();
    }
    // Unlike Minecraft, an emptied slot gets no setByPlayer call with the taken stack.
    ItemStack taken = remove(Math.min(count, limit));
    return taken.isEmpty() ? Optional.empty() : Optional.of(taken);
  }

  public ItemStack safeInsert(ItemStack stack) {
    if (stack.isEmpty() || !mayPlace(stack)) {
      return stack;
    }
    ItemStack here = getItem();
    int room = getMaxStackSize(stack) - here.getCount();
    int moved = Math.min(stack.getCount(), room);
    if (moved <= 0) {
      return stack;
    }
    if (here.isEmpty()) {
      set(stack.split(moved));
    } else if (ItemStack.isSameItemSameComponents(here, stack)) {
      stack.shrink(moved);
      here.grow(moved);
      set(here);
    }
    return stack;
  }
}
