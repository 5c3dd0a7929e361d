/*
 * Checks the alloy table's 7x7 crafting menu. Slot 0 is the result and slots 1 to 49 are grid
 * cells row by row, so a cell at row r and column c is slot 1 + r * 7 + c. A pattern matches
 * wherever it lies in the grid, but stray items outside it break the match. Each craft spends one
 * item per cell. Closing the menu gives the grid back to the inventory, and what doesn't fit is
 * dropped. The tests also cover the recipe codec's error messages and the screen's recipe list
 * with its placement guide.
 */
package com.zalnofen.revival.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import com.zalnofen.revival.TestGame;
import com.zalnofen.revival.client.AlloyTableRecipes;
import com.zalnofen.revival.client.screen.AlloyTableScreen;
import com.zalnofen.revival.registry.ModBlocks;
import com.zalnofen.revival.registry.ModItems;
import com.zalnofen.revival.recipe.AlloyTableRecipe;
import com.zalnofen.revival.registry.ModRecipes;

import java.util.stream.IntStream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class AlloyTableTest {
    private final TestGame game = new TestGame();
    private final BlockPos pos = new BlockPos(1, 64, 0);

    private AlloyTableMenu open() {
        game.level.setBlockAndUpdate(pos, ModBlocks.ALLOY_TABLE.get().defaultBlockState());
        // Using the placed block opens its menu for the player, and open returns that server-side
        // menu.
        game.level.getBlockState(pos).useWithoutItem(game.level, game.player, new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos));
        return (AlloyTableMenu) game.player.containerMenu;
    }

    @Test
    void patternAnywhereCraftsAndConsumesAndGridReturnsOnClose() {
        AlloyTableMenu menu = open();
        // The jar: "M M" over "MMM", placed at column 3, row 4.
        for (int cell : new int[]{31, 33, 38, 39, 40}) {
            // Each cell holds two items, enough for two crafts, and one craft yields two jars.
            menu.getSlot(1 + cell).set(new ItemStack(cell == 39 ? Items.GOLD_INGOT : Items.IRON_INGOT, 2));
        }
        assertTrue(ItemStack.matches(new ItemStack(ModItems.JAR.get(), 2), menu.getSlot(0).getItem()));
        // A stick in cell 0, outside the pattern, breaks the match, and it is removed again before
        // crafting.
        menu.getSlot(1).set(new ItemStack(Items.STICK));
        assertTrue(menu.getSlot(0).getItem().isEmpty());
        menu.getSlot(1).set(ItemStack.EMPTY);

        // One pickup craft takes one item from each cell, so cell 31 (slot 32) drops to 1 and a
        // second craft is still shown.
        menu.clicked(0, 0, ClickType.PICKUP, game.player);
        assertTrue(menu.getCarried().is(ModItems.JAR.get()));
        assertEquals(1, menu.getSlot(32).getItem().getCount());
        assertTrue(menu.getSlot(0).hasItem());
        // Quick-moving crafts the remaining set into the inventory and empties both the cells and
        // the result.
        menu.clicked(0, 0, ClickType.QUICK_MOVE, game.player);
        assertEquals(2, game.player.getInventory().countItem(ModItems.JAR.get()));
        assertTrue(menu.getSlot(32).getItem().isEmpty() && !menu.getSlot(0).hasItem());

        // Slot 49 is the bottom-right cell, and its diamonds go back to the inventory on close.
        menu.getSlot(49).set(new ItemStack(Items.DIAMOND, 3));
        game.player.closeContainer();
        assertEquals(3, game.player.getInventory().countItem(Items.DIAMOND));

        // With no room left, what the grid held is thrown into the level.
        for (int i = 0; i < game.player.getInventory().getContainerSize(); i++) {
            game.player.getInventory().setItem(i, new ItemStack(Items.STICK, 64));
        }
        open().getSlot(1).set(new ItemStack(Items.EMERALD, 6));
        game.player.closeContainer();
        assertTrue(game.level.getEntitiesOfClass(ItemEntity.class, new AABB(-5, 60, -5, 5, 70, 5)).stream()
                .anyMatch(item -> ItemStack.matches(new ItemStack(Items.EMERALD, 6), item.getItem())));

        // Room for one jar of the two crafted: shift-clicking throws the other one out.
        game.player.getInventory().setItem(0, new ItemStack(ModItems.JAR.get(), 63));
        AlloyTableMenu full = open();
        // Cells 0, 2, 7, 8 and 9 hold the same jar shape, now in the top-left corner, one item
        // each.
        for (int cell : new int[]{0, 2, 7, 8, 9}) {
            full.getSlot(1 + cell).set(new ItemStack(cell == 8 ? Items.GOLD_INGOT : Items.IRON_INGOT));
        }
        full.clicked(0, 0, ClickType.QUICK_MOVE, game.player);
        assertEquals(64, game.player.getInventory().getItem(0).getCount());
        assertTrue(game.level.getEntitiesOfClass(ItemEntity.class, new AABB(-5, 60, -5, 5, 70, 5)).stream()
                .anyMatch(item -> ItemStack.matches(new ItemStack(ModItems.JAR.get()), item.getItem())));
    }

    @Test
    void eachRecipeCraftsAgainstEveryEdgeAndTheClientsStaffTakesAnEmerald() {
        AlloyTableMenu menu = open();
        for (var holder : AlloyTableRecipes.all()) {
            AlloyTableRecipe recipe = holder.value();
            for (int edge : new int[]{0, 6}) {
                // The shape in the top left corner, then in the bottom right one.
                for (int i = 0; i < 49; i++) {
                    // For edge 0 the offset is zero. For edge 6, edge / 6 is 1 and the shape moves
                    // by 7 minus its size, so a width-3 pattern gets x = column - 4 and fills
                    // columns 4 to 6.
                    int x = i % 7 - edge / 6 * (7 - recipe.width());
                    int y = i / 7 - edge / 6 * (7 - recipe.height());
                    boolean in = x >= 0 && y >= 0 && x < recipe.width() && y < recipe.height();
                    // Pattern cells get one of the last item each ingredient accepts, and cells
                    // outside the shape are emptied.
                    menu.getSlot(1 + i).set(in ? recipe.cell(x, y).map(c -> new ItemStack(c.items().reduce((a, b) -> b).orElseThrow())).orElse(ItemStack.EMPTY) : ItemStack.EMPTY);
                }
                // This makes sure the shape really touches the chosen column and row, so the match
                // is tested at the grid's border.
                assertTrue(IntStream.range(0, 7).anyMatch(k -> menu.getSlot(1 + k * 7 + edge).hasItem())
                        && IntStream.range(0, 7).anyMatch(k -> menu.getSlot(1 + edge * 7 + k).hasItem()), holder.id() + " touches " + edge);
                assertTrue(ItemStack.matches(recipe.resultPreview(), menu.getSlot(0).getItem()), holder.id() + " at " + edge);
            }
        }
        // The third recipe's 'A' ingredient accepts an emerald.
        assertTrue(AlloyTableRecipes.all().get(2).value().key().get('A').test(new ItemStack(Items.EMERALD)));
    }

    @Test
    void badRecipesAreRefusedWithTheCodecsMessage() {
        // Each case pairs a pattern and key fragment with text the decode error must contain.
        String[][] cases = {
            {"[\"AB\"], \"key\": {\"A\": \"minecraft:stick\"}", "'B' is not in the key"},
            {"[\"AAAAAAAA\"], \"key\": {\"A\": \"minecraft:stick\"}", "at most 7 wide"},
            {"[\". .\"], \"key\": {\"A\": \"minecraft:stick\"}", "Empty pattern"},
            {"[\"A\"], \"key\": {\"AB\": \"minecraft:stick\"}", "Invalid key symbol 'AB'"}};
        for (String[] c : cases) {
            // Each fragment is wrapped into a full recipe with a stick result, so only the pattern
            // or the key can fail.
            var json = JsonParser.parseString("{\"pattern\": " + c[0] + ", \"result\": {\"id\": \"minecraft:stick\"}}");
            var result = ModRecipes.ALLOY_TABLE_SERIALIZER.get().codec().codec().decode(json);
            assertTrue(result.error().orElseThrow().message().contains(c[1]), result.toString());
        }
    }

    @Test
    void clickingAnEntrySelectsItAndClickingAgainTogglesTheGuide() {
        AlloyTableMenu menu = open();
        AlloyTableScreen screen = (AlloyTableScreen) Minecraft.getInstance().screen;
        // x, y is the top-left of the list entry under test. The click lands 4 pixels inside it,
        // and the pixel just outside its corner is the one sampled.
        int x = screen.leftPos() + 246 + 18;
        int y = screen.topPos() + 38;
        menu.getSlot(1).set(new ItemStack(Items.IRON_INGOT));
        menu.getSlot(2).set(new ItemStack(Items.STICK));
        // broadcastChanges sends the iron and stick to the client menu, which the screen's list
        // depends on.
        menu.broadcastChanges();
        for (boolean shown : new boolean[]{true, false}) {
            screen.mouseClicked(new MouseButtonEvent(x + 4, y + 4, 0), false);
            GuiGraphicsExtractor g = new GuiGraphicsExtractor(480, 270);
            screen.extractRenderState(g, x + 4, y + 4, 0);
            // The first click selects the entry and shows the guide, with a highlighted border,
            // five fake ghost items and a "Hide guide" button. The second click on the same entry
            // hides the guide again. The tooltip starts with "5 x " both times.
            assertEquals(shown ? 0xFF9A52E0 : 0xFF6E6E6E, g.getPixel(x - 1, y - 1));
            assertEquals(shown ? 5 : 0, g.items.stream().filter(item -> item.fake()).count());
            assertEquals(shown ? "Hide guide" : "Show guide", screen.widgets().get(0).getMessage().getString());
            assertTrue(g.tooltip.get(1).getString().startsWith("5 x "), g.tooltip.toString());
        }
    }
}
