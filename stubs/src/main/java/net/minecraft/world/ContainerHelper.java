// Stand-in for Minecraft's ContainerHelper: splitting stacks out of slot lists, and saving them.
package net.minecraft.world;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public final class ContainerHelper {
  private ContainerHelper() {}

  public static ItemStack removeItem(List<ItemStack> items, int slot, int amount) {
    return slot >= 0 && slot < items.size() && !items.get(slot).isEmpty() && amount > 0
        ? items.get(slot).split(amount) : ItemStack.EMPTY;
  }

  public static ItemStack takeItem(List<ItemStack> items, int slot) {
    return slot >= 0 && slot < items.size() ? items.set(slot, ItemStack.EMPTY) : ItemStack.EMPTY;
  }

  public static void saveAllItems(ValueOutput output, NonNullList<ItemStack> items) {
    ValueOutput.ListOutput list = output.childrenList("Items");
    for (int i = 0; i < items.size(); i++) {
      if (!items.get(i).isEmpty()) {
        ValueOutput entry = list.addChild();
        // Minecraft stores each entry as the item's own fields plus a byte Slot; here the slot is
        // an int and the stack is nested under Item.
        entry.putInt("Slot", i);
        entry.store("Item", ItemStack.CODEC, items.get(i));
      }
    }
  }

  public static void loadAllItems(ValueInput input, NonNullList<ItemStack> items) {
    for (ValueInput entry : input.childrenListOrEmpty("Items")) {
      int slot = entry.getIntOr("Slot", -1);
      if (slot >= 0 && slot < items.size()) {
        entry.read("Item", ItemStack.CODEC).ifPresent(stack -> items.set(slot, stack));
      }
    }
  }
}
