/*
 * Runs the Wizard's own trades against the player's inventory. The screen holds only player slots,
 * and each button press either pays one recipe's costs and hands over its result, or asks the
 * Wizard to open its vanilla trades. The server menu keeps the Wizard's entity id for that button
 * and for the distance check; the client menu keeps -1 and skips both.
 */
package com.zalnofen.revival.menu;

import com.zalnofen.revival.entity.Wizard;
import com.zalnofen.revival.registry.ModItems;
import com.zalnofen.revival.registry.ModMenus;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.jspecify.annotations.Nullable;

/**
 * The Wizard's own trades: each row pays its costs from the player's inventory for its result.
 * Buttons 0 and 1 trade the row of that index; button 2 opens the Wizard's other, vanilla trades.
 */
public class WizardTradingMenu extends AbstractContainerMenu {
    /** One cost of a trade: an item and how many of it. */
    public record Cost(Supplier<? extends Item> item, int count) {}

    /** A trade row: what it costs and what it gives. */
    public record Recipe(List<Cost> costs, Supplier<ItemStack> result) {}

    /**
     * Button n buys row n, so button 0 gives the staff and button 1 the elixir.
     */
    public static final List<Recipe> RECIPES = List.of(
            new Recipe(List.of(new Cost(() -> Items.EMERALD, 24), new Cost(ModItems.PURPLE_MUSHROOM, 8)),
                    () -> new ItemStack(ModItems.WIZARD_STAFF.get())),
            new Recipe(List.of(new Cost(() -> Items.EMERALD, 12), new Cost(ModItems.BLUE_MUSHROOM, 8)),
                    () -> new ItemStack(ModItems.ELIXIR_OF_LIFE.get())));

    /** Button id that opens the vanilla trades. */
    public static final int OTHER_TRADES = 2;

    private final int wizardEntityId;

    /** Client-side factory; the client never needs the Wizard, so it holds no id. */
    public static WizardTradingMenu clientSide(int id, Inventory inventory, @Nullable RegistryFriendlyByteBuf extra) {
        return new WizardTradingMenu(id, inventory, -1);
    }

    public WizardTradingMenu(int id, Inventory inventory, int wizardEntityId) {
        super(ModMenus.WIZARD_TRADING.get(), id);
        this.wizardEntityId = wizardEntityId;
        this.addStandardInventorySlots(inventory, 8, 140);
    }

    /** How many of the item the player carries in the whole inventory. */
    public static int carried(Player player, Item item) {
        return player.getInventory().countItem(item);
    }

    public static boolean canAfford(Player player, Recipe recipe) {
        // Each cost is checked against the whole inventory on its own.
        return recipe.costs().stream().allMatch(c -> carried(player, c.item().get()) >= c.count());
    }

    @Override
    public boolean clickMenuButton(Player player, int buttonId) {
        // Handled before the range check, because 2 equals RECIPES.size() and would otherwise be
        // rejected.
        if (buttonId == OTHER_TRADES) {
            // Only a server player whose level still holds the Wizard can open the other trades;
            // anywhere else the press returns false.
            if (player instanceof ServerPlayer serverPlayer
                    && player.level().getEntity(this.wizardEntityId) instanceof Wizard wizard) {
                wizard.openOtherTrades(serverPlayer);
                return true;
            }
            return false;
        }
        // Affordability is checked in full before anything is taken, so a player who is short
        // loses nothing.
        if (buttonId < 0 || buttonId >= RECIPES.size() || !canAfford(player, RECIPES.get(buttonId))) {
            return false;
        }
        Recipe recipe = RECIPES.get(buttonId);
        Inventory inventory = player.getInventory();
        for (Cost cost : recipe.costs()) {
            int left = cost.count();
            // Takes from slots in order until the cost is met: 24 emeralds held as 16 and then 10
            // take 16, then 8, leaving 2.
            for (int i = 0; i < inventory.getContainerSize() && left > 0; i++) {
                ItemStack stack = inventory.getItem(i);
                if (stack.is(cost.item().get())) {
                    int taken = Math.min(left, stack.getCount());
                    stack.shrink(taken);
                    left -= taken;
                }
            }
        }
        ItemStack result = recipe.result().get();
        // If the inventory can't take the single result item, it is dropped into the world.
        if (!inventory.add(result)) {
            player.drop(result, false);
        }
        return true;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // The menu has only player slots, so shift-clicking moves nothing.
        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player player) {
        if (this.wizardEntityId < 0) {
            return true;
        }
        Entity wizard = player.level().getEntity(this.wizardEntityId);
        // The server menu closes once the Wizard is gone, dead, or 8 or more blocks away, since 64
        // is 8 squared.
        return wizard != null && wizard.isAlive() && player.distanceToSqr(wizard) < 64.0;
    }
}
