// Stand-in for Minecraft's AbstractContainerMenu: slots, data values, clicks and vanilla stack moving.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

import org.jspecify.annotations.Nullable;

public abstract class AbstractContainerMenu {
  public final List<Slot> slots = new ArrayList<>();
  private final List<ContainerData> dataSources = new ArrayList<>();
  private final @Nullable MenuType<?> menuType;
  public final int containerId;
  private ItemStack carried = ItemStack.EMPTY;
  private @Nullable AbstractContainerMenu remote;

  protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId) {
    this.menuType = menuType;
    this.containerId = containerId;
  }

  public MenuType<?> getType() {
    if (menuType == null) {
      throw new UnsupportedOperationException("Unable to construct this menu by type");
    }
    return menuType;
  }

  protected static boolean stillValid(ContainerLevelAccess access, Player player, Block block) {
    return access.evaluate((level, pos) -> level.getBlockState(pos).is(block) && player.canInteractWithBlock(pos, 4.0), true);
  }

  protected static void checkContainerSize(Container container, int size) {
    if (container.getContainerSize() < size) {
      throw new IllegalArgumentException("Container size " + container.getContainerSize() + " is smaller than expected " + size);
    }
  }

  protected Slot addSlot(Slot slot) {
    slot.index = slots.size();
    slots.add(slot);
    return slot;
  }

  protected void addStandardInventorySlots(Inventory inventory, int x, int y) {
    for (int row = 0; row < 3; row++) {
      for (int col = 0; col < 9; col++) {
        addSlot(new Slot(inventory, col + row * 9 + 9, x + col * 18, y + row * 18));
      }
    }
    for (int col = 0; col < 9; col++) {
      addSlot(new Slot(inventory, col, x + col * 18, y + 58));
    }
  }

  protected void addDataSlots(ContainerData data) {
    dataSources.add(data);
  }

  public Slot getSlot(int index) {
    return slots.get(index);
  }

  public ItemStack getCarried() {
    return carried;
  }

  public abstract ItemStack quickMoveStack(Player player, int index);

  public abstract boolean stillValid(Player player);

  public boolean clickMenuButton(Player player, int buttonId) {
    return false;
  }

  public void slotsChanged(Container container) {
    broadcastChanges();
  }

  public boolean canTakeItemForPickAll(ItemStack carried, Slot target) {
    return true;
  }

  public void setRemote(@Nullable AbstractContainerMenu remote) {
    this.remote = remote;
  }

  /**
   * Here changes are copied straight into a paired remote menu, slot by slot and value by value;
   * Minecraft instead sends them to the client through the menu's ContainerSynchronizer.
   */
  public void broadcastChanges() {
    if (remote == null) {
      return;
    }
    for (int i = 0; i < slots.size() && i < remote.slots.size(); i++) {
      Slot slot = remote.slots.get(i);
      if (slot.container != slots.get(i).container) {
        slot.container.setItem(slot.getContainerSlot(), slots.get(i).getItem().copy());
      }
    }
    int index = 0;
    for (ContainerData data : dataSources) {
      for (int i = 0; i < data.getCount(); i++, index++) {
        remote.setData(index, data.get(i));
      }
    }
  }

  public void setData(int index, int value) {
    for (ContainerData data : dataSources) {
      if (index < data.getCount()) {
        data.set(index, value);
        return;
      }
      index -= data.getCount();
    }
  }

  public void removed(Player player) {
    if (!carried.isEmpty()) {
      player.getInventory().placeItemBackInInventory(carried);
      carried = ItemStack.EMPTY;
    }
  }

  protected void clearContainer(Player player, Container container) {
    for (int i = 0; i < container.getContainerSize(); i++) {
      ItemStack stack = container.removeItemNoUpdate(i);
      if (!stack.isEmpty()) {
        player.getInventory().placeItemBackInInventory(stack);
      }
    }
  }

  /**
   * Only PICKUP and QUICK_MOVE are handled here and the button is ignored, so picking up always
   * takes the whole stack; in Minecraft a right-click (button 1) takes half, and a click outside
   * the menu drops the carried stack.
   */
  public void clicked(int slotId, int button, ClickType clickType, Player player) {
    Slot slot = getSlot(slotId);
    if (clickType == ClickType.QUICK_MOVE) {
      ItemStack moved = quickMoveStack(player, slotId);
      while (!moved.isEmpty() && ItemStack.isSameItem(slot.getItem(), moved)) {
        moved = quickMoveStack(player, slotId);
      }
    } else if (carried.isEmpty()) {
      slot.tryRemove(slot.getItem().getCount(), Integer.MAX_VALUE, player).ifPresent(taken -> {
        carried = taken;
        slot.onTake(player, taken);
      });
    } else if (slot.mayPlace(carried)) {
      carried = slot.safeInsert(carried);
    } else if (ItemStack.isSameItemSameComponents(slot.getItem(), carried)) {
      slot.tryRemove(slot.getItem().getCount(), carried.getMaxStackSize() - carried.getCount(), player).ifPresent(taken -> {
        carried.grow(taken.getCount());
        slot.onTake(player, taken);
      });
    }
    broadcastChanges();
  }

  protected boolean moveItemStackTo(ItemStack stack, int startIndex, int endIndex, boolean reverseDirection) {
    boolean moved = false;
    int i = reverseDirection ? endIndex - 1 : startIndex;
    if (stack.isStackable()) {
      while (!stack.isEmpty() && (reverseDirection ? i >= startIndex : i < endIndex)) {
        Slot slot = slots.get(i);
        ItemStack there = slot.getItem();
        if (!there.isEmpty() && ItemStack.isSameItemSameComponents(stack, there)) {
          int total = there.getCount() + stack.getCount();
          int max = slot.getMaxStackSize(there);
          if (total <= max) {
            stack.setCount(0);
            there.setCount(total);
            slot.setChanged();
            moved = true;
          } else if (there.getCount() < max) {
            stack.shrink(max - there.getCount());
            there.setCount(max);
            slot.setChanged();
            moved = true;
          }
        }
        i += reverseDirection ? -1 : 1;
      }
    }
    if (!stack.isEmpty()) {
      i = reverseDirection ? endIndex - 1 : startIndex;
      while (reverseDirection ? i >= startIndex : i < endIndex) {
        Slot slot = slots.get(i);
        if (slot.getItem().isEmpty() && slot.mayPlace(stack)) {
          int max = slot.getMaxStackSize(stack);
          slot.setByPlayer(stack.split(Math.min(stack.getCount(), max)));
          slot.setChanged();
          moved = true;
          break;
        }
        i += reverseDirection ? -1 : 1;
      }
    }
    return moved;
  }
}
