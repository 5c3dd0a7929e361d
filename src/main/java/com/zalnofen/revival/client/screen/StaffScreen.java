package com.zalnofen.revival.client.screen;

import com.zalnofen.revival.item.ElementalBookItem;
import com.zalnofen.revival.item.WizardStaffItem;
import com.zalnofen.revival.menu.StaffMenu;
import com.zalnofen.revival.registry.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * The wizard staff's element picker — a grid of two columns and three rows, one tile per element, with a
 * padlock over tiles whose book hasn't been learned yet. Each tile holds a plain {@link Button}.
 */
public class StaffScreen extends AbstractContainerScreen<StaffMenu> {

    private static final int W = 176;
    private static final int H = 124;

    private static final int TILE_W = 80;
    private static final int TILE_H = 24;

    private final List<Button> buttons = new ArrayList<>();

    public StaffScreen(StaffMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title, W, H);
    }

    /**
     * A switch expression over the enum with no default, so a new Element will not compile until
     * it gets a book here.
     */
    private static Item book(ElementalBookItem.Element e) {
        return switch (e) {
            case FIRE -> ModItems.FIRE_BOOK.get();
            case WATER -> ModItems.WATER_BOOK.get();
            case POISON -> ModItems.POISON_BOOK.get();
            case AIR -> ModItems.AIR_BOOK.get();
            case LIGHTNING -> ModItems.LIGHTNING_BOOK.get();
            case EARTH -> ModItems.EARTH_BOOK.get();
        };
    }

    // Two columns, three rows.
    private int tileX(int i) {
        // Index 0 sits at leftPos + 6, index 1 at leftPos + 90 (80 + 4 gap). Rows step by 28, so
        // index 4 sits at topPos + 76 and ends at 100, inside H = 124.
        return leftPos + 6 + (i % 2) * (TILE_W + 4);
    }

    private int tileY(int i) {
        return topPos + 20 + (i / 2) * (TILE_H + 4);
    }

    @Override
    protected void init() {
        super.init();
        // init runs again when the screen is resized. Without the clear, the list would keep the
        // old buttons and get(ordinal) would return them.
        buttons.clear();

        for (ElementalBookItem.Element e : ElementalBookItem.Element.values()) {
            // The ordinal is both the list index used by refresh and the button id sent to the
            // menu. values() comes in ordinal order, so buttons.get(e.ordinal()) lines up.
            final int i = e.ordinal();
            Button b = Button.builder(e.displayName(),
                            btn -> minecraft.gameMode.handleInventoryButtonClick(menu.containerId, i))
                    // The button sits to the right of the book icon.
                    .bounds(tileX(i) + 22, tileY(i) + 2, 56, 20)
                    .build();
            buttons.add(b);
            addRenderableWidget(b);
        }
        refresh();
    }

    private boolean learned(ElementalBookItem.Element e) {
        return ElementalBookItem.hasLearned(minecraft.player, e);
    }

    private void refresh() {
        ElementalBookItem.Element current = WizardStaffItem.selected(menu.staff());
        for (ElementalBookItem.Element e : ElementalBookItem.Element.values()) {
            Button b = buttons.get(e.ordinal());
            boolean learned = learned(e);
            // Enabled only when learned and not already selected. Choosing the current element
            // again does nothing.
            b.active = learned && e != current;
            // The element you hold reads as locked in — greyed with a reason, not an invisible void.
            b.setTooltip(Tooltip.create(
                    !learned ? Component.translatable("gui.zalnofen_revival.wizard_staff.locked", e.displayName())
                            : e == current
                            ? Component.translatable("gui.zalnofen_revival.wizard_staff.current", e.displayName())
                            : Component.translatable("gui.zalnofen_revival.wizard_staff.choose", e.displayName())));
        }
    }

    @Override
    protected void containerTick() {
        super.containerTick();
        // Runs every tick, so learning a book or changing the selection updates the tiles while
        // the screen is open.
        refresh();
    }

    public void extractBackground(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        int x = leftPos, y = topPos;
        g.fill(x, y, x + W, y + H, 0xFF2A2338);
        g.outline(x, y, W, H, 0xFF6A58A0);

        ElementalBookItem.Element current = WizardStaffItem.selected(menu.staff());

        for (ElementalBookItem.Element e : ElementalBookItem.Element.values()) {
            int i = e.ordinal();
            int tx = tileX(i), ty = tileY(i);
            boolean learned = learned(e);

            // Learned tiles are lighter than unlearned ones; the selected one gets an outline in the element's colour.
            g.fill(tx, ty, tx + TILE_W, ty + TILE_H, learned ? 0xFF3C3352 : 0xFF241E30);
            if (e == current) {
                // The two outlines together make a 2px border, one pixel outside the tile and one
                // inside.
                g.outline(tx - 1, ty - 1, TILE_W + 2, TILE_H + 2, e.color);
                g.outline(tx, ty, TILE_W, TILE_H, e.color);
            }

            // The book itself stands in for the element — which also tells a new player what to go fetch.
            g.item(new ItemStack(book(e)), tx + 3, ty + 4);

            if (!learned) {
                // Dim the book and drop a padlock on it, so "you don't have this" is said in the window
                // and not only in a tooltip.
                g.fill(tx + 3, ty + 4, tx + 19, ty + 20, 0xB0181420);
                // The padlock is 10x12, so at (tx + 6, ty + 6) it stays inside the dimmed icon
                // square.
                padlock(g, tx + 6, ty + 6);
            }
        }
    }

    private static void padlock(GuiGraphicsExtractor g, int x, int y) {
        int metal = 0xFFC8C0A0, dark = 0xFF6A6450;
        g.fill(x + 2, y, x + 8, y + 1, metal); // shackle
        g.fill(x + 1, y + 1, x + 2, y + 5, metal);
        g.fill(x + 8, y + 1, x + 9, y + 5, metal);
        g.fill(x, y + 5, x + 10, y + 12, metal); // body
        g.fill(x + 4, y + 7, x + 6, y + 10, dark); // keyhole
    }

    @Override
    protected void extractLabels(GuiGraphicsExtractor g, int mouseX, int mouseY) {
        // super is not called, so the default labels are replaced. The hint sits 13px above the
        // bottom edge, at y 111.
        g.text(font, title, 8, 7, 0xFFE8DDF8, false);
        g.text(font, Component.translatable("gui.zalnofen_revival.wizard_staff.hint"),
                8, imageHeight - 13, 0xFF9A90B0, false);
    }
}
