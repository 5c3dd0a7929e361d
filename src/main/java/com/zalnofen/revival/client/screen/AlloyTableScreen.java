package com.zalnofen.revival.client.screen;

import com.zalnofen.revival.ZalnoFenRevival;
import com.zalnofen.revival.client.AlloyTableRecipes;
import com.zalnofen.revival.menu.AlloyTableMenu;
import com.zalnofen.revival.recipe.AlloyTableInput;
import com.zalnofen.revival.recipe.AlloyTableRecipe;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;

/**
 * The alloy table: a 7x7 crafting grid with a result slot, and on the right a
 * short list of recipes. The selected recipe can be shown as a guide over the
 * grid: ghost items where ingredients are missing, and tints marking placed
 * items as right or wrong.
 */
public class AlloyTableScreen extends AbstractContainerScreen<AlloyTableMenu> {
    private static final Identifier TEXTURE = ZalnoFenRevival.id("textures/gui/container/alloy_table.png");

    /**
     * The screen is wider than 256, so the texture is sampled from a 512x256 sheet (see the blit
     * below).
     */
    public static final int WIDTH = 312;
    public static final int HEIGHT = 176;

    private static final int RECIPES_X = 246;
    private static final int RECIPES_Y = 38;
    private static final int MAX_RECIPES = 3;

    // Overlay tints (ARGB): a grey veil over ghost items, green for a right
    // item, red for a wrong one.
    private static final int GHOST = 0x998B8B8B;
    private static final int RIGHT = 0x8038B048;
    private static final int WRONG = 0x90D03030;

    private boolean showGuide = true;
    private int selected;
    private Button guideButton;

    public AlloyTableScreen(AlloyTableMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title, WIDTH, HEIGHT);
        // The player inventory label sits beside the grid.
        this.inventoryLabelX = AlloyTableMenu.INV_X;
        this.inventoryLabelY = 83;
    }

    @Override
    protected void init() {
        super.init();
        this.guideButton = addRenderableWidget(Button.builder(guideLabel(),
                button -> {
                    this.showGuide = !this.showGuide;
                    button.setMessage(guideLabel());
                })
            .bounds(this.leftPos + RECIPES_X - 4, this.topPos + RECIPES_Y + 26, 62, 16)
            .build());
    }

    private Component guideLabel() {
        return Component.translatable(this.showGuide
            ? "gui.zalnofen_revival.alloy_table.hide_guide"
            : "gui.zalnofen_revival.alloy_table.show_guide");
    }

    private List<RecipeHolder<AlloyTableRecipe>> recipes() {
        List<RecipeHolder<AlloyTableRecipe>> all = AlloyTableRecipes.all();
        // Only the first three recipes are listed. Any beyond that are never shown or selectable.
        return all.size() > MAX_RECIPES ? all.subList(0, MAX_RECIPES) : all;
    }

    private Optional<AlloyTableRecipe> guide() {
        List<RecipeHolder<AlloyTableRecipe>> list = recipes();
        if (this.showGuide && !list.isEmpty()) {
            // selected is clamped here because the list can be shorter than the stored index. The
            // clamp does not change the field.
            return Optional.of(list.get(Math.min(this.selected, list.size() - 1)).value());
        }
        return Optional.empty();
    }

    /**
     * Where the recipe's top-left lands inside the 7x7 grid: the position
     * where the most placed items already match. Used by the ghost grid and
     * the hover tooltips alike.
     */
    private static int[] offset(AlloyTableRecipe recipe, AlloyTableInput input) {
        int[] best = {0, 0};
        // Starting below zero lets the first position win even when nothing matches. Ties keep the
        // earliest position, scanning rows top-down and then columns. A recipe wider or taller
        // than 7 skips the loops and gets {0, 0}.
        int bestScore = -1;
        // For a 3-tall recipe, oy runs over 0..4.
        for (int oy = 0; oy <= AlloyTableInput.SIZE - recipe.height(); oy++) {
            for (int ox = 0; ox <= AlloyTableInput.SIZE - recipe.width(); ox++) {
                int score = 0;
                for (int y = 0; y < recipe.height(); y++) {
                    for (int x = 0; x < recipe.width(); x++) {
                        Optional<Ingredient> want = recipe.cell(x, y);
                        // Only required cells that match are counted. Items outside the recipe
                        // area do not lower a position's score.
                        if (want.isPresent() && want.get().test(input.get(ox + x, oy + y))) {
                            score++;
                        }
                    }
                }
                if (score > bestScore) {
                    bestScore = score;
                    best = new int[]{ox, oy};
                }
            }
        }
        return best;
    }

    /** What belongs at a grid cell under the offset, empty if outside the recipe. */
    private static Optional<Ingredient> wanted(AlloyTableRecipe recipe, int[] off, int col, int row) {
        int x = col - off[0];
        int y = row - off[1];
        return x >= 0 && y >= 0 && x < recipe.width() && y < recipe.height() ? recipe.cell(x, y) : Optional.empty();
    }

    /**
     * One concrete item to draw for a requirement; ingredients with several
     * items cycle through them once per second.
     */
    private static ItemStack example(Ingredient ingredient) {
        List<Holder<Item>> items = ingredient.items().toList();
        if (items.isEmpty()) {
            return ItemStack.EMPTY;
        }
        // Driven by the wall clock, so every cell showing the same ingredient changes item in
        // step.
        int i = (int) ((System.currentTimeMillis() / 1000L) % items.size());
        return new ItemStack(items.get(i));
    }

    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        int x0 = this.leftPos;
        int y0 = this.topPos;
        graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, x0, y0, 0.0f, 0.0f,
            this.imageWidth, this.imageHeight, 512, 256);

        // Guide overlay: tint placed items right/wrong against the recipe and
        // ghost the missing ones.
        Optional<AlloyTableRecipe> guide = guide();
        if (guide.isPresent()) {
            AlloyTableRecipe recipe = guide.get();
            AlloyTableInput input = this.menu.input();
            int[] off = offset(recipe, input);
            for (int row = 0; row < AlloyTableMenu.GRID; row++) {
                for (int col = 0; col < AlloyTableMenu.GRID; col++) {
                    // Slots are 18 px apart and items are 16 px, with the grid's top-left at (8,
                    // 18).
                    int sx = x0 + AlloyTableMenu.GRID_X + col * 18;
                    int sy = y0 + AlloyTableMenu.GRID_Y + row * 18;
                    ItemStack placed = input.get(col, row);
                    Optional<Ingredient> want = wanted(recipe, off, col, row);
                    if (placed.isEmpty()) {
                        // Ghost of what's missing where it belongs.
                        if (want.isPresent()) {
                            graphics.fakeItem(example(want.get()), sx, sy);
                            graphics.fill(sx, sy, sx + 16, sy + 16, GHOST);
                        }
                    } else {
                        // An item placed where the recipe wants nothing is tinted as wrong.
                        boolean right = want.isPresent() && want.get().test(placed);
                        graphics.fill(sx, sy, sx + 16, sy + 16, right ? RIGHT : WRONG);
                    }
                }
            }
            // Ghost the result preview while the result slot is empty.
            if (!this.menu.getSlot(AlloyTableMenu.RESULT_SLOT).hasItem()) {
                int rx = x0 + AlloyTableMenu.RESULT_X;
                int ry = y0 + AlloyTableMenu.RESULT_Y;
                graphics.fakeItem(recipe.resultPreview(), rx, ry);
                graphics.fill(rx, ry, rx + 16, ry + 16, 0x99C9A028);
            }
        }

        // The recipe list: one row, the selected entry outlined.
        List<RecipeHolder<AlloyTableRecipe>> list = recipes();
        for (int i = 0; i < list.size(); i++) {
            int bx = x0 + RECIPES_X + i * 18;
            int by = y0 + RECIPES_Y;
            if (i == this.selected) {
                // A one-pixel frame around the 16 px icon, purple while the guide is shown and
                // grey while it is hidden.
                graphics.fill(bx - 1, by - 1, bx + 17, by + 17, this.showGuide ? 0xFF9A52E0 : 0xFF6E6E6E);
            }
            graphics.item(list.get(i).value().resultPreview(), bx, by);
        }
    }

    @Override
    protected void extractLabels(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        super.extractLabels(graphics, mouseX, mouseY);
        graphics.text(this.font, Component.translatable("gui.zalnofen_revival.alloy_table.recipes"),
            RECIPES_X - 4, RECIPES_Y - 14, 0xFF404040, false);
        if (recipes().isEmpty()) {
            graphics.text(this.font, Component.literal("-"), RECIPES_X + 2, RECIPES_Y + 4, 0xFF606060, false);
        }
    }

    /** The recipe list entry under the cursor, or -1. */
    private int hoveredRecipe(double mouseX, double mouseY) {
        int relX = (int) mouseX - this.leftPos - RECIPES_X;
        int relY = (int) mouseY - this.topPos - RECIPES_Y;
        // relX < 0 must be rejected here. Integer division truncates toward zero, so -1 / 18 would
        // be 0 and select entry 0.
        if (relY < 0 || relY >= 16 || relX < 0) {
            return -1;
        }
        int i = relX / 18;
        // Entries are 16 px wide with 2 px gaps. A cursor in a gap gives -1.
        return relX % 18 < 16 && i < recipes().size() ? i : -1;
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        int i = hoveredRecipe(event.x(), event.y());
        if (i >= 0) {
            if (i == this.selected) {
                this.showGuide = !this.showGuide; // clicking the selected recipe toggles the guide
            } else {
                this.selected = i;
                this.showGuide = true;
            }
            this.guideButton.setMessage(guideLabel());
            // Returning true consumes the click, so the slots underneath never receive it.
            return true;
        }
        return super.mouseClicked(event, doubleClick);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);

        int i = hoveredRecipe(mouseX, mouseY);
        if (i >= 0) {
            AlloyTableRecipe recipe = recipes().get(i).value();
            List<Component> lines = new ArrayList<>();
            lines.add(recipe.resultPreview().getHoverName());
            for (Map.Entry<Character, Integer> e : recipe.ingredientCounts().entrySet()) {
                Ingredient ingredient = recipe.key().get(e.getKey());
                // A count with no matching key shows as "?".
                Component name = ingredient == null ? Component.literal("?") : example(ingredient).getHoverName();
                lines.add(Component.translatable("gui.zalnofen_revival.alloy_table.needs", e.getValue(), name)
                    .withStyle(ChatFormatting.GRAY));
            }
            lines.add(Component.translatable("gui.zalnofen_revival.alloy_table.click")
                .withStyle(ChatFormatting.DARK_GRAY));
            graphics.setComponentTooltipForNextFrame(this.font, lines, mouseX, mouseY);
            // The recipe tooltip takes precedence over any slot tooltip.
            return;
        }

        // Hovering an empty grid slot with an empty cursor while a guide is
        // shown: the tooltip names what belongs there. Grid slots follow the
        // result slot (index 0).
        if (this.hoveredSlot != null && !this.hoveredSlot.hasItem() && this.menu.getCarried().isEmpty()) {
            // Subtracting 1 skips the result slot. Indices 0–48 are the 7x7 grid, so player
            // inventory slots fail the < 49 check.
            int index = this.hoveredSlot.index - AlloyTableMenu.GRID_START;
            Optional<AlloyTableRecipe> guide = guide();
            if (guide.isPresent() && index >= 0 && index < AlloyTableMenu.GRID * AlloyTableMenu.GRID) {
                int[] off = offset(guide.get(), this.menu.input());
                // Grid slots run row by row: index % 7 is the column and index / 7 is the row. For
                // example, 10 is column 3 of row 1.
                wanted(guide.get(), off, index % AlloyTableMenu.GRID, index / AlloyTableMenu.GRID)
                    .ifPresent(ingredient ->
                        graphics.setTooltipForNextFrame(example(ingredient).getHoverName(), mouseX, mouseY));
            }
        }
    }
}
