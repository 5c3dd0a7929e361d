/*
 * Checks the mineral converter block entity and its menu. Diamonds in input slot 0 become money in
 * slot 1 and coins in slot 2 when the convert button is pressed. The tests cover the client's
 * ready flag, the refusal cases, which slots each face exposes, and saving and loading. The
 * converter is placed in a field initializer; open uses the block and returns the server menu,
 * while the screen holds the client copy.
 */
package com.zalnofen.revival.menu;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import com.zalnofen.revival.TestGame;
import com.zalnofen.revival.block.entity.MineralConverterBlockEntity;
import com.zalnofen.revival.client.screen.MineralConverterScreen;
import com.zalnofen.revival.config.RevivalConfig;
import com.zalnofen.revival.registry.ModBlocks;
import com.zalnofen.revival.registry.ModItems;
import com.zalnofen.revival.registry.ModRecipes;

import net.minecraft.client.Minecraft;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class MineralConverterTest {
    private final TestGame game = new TestGame();
    private final BlockPos pos = new BlockPos(1, 64, 0);
    /**
     * Field initializers run in order, so game and pos are already set when place runs.
     */
    private final MineralConverterBlockEntity converter = place();

    private MineralConverterBlockEntity place() {
        game.level.setBlockAndUpdate(pos, ModBlocks.MINERAL_CONVERTER.get().defaultBlockState());
        return (MineralConverterBlockEntity) game.level.getBlockEntity(pos);
    }

    private MineralConverterMenu open() {
        game.level.getBlockState(pos).useWithoutItem(game.level, game.player, new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos));
        return (MineralConverterMenu) game.player.containerMenu;
    }

    @Test
    void theConvertButtonTurnsEachDiamondIntoMoneyAndCoins() {
        MineralConverterMenu server = open();
        MineralConverterScreen screen = (MineralConverterScreen) Minecraft.getInstance().screen;
        MineralConverterMenu client = screen.getMenu();
        server.getSlot(0).set(new ItemStack(Items.DIAMOND, 2));
        server.broadcastChanges();
        // The broadcast plus a screen tick sync the menu data, and the client then shows one
        // diamond's worth as 5 money and 3 coins.
        screen.tick();
        assertTrue(client.ready() && client.money() == 5 && client.coin() == 3);
        var button = screen.widgets().get(0);
        // Three clicks against two diamonds: only two convert, giving 2 × 5 = 10 money and 2 × 3 =
        // 6 coins, and the third click finds nothing, leaving the button inactive.
        for (int i = 0; i < 3; i++) {
            screen.mouseClicked(new MouseButtonEvent(button.getX() + 1, button.getY() + 1, 0), false);
            screen.tick();
        }
        assertEquals(10, converter.getItem(1).getCount());
        assertEquals(6, converter.getItem(2).getCount());
        assertTrue(converter.getItem(0).isEmpty() && !client.ready() && !button.active);
        assertTrue(client.getSlot(1).getItem().is(ModItems.MONEY.get()));
    }

    @Test
    void aConverterFilledWhileTheScreenIsOpenShowsReadyAfterATick() {
        open();
        MineralConverterMenu client = ((MineralConverterScreen) Minecraft.getInstance().screen).getMenu();
        // Filling the block entity directly doesn't reach the client menu until a game tick syncs
        // it.
        converter.setItem(0, new ItemStack(Items.DIAMOND));
        assertFalse(client.ready());
        game.tick(1);
        assertTrue(client.ready());
    }

    @Test
    void fullOutputsDisabledConfigMoneyInputAndBadRecipesAreRefused() {
        MineralConverterMenu menu = open();
        converter.setItem(0, new ItemStack(Items.DIAMOND, 4));
        // A foreign item in the money slot blocks conversion, and so do 60 money already there and
        // a disabled config; all 4 diamonds stay.
        converter.setItem(1, new ItemStack(Items.STICK));
        assertFalse(menu.ready() || menu.clickMenuButton(game.player, 0));
        converter.setItem(1, new ItemStack(ModItems.MONEY.get(), 60));
        assertFalse(menu.ready() || menu.clickMenuButton(game.player, 0));
        converter.setItem(1, ItemStack.EMPTY);
        RevivalConfig.MINERAL_CONVERTER_ENABLED.set(false);
        try {
            assertFalse(menu.clickMenuButton(game.player, 0));
        } finally {
            RevivalConfig.MINERAL_CONVERTER_ENABLED.set(true);
        }
        assertEquals(4, converter.getItem(0).getCount());
        assertTrue(converter.getItem(1).isEmpty() && converter.getItem(2).isEmpty());
        // The input slot refuses money through the menu and coins through the block entity.
        assertFalse(menu.getSlot(0).mayPlace(new ItemStack(ModItems.MONEY.get())) || converter.canPlaceItem(0, new ItemStack(ModItems.COIN.get())));
        // A recipe giving 65 money fails to decode.
        var json = JsonParser.parseString("{\"material\": \"minecraft:coal\", \"money\": 65}");
        assertTrue(ModRecipes.MINERAL_CONVERTER_SERIALIZER.get().codec().codec().decode(json).isError());
    }

    @Test
    void hoppersFeedTheSidesAndEmptyTheBottom() {
        // The bottom face exposes only the two outputs, and a side face only the input, which is
        // how hoppers feed the sides and empty the bottom.
        assertArrayEquals(new int[]{1, 2}, converter.getSlotsForFace(Direction.DOWN));
        assertArrayEquals(new int[]{0}, converter.getSlotsForFace(Direction.NORTH));
        ItemStack diamond = new ItemStack(Items.DIAMOND);
        assertTrue(converter.canPlaceItemThroughFace(0, diamond, Direction.NORTH) && converter.canTakeItemThroughFace(1, diamond, Direction.DOWN));
        assertFalse(converter.canTakeItemThroughFace(0, diamond, Direction.DOWN) || converter.canPlaceItemThroughFace(1, diamond, Direction.DOWN));
    }

    @Test
    void savingAndLoadingKeepsAllThreeSlots() {
        ItemStack[] stacks = {new ItemStack(Items.EMERALD, 3), new ItemStack(ModItems.MONEY.get(), 7), new ItemStack(ModItems.COIN.get(), 2)};
        for (int i = 0; i < 3; i++) {
            // Copies go in so the originals can be compared with what is loaded back.
            converter.setItem(i, stacks[i].copy());
        }
        var out = game.output();
        converter.saveWithoutMetadata(out);
        // A fresh block entity at the same position and state loads the saved data, and all three
        // slots must match.
        var loaded = new MineralConverterBlockEntity(pos, converter.getBlockState());
        loaded.loadWithComponents(game.input(out));
        for (int i = 0; i < 3; i++) {
            assertTrue(ItemStack.matches(stacks[i], loaded.getItem(i)), loaded.getItem(i).toString());
        }
    }
}
