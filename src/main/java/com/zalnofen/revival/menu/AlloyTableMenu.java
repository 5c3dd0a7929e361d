/*
 * Runs the logic of a crafting table with a 7x7 grid and one output. The constructor lays out the
 * result, grid and player slots in a fixed index order, and the index constants and quickMoveStack
 * rely on that order. Whenever the grid changes, slotsChanged looks up a matching AlloyTableRecipe
 * through the server recipe manager and writes its result into the single-slot result container.
 * Taking the result, by click or shift-click, goes through ResultSlot, which reports the crafted
 * count, removes one item from each occupied grid cell and plays a sound at the table. All level
 * work runs through the ContainerLevelAccess, so a client menu built with NULL access never looks
 * up recipes or returns grid items.
 */
package com.zalnofen.revival.menu;

import com.zalnofen.revival.recipe.AlloyTableInput;
import com.zalnofen.revival.recipe.AlloyTableRecipe;
import com.zalnofen.revival.registry.ModBlocks;
import com.zalnofen.revival.registry.ModMenus;
import com.zalnofen.revival.registry.ModRecipes;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.ResultContainer;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.inventory.TransientCraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;

import org.jspecify.annotations.Nullable;

/**
 * The container behind the Alloy Table GUI: a 7x7 crafting grid next to a
 * single result slot, plus the player's inventory and hotbar.
 *
 * <p>Slot index map:
 * <ul>
 *   <li>{@code 0}: result (take-only)</li>
 *   <li>{@code 1..49}: grid, row-major</li>
 *   <li>{@code 50..76}: player inventory, {@code 77..85} hotbar</li>
 * </ul>
 */
public class AlloyTableMenu extends AbstractContainerMenu {
    /** Grid side length. */
    public static final int GRID = 7;

    // GUI coordinates of the grid, the result slot and the player inventory.
    public static final int GRID_X = 8;
    public static final int GRID_Y = 18;
    public static final int RESULT_X = 206;
    public static final int RESULT_Y = 38;
    /**
     * The inventory starts at x 142, just past the grid's right edge at 8 + 7 * 18 = 134.
     */
    public static final int INV_X = 142;
    public static final int INV_Y = 94;

    // Slot index boundaries
    public static final int RESULT_SLOT = 0;
    public static final int GRID_START = 1;
    /**
     * GRID_END is exclusive: 1 + 49 = 50, so INV_START is 50, INV_END is 77 and HOTBAR_END is 86.
     * These match the order in which the constructor adds slots, and moveItemStackTo uses them as
     * half-open ranges.
     */
    public static final int GRID_END = GRID_START + GRID * GRID;
    public static final int INV_START = GRID_END;
    public static final int INV_END = INV_START + 27;
    public static final int HOTBAR_END = INV_END + 9;

    private final ContainerLevelAccess access;
    private final Player player;
    private final TransientCraftingContainer grid;
    /**
     * Holds only the computed output and is never read as an input, so slotsChanged overwrites its
     * item on every grid change.
     */
    private final ResultContainer result = new ResultContainer();

    /** Client-side factory used by the menu-type registration. */
    public static AlloyTableMenu clientSide(int id, Inventory inventory,
                                            @Nullable RegistryFriendlyByteBuf extra) {
        // ContainerLevelAccess.NULL runs no callbacks, so on the client slotsChanged, removed and
        // the take sound do nothing, and the result shown comes from the server's slot sync.
        return new AlloyTableMenu(id, inventory, ContainerLevelAccess.NULL);
    }

    public AlloyTableMenu(int id, Inventory inventory, ContainerLevelAccess access) {
        super(ModMenus.ALLOY_TABLE.get(), id);
        this.access = access;
        this.player = inventory.player;
        // Passing this menu as the owner is what routes grid edits to slotsChanged.
        this.grid = new TransientCraftingContainer(this, GRID, GRID);
        // Added first so that it gets index 0, which is RESULT_SLOT.
        this.addSlot(new ResultSlot(RESULT_X, RESULT_Y));
        for (int r = 0; r < GRID; r++) {
            for (int c = 0; c < GRID; c++) {
                // The grid index is r * 7 + c and the slot index is one more. For example, row 2,
                // column 3 is grid index 17 and slot 18, drawn at (8 + 54, 18 + 36) = (62, 54).
                this.addSlot(new Slot(this.grid, r * GRID + c, GRID_X + c * 18, GRID_Y + r * 18));
            }
        }
        // Adds the 27 inventory slots and then the 9 hotbar slots, filling indices 50 to 85.
        this.addStandardInventorySlots(inventory, INV_X, INV_Y);
    }

    /** Snapshot of the current grid as a recipe input. */
    public AlloyTableInput input() {
        // Builds a new list on each call, so the input reflects the grid as it is at call time.
        List<ItemStack> items = new ArrayList<>(GRID * GRID);
        for (int i = 0; i < GRID * GRID; i++) {
            items.add(this.grid.getItem(i));
        }
        return new AlloyTableInput(items);
    }

    /** Finds the recipe matching the given grid, if any. */
    public static Optional<RecipeHolder<AlloyTableRecipe>> findRecipe(ServerLevel level, AlloyTableInput input) {
        // Returns a registered Alloy Table recipe whose matches accepts the input, or empty if
        // none does.
        return level.getServer().getRecipeManager()
                .getRecipeFor(ModRecipes.ALLOY_TABLE_TYPE.get(), input, level);
    }

    @Override
    public void slotsChanged(Container container) {
        // Acts only where a real level is present. On a server level, a grid that matches nothing
        // sets the result to EMPTY, and broadcastChanges sends the new result to viewers.
        this.access.execute((level, pos) -> {
            if (level instanceof ServerLevel serverLevel) {
                ItemStack out = findRecipe(serverLevel, this.input())
                        .map(holder -> holder.value().assemble(this.input()))
                        .orElse(ItemStack.EMPTY);
                this.result.setItem(0, out);
                this.broadcastChanges();
            }
        });
    }

    /**
     * Each occupied cell loses exactly one item, whatever it holds, so a stack of 5 leaves 4 and a
     * stack of 1 empties the cell; this is the whole cost of one craft.
     */
    private void consumeGrid() {
        // Takes one item from every occupied grid slot.
        for (int i = 0; i < GRID * GRID; i++) {
            if (!this.grid.getItem(i).isEmpty()) {
                this.grid.removeItem(i, 1);
            }
        }
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        // When the menu closes, the grid items are handed back to the player or dropped. The
        // result is derived from the grid, so only the grid needs returning.
        this.access.execute((level, pos) -> this.clearContainer(player, this.grid));
    }

    @Override
    public boolean stillValid(Player player) {
        // The vanilla check that the Alloy Table block is still at the access position and the
        // player is within reach of it.
        return stillValid(this.access, player, ModBlocks.ALLOY_TABLE.get());
    }

    /**
     * Keeps double-click collection from pulling items out of the result slot.
     */
    @Override
    public boolean canTakeItemForPickAll(ItemStack carried, Slot target) {
        return target.container != this.result && super.canTakeItemForPickAll(carried, target);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // Moves the clicked stack in place and returns a copy of how it looked before the move.
        // Returning EMPTY tells the caller to stop repeating the shift-click.
        Slot slot = this.slots.get(index);
        if (!slot.hasItem()) {
            return ItemStack.EMPTY;
        }
        ItemStack stack = slot.getItem();
        ItemStack copy = stack.copy();
        if (index == RESULT_SLOT) {
            // With reverse set to true, the search runs from the end of the range, so the hotbar
            // fills before the inventory.
            if (!this.moveItemStackTo(stack, INV_START, HOTBAR_END, true)) {
                return ItemStack.EMPTY;
            }
            // Passes the difference between the copy and what remains, so ResultSlot.onQuickCraft
            // adds the moved amount to removeCount.
            slot.onQuickCraft(stack, copy);
        } else if (index >= INV_START) {
            // Player items try the grid first. If nothing fits there, inventory items go to the
            // hotbar and hotbar items go to the inventory.
            if (!this.moveItemStackTo(stack, GRID_START, GRID_END, false)) {
                boolean invPart = index < INV_END;
                if (!(invPart
                        ? this.moveItemStackTo(stack, INV_END, HOTBAR_END, false)
                        : this.moveItemStackTo(stack, INV_START, INV_END, false))) {
                    return ItemStack.EMPTY;
                }
            }
        } else if (!this.moveItemStackTo(stack, INV_START, HOTBAR_END, false)) {
            return ItemStack.EMPTY;
        }
        if (stack.isEmpty()) {
            slot.setByPlayer(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }
        // Nothing moved, so EMPTY is returned before onTake; this keeps the grid from being
        // charged for a take that did not happen.
        if (stack.getCount() == copy.getCount()) {
            return ItemStack.EMPTY;
        }
        // For the result slot this is ResultSlot.onTake, which reports the count and consumes the
        // grid.
        slot.onTake(player, stack);
        if (index == RESULT_SLOT) {
            // Taking the result recomputes it from the grid, so what did not fit is thrown out.
            player.drop(stack, false);
        }
        return copy;
    }

    /**
     * A take-only view of the result container. It counts the items taken so that the craft
     * callback receives the real amount, and it charges the grid once for each take.
     */
    private class ResultSlot extends Slot {
        /**
         * Items taken since the last report; checkTakeAchievements resets it to 0.
         */
        private int removeCount;

        ResultSlot(int x, int y) {
            super(AlloyTableMenu.this.result, 0, x, y);
        }

        @Override
        public boolean mayPlace(ItemStack stack) {
            return false;
        }

        @Override
        public ItemStack remove(int amount) {
            if (this.hasItem()) {
                // Counts what is actually removed, capped at the stack size: asking for 10 from a
                // stack of 4 adds 4.
                this.removeCount += Math.min(amount, this.getItem().getCount());
            }
            return super.remove(amount);
        }

        @Override
        protected void onQuickCraft(ItemStack picked, int count) {
            this.removeCount += count;
            this.checkTakeAchievements(picked);
        }

        @Override
        protected void checkTakeAchievements(ItemStack carried) {
            if (this.removeCount > 0) {
                // Skipped when nothing was counted, so a take that removed nothing fires no
                // crafted callback.
                carried.onCraftedBy(AlloyTableMenu.this.player, this.removeCount);
            }
            this.removeCount = 0;
        }

        @Override
        public void onTake(Player player, ItemStack carried) {
            // The count is reported before consumeGrid changes the grid and, through it, the
            // result.
            this.checkTakeAchievements(carried);
            consumeGrid();
            // Runs only with a real level; the null player argument makes the sound play for
            // everyone nearby, the crafter included.
            AlloyTableMenu.this.access.execute((level, pos) ->
                    level.playSound(null, pos, SoundEvents.SMITHING_TABLE_USE,
                            SoundSource.BLOCKS, 1.0F, 1.0F));
        }
    }
}
