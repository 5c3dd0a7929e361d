/*
 * Binds the three-slot converter container and its synced values to a screen. Slot 0 accepts only
 * what the container allows, slots 1 and 2 are take-only outputs, and the 36 player slots follow.
 * ready(), money() and coin() read the synced data, and button 0 asks the server's block entity to
 * convert. On the client the menu runs on a blank container and blank data that server sync fills
 * in.
 */
package com.zalnofen.revival.menu;

import com.zalnofen.revival.block.entity.MineralConverterBlockEntity;
import com.zalnofen.revival.registry.ModMenus;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.jspecify.annotations.Nullable;

/**
 * The Mineral Converter's menu: the input, the money and coin outputs, then the player inventory.
 * Button 0 converts once.
 */
public class MineralConverterMenu extends AbstractContainerMenu {
    /**
     * Menu slot ranges: 0 is the input, 1 and 2 are the outputs, and 3 to 38 are the player
     * inventory, so INV_END is 39.
     */
    private static final int OUTPUT_END = 3;
    private static final int INV_END = OUTPUT_END + 36;

    private final Container container;
    private final ContainerData data;

    /** Client-side factory used by the menu-type registration. */
    public static MineralConverterMenu clientSide(int id, Inventory inventory, @Nullable RegistryFriendlyByteBuf extra) {
        return new MineralConverterMenu(id, inventory, new SimpleContainer(MineralConverterBlockEntity.SLOT_COUNT),
                new SimpleContainerData(MineralConverterBlockEntity.DATA_COUNT));
    }

    public MineralConverterMenu(int id, Inventory inventory, Container container, ContainerData data) {
        super(ModMenus.MINERAL_CONVERTER.get(), id);
        // Fails at once if the container has fewer slots than SLOT_COUNT.
        checkContainerSize(container, MineralConverterBlockEntity.SLOT_COUNT);
        this.container = container;
        this.data = data;
        // Must be added first, because quickMoveStack sends shift-clicked inventory items to menu
        // slot 0.
        this.addSlot(new Slot(container, MineralConverterBlockEntity.SLOT_INPUT, 44, 26) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return container.canPlaceItem(MineralConverterBlockEntity.SLOT_INPUT, stack);
            }
        });
        this.addSlot(new OutputSlot(MineralConverterBlockEntity.SLOT_MONEY, 107, 26));
        this.addSlot(new OutputSlot(MineralConverterBlockEntity.SLOT_COIN, 133, 26));
        this.addStandardInventorySlots(inventory, 8, 84);
        // Syncs the data values, so the client's SimpleContainerData mirrors the block entity's
        // numbers.
        this.addDataSlots(data);
    }

    public boolean ready() {
        // Any value other than 1, including the client's starting 0, reads as not ready.
        return this.data.get(MineralConverterBlockEntity.DATA_READY) == 1;
    }

    public int money() {
        return this.data.get(MineralConverterBlockEntity.DATA_MONEY);
    }

    public int coin() {
        return this.data.get(MineralConverterBlockEntity.DATA_COIN);
    }

    public boolean hasInput() {
        return !this.getSlot(MineralConverterBlockEntity.SLOT_INPUT).getItem().isEmpty();
    }

    @Override
    public boolean clickMenuButton(Player player, int buttonId) {
        // Only the server's menu holds the block entity; the client's plain container has no convert.
        if (buttonId == 0 && this.container instanceof MineralConverterBlockEntity converter) {
            return converter.convert();
        }
        return false;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = this.slots.get(index);
        if (!slot.hasItem()) {
            return ItemStack.EMPTY;
        }
        ItemStack stack = slot.getItem();
        ItemStack copy = stack.copy();
        // Shift-clicks from the input or outputs fill the player inventory from its end first,
        // because of the true argument.
        if (index < OUTPUT_END) {
            if (!this.moveItemStackTo(stack, OUTPUT_END, INV_END, true)) {
                return ItemStack.EMPTY;
            }
        } else if (!this.moveItemStackTo(stack, 0, 1, false)) {
            return ItemStack.EMPTY;
        }
        if (stack.isEmpty()) {
            slot.setByPlayer(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }
        // A stack that didn't move at all returns EMPTY, which ends the shift-click.
        if (stack.getCount() == copy.getCount()) {
            return ItemStack.EMPTY;
        }
        // Runs the slot's take handling for the moved items, as a normal pickup would.
        slot.onTake(player, stack);
        return copy;
    }

    @Override
    public boolean stillValid(Player player) {
        return this.container.stillValid(player);
    }

    /** Money and coin come out; nothing goes in. */
    private class OutputSlot extends Slot {
        OutputSlot(int index, int x, int y) {
            super(MineralConverterMenu.this.container, index, x, y);
        }

        @Override
        public boolean mayPlace(ItemStack stack) {
            return false;
        }
    }
}
