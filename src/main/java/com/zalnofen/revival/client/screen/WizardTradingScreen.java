package com.zalnofen.revival.client.screen;

import com.zalnofen.revival.menu.WizardTradingMenu;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * The wizard's trading screen — one row per trade, with the costs and the result drawn as real items.
 *
 * <p>Each row shows the cost stacks, an arrow, the result and its name, plus a status line listing whatever
 * the player is still missing. The Trade button of a row is only active when the player can afford it.</p>
 */
public class WizardTradingScreen extends AbstractContainerScreen<WizardTradingMenu> {

    private static final int W = 176;
    private static final int H = 222;

    // Trade rows start here, ROW_H apart, above the player inventory.
    private static final int ROW_Y0 = 18;
    private static final int ROW_H = 44;

    private final List<Button> tradeButtons = new ArrayList<>();

    public WizardTradingScreen(WizardTradingMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title, W, H);
        // Inventory slots start at y 140, so the label sits 11px above them.
        inventoryLabelY = 129; // "Inventory" sits above its slots like every other screen
    }

    @Override
    protected void init() {
        super.init();
        // init runs again on resize. Clearing keeps tradeButtons index-aligned with RECIPES, which
        // refresh depends on.
        tradeButtons.clear();

        // One Trade button per recipe row.
        for (int i = 0; i < WizardTradingMenu.RECIPES.size(); i++) {
            // Copied into a final local so each lambda sends its own recipe index as the button
            // id.
            final int id = i;
            Button b = Button.builder(Component.translatable("gui.zalnofen_revival.wizard_trading.trade"),
                            btn -> minecraft.gameMode.handleInventoryButtonClick(menu.containerId, id))
                    .bounds(leftPos + 124, topPos + ROW_Y0 + i * ROW_H, 44, 18)
                    .build();
            tradeButtons.add(b);
            addRenderableWidget(b);
        }

        // The "other" button sends menu button id OTHER_TRADES.
        addRenderableWidget(Button.builder(Component.translatable("gui.zalnofen_revival.wizard_trading.other"),
                        b -> minecraft.gameMode.handleInventoryButtonClick(menu.containerId, WizardTradingMenu.OTHER_TRADES))
                .bounds(leftPos + 8, topPos + ROW_Y0 + 2 * ROW_H - 2, 90, 16)
                .build());

        refresh();
    }

    private void refresh() {
        for (int i = 0; i < tradeButtons.size(); i++) {
            tradeButtons.get(i).active = WizardTradingMenu.canAfford(minecraft.player, WizardTradingMenu.RECIPES.get(i));
        }
    }

    @Override
    protected void containerTick() {
        super.containerTick();
        refresh();
    }

    private static int costX(int k) {
        // k = 0, 1, 2 gives 8, 32, 56. The arrow takes position 2 and the result sits at 78, so a
        // row has room for two costs.
        return 8 + k * 24;
    }

    public void extractBackground(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        int x = leftPos, y = topPos;
        g.fill(x, y, x + W, y + H, 0xFFC6C6C6);
        g.outline(x, y, W, H, 0xFF555555);

        // The trade rows: soft panels with slot wells for the costs and the result.
        for (int i = 0; i < WizardTradingMenu.RECIPES.size(); i++) {
            WizardTradingMenu.Recipe r = WizardTradingMenu.RECIPES.get(i);
            int ry = y + ROW_Y0 + i * ROW_H;
            // The panel spans ry − 3 to ry + 38, leaving a 3px gap before the next row's panel at
            // ry + 41.
            g.fill(x + 4, ry - 3, x + W - 4, ry + ROW_H - 6, 0xFFB4B4B4);

            for (int k = 0; k < r.costs().size(); k++) {
                slot(g, x + costX(k), ry);
            }

            // arrow →
            int ax = x + costX(2) + 2;
            g.fill(ax, ry + 7, ax + 14, ry + 9, 0xFF6E6E6E);
            g.fill(ax + 10, ry + 4, ax + 12, ry + 12, 0xFF6E6E6E);
            g.fill(ax + 12, ry + 6, ax + 14, ry + 10, 0xFF6E6E6E);

            slot(g, x + costX(2) + 22, ry);
        }

        // Slot wells for the player's inventory and hotbar.
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                slot(g, x + 8 + col * 18, y + 140 + row * 18);
            }
        }
        for (int col = 0; col < 9; col++) {
            slot(g, x + 8 + col * 18, y + 140 + 58);
        }
    }

    /** A Minecraft-style slot well around a 16px item drawn at ({@code sx}, {@code sy}). */
    private static void slot(GuiGraphicsExtractor g, int sx, int sy) {
        // A grey 18x18 base with dark top-left and white bottom-right edges, so the well looks
        // sunken.
        g.fill(sx - 1, sy - 1, sx + 17, sy + 17, 0xFF8B8B8B);
        g.fill(sx - 1, sy - 1, sx + 16, sy, 0xFF373737);
        g.fill(sx - 1, sy - 1, sx, sy + 16, 0xFF373737);
        g.fill(sx, sy + 16, sx + 17, sy + 17, 0xFFFFFFFF);
        g.fill(sx + 16, sy, sx + 17, sy + 17, 0xFFFFFFFF);
    }

    @Override
    protected void extractLabels(GuiGraphicsExtractor g, int mouseX, int mouseY) {
        super.extractLabels(g, mouseX, mouseY);

        LocalPlayer player = minecraft.player;
        for (int i = 0; i < WizardTradingMenu.RECIPES.size(); i++) {
            WizardTradingMenu.Recipe r = WizardTradingMenu.RECIPES.get(i);
            // Label drawing uses panel-relative coordinates, unlike extractBackground, which adds
            // leftPos and topPos.
            int ry = ROW_Y0 + i * ROW_H;

            // The costs, drawn as items with their required count; shortfalls are collected for the status line.
            List<Component> missing = new ArrayList<>();
            for (int k = 0; k < r.costs().size(); k++) {
                WizardTradingMenu.Cost c = r.costs().get(k);
                ItemStack icon = new ItemStack(c.item().get());
                g.item(icon, costX(k), ry);
                // The icon is a one-item stack. The overlaid text is the required count, not the
                // stack size.
                g.itemDecorations(font, icon, costX(k), ry, String.valueOf(c.count()));

                int have = WizardTradingMenu.carried(player, c.item().get());
                // Only shortfalls are listed. Carrying 3 of a 5-cost item adds "2 × item".
                if (have < c.count()) {
                    missing.add(Component.translatable("gui.zalnofen_revival.wizard_trading.count",
                            c.count() - have, icon.getHoverName()));
                }
            }

            // What you get.
            ItemStack result = r.result().get();
            g.item(result, costX(2) + 22, ry);
            g.text(font, result.getHoverName(), 8, ry + 20, 0xFF3A2A6A, false);

            Component status = missing.isEmpty()
                    ? Component.translatable("gui.zalnofen_revival.wizard_trading.ready")
                    : Component.translatable("gui.zalnofen_revival.wizard_trading.missing", joined(missing));
            // Clip long status lines to 160px.
            g.text(font, font.plainSubstrByWidth(status.getString(), 160), 8, ry + 30,
                    missing.isEmpty() ? 0xFF2E7D32 : 0xFFB3261E, false);
        }
    }

    private static Component joined(List<Component> parts) {
        MutableComponent out = Component.empty();
        // The ", " goes only between parts. An empty list would give an empty component, but this
        // runs only when something is missing.
        for (int i = 0; i < parts.size(); i++) {
            if (i > 0) {
                out.append(", ");
            }
            out.append(parts.get(i));
        }
        return out;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(g, mouseX, mouseY, partialTick);

        // Item icons are not widgets — they need their own hover, or the cost is pictures you cannot identify.
        int relX = mouseX - leftPos, relY = mouseY - topPos;
        LocalPlayer player = minecraft.player;

        for (int i = 0; i < WizardTradingMenu.RECIPES.size(); i++) {
            WizardTradingMenu.Recipe r = WizardTradingMenu.RECIPES.get(i);
            int ry = ROW_Y0 + i * ROW_H;
            // Hover covers only the 16px icon band of each row, not its name or status lines.
            if (relY < ry || relY >= ry + 16) {
                continue;
            }

            for (int k = 0; k < r.costs().size(); k++) {
                if (relX >= costX(k) && relX < costX(k) + 16) {
                    WizardTradingMenu.Cost c = r.costs().get(k);
                    ItemStack icon = new ItemStack(c.item().get());
                    int have = WizardTradingMenu.carried(player, c.item().get());
                    g.setComponentTooltipForNextFrame(font, List.of(icon.getHoverName(),
                            Component.translatable("gui.zalnofen_revival.wizard_trading.have", have, c.count())),
                            mouseX, mouseY);
                }
            }
            // Result hit box is x 78 to 93, matching the icon drawn at costX(2) + 22.
            if (relX >= costX(2) + 22 && relX < costX(2) + 38) {
                g.setTooltipForNextFrame(font, r.result().get(), mouseX, mouseY);
            }
        }
    }
}
