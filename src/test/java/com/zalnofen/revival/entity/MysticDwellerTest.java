/*
 * Checks that a wizard and a dwarf open their trading menus when the player interacts with them,
 * and that trades move items, count uses and start the mob's action. Each test gets a fresh
 * TestGame. meet spawns the mob, gives the player fixed emeralds and mushrooms, and interacts, so
 * every test starts with a menu already open. press then clicks a numbered button on whatever
 * container the player has open at that moment.
 */
package com.zalnofen.revival.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalnofen.revival.TestGame;
import com.zalnofen.revival.menu.WizardTradingMenu;
import com.zalnofen.revival.registry.ModEntities;
import com.zalnofen.revival.registry.ModItems;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class MysticDwellerTest {
    final TestGame game = new TestGame();
    final Inventory inv = game.player.getInventory();

    <T extends MysticDweller> T meet(EntityType<T> type) {
        T mob = type.create(game.level, EntitySpawnReason.NATURAL);
        mob.snapTo(1.5, 64, 0.5);
        game.level.addFreshEntity(mob);
        // The later counts are checked against this fixed stock: the staff trade leaves 30 - 24 =
        // 6 emeralds and spends all 8 mushrooms.
        inv.add(new ItemStack(Items.EMERALD, 30));
        inv.add(new ItemStack(ModItems.PURPLE_MUSHROOM.get(), 8));
        // The interaction comes last so the mob is in the level and the player is already paid up
        // when the menu opens.
        game.player.interactOn(mob, InteractionHand.MAIN_HAND);
        return mob;
    }

    void press(int button) {
        // The button index goes with the id of the menu open right now, so press needs an open
        // menu and acts on whichever one that is.
        Minecraft.getInstance().gameMode.handleInventoryButtonClick(game.player.containerMenu.containerId, button);
    }

    @Test
    void wizardTradesThroughHisMenuButton() {
        meet(ModEntities.WIZARD.get());
        assertEquals(1, game.player.getStat(Stats.TALKED_TO_VILLAGER));
        var buttons = Minecraft.getInstance().screen.widgets();
        // With 30 emeralds and 8 mushrooms only the first offer is payable, so only its button is
        // active; the refusal test below relies on the second one failing.
        assertTrue(buttons.get(0).active && !buttons.get(1).active);
        press(0);
        assertEquals(6, inv.countItem(Items.EMERALD));
        assertEquals(0, inv.countItem(ModItems.PURPLE_MUSHROOM.get()));
        assertEquals(1, inv.countItem(ModItems.WIZARD_STAFF.get()));
        // This button replaces the wizard's own menu with a vanilla MerchantMenu that lists six
        // further offers.
        press(WizardTradingMenu.OTHER_TRADES);
        assertEquals(6, assertInstanceOf(MerchantMenu.class, game.player.containerMenu).getOffers().size());
    }

    @Test
    void dwarfTradesThroughTheVanillaMenu() {
        Dwarf dwarf = meet(ModEntities.DWARF.get());
        MerchantMenu menu = assertInstanceOf(MerchantMenu.class, game.player.containerMenu);
        assertEquals(7, menu.getOffers().size());
        // 20 coal goes into the first payment slot, and clicking result slot 2 takes one trade; 5
        // coal remain, so the first offer costs 15.
        menu.getSlot(0).set(new ItemStack(Items.COAL, 20));
        menu.clicked(2, 0, ClickType.PICKUP, game.player);
        assertEquals(5, menu.getSlot(0).getItem().getCount());
        assertTrue(menu.getCarried().is(Items.EMERALD));
        assertEquals(1, menu.getOffers().get(0).getUses());
        assertTrue(dwarf.actionA().isStarted());
    }

    @Test
    void aDwarfSellsThePickedOfferOverAndOverAndPosesOnTheClient() {
        Dwarf dwarf = meet(ModEntities.DWARF.get());
        MerchantMenu menu = (MerchantMenu) game.player.containerMenu;
        // The hint and tryMoveItems fill the payment slots from the inventory for offer 6, which
        // puts tourmaline in the result slot.
        menu.setSelectionHint(6);
        menu.tryMoveItems(6);
        assertTrue(menu.getSlot(2).getItem().is(ModItems.TOURMALINE.get()));
        // Quick-moving the result repeats the trade while payment lasts, so 4 tourmaline reach the
        // inventory.
        menu.clicked(2, 0, ClickType.QUICK_MOVE, game.player);
        assertEquals(4, inv.countItem(ModItems.TOURMALINE.get()));
        assertEquals(6, menu.getSlot(0).getItem().getCount());

        // A client-side copy gets the server dwarf's synced data and is ticked 20 times, which
        // shows the trading stance reaches the client through entity data alone.
        Dwarf client = ModEntities.DWARF.get().create(new ClientLevel(), EntitySpawnReason.NATURAL);
        client.getEntityData().assignValues(dwarf.getEntityData().getNonDefaultValues());
        for (int i = 0; i < 20; i++) client.tick();
        assertEquals(1, client.stance(1));
    }

    @Test
    void wizardRefusesWhatCannotBePaidAndWhileBusy() {
        Wizard wizard = meet(ModEntities.WIZARD.get());
        press(1);
        assertEquals(30, inv.countItem(Items.EMERALD));
        assertEquals(0, inv.countItem(ModItems.ELIXIR_OF_LIFE.get()));

        // Once another player holds the wizard, switching to other trades keeps the wizard menu
        // open and the second player's interaction opens nothing.
        ServerPlayer other = new ServerPlayer(game.server, game.level);
        wizard.setTradingPlayer(other);
        press(WizardTradingMenu.OTHER_TRADES);
        assertInstanceOf(WizardTradingMenu.class, game.player.containerMenu);
        other.interactOn(wizard, InteractionHand.MAIN_HAND);
        assertNull(other.containerMenu);
    }
}
