/*
 * Draws the converter's container GUI: a textured background, faint item previews in the empty
 * money and coin slots, produced-count labels or a rejection notice, and a help tooltip on hover.
 * The Convert button sends menu button id 0 through the game mode, which passes it to the
 * server-side menu. The button's enabled state is re-read from the menu's ready flag on init and
 * on every container tick. The labels read the money, coin and input state from the menu on each
 * frame.
 */
package com.zalnofen.revival.client.screen;

import com.zalnofen.revival.ZalnoFenRevival;
import com.zalnofen.revival.block.entity.MineralConverterBlockEntity;
import com.zalnofen.revival.menu.MineralConverterMenu;
import com.zalnofen.revival.registry.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

/**
 * The Mineral Converter GUI — a Convert button, a help "?" tooltip, and faint ghost previews of money and
 * coin in their slots while those slots are empty.
 */
public class MineralConverterScreen extends AbstractContainerScreen<MineralConverterMenu> {

    private static final Identifier TEXTURE = ZalnoFenRevival.id("textures/gui/container/mineral_converter.png");

    /**
     * The help hotspot is a 12px square at (158, 5) relative to the GUI origin, tested with
     * half-open bounds in extractRenderState.
     */
    private static final int HELP_X = 158, HELP_Y = 5, HELP_SIZE = 12;
    private static final int BUTTON_X = 18 + 76, BUTTON_Y = 56, BUTTON_W = 64, BUTTON_H = 18;
    private static final int GHOST = 0x998B8B8B; // translucent grey over the preview item

    private Button convertButton;

    public MineralConverterScreen(MineralConverterMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
    }

    @Override
    protected void init() {
        super.init();
        this.convertButton = this.addRenderableWidget(Button.builder(
                Component.translatable("gui.zalnofen_revival.mineral_converter.convert"),
                b -> this.minecraft.gameMode.handleInventoryButtonClick(this.menu.containerId, 0))
                .bounds(this.leftPos + BUTTON_X, this.topPos + BUTTON_Y, BUTTON_W, BUTTON_H)
                .build());
        // Set here as well as in containerTick so the button is in the right state on its first
        // frame, before any tick runs.
        this.convertButton.active = this.menu.ready();
    }

    @Override
    protected void containerTick() {
        super.containerTick();
        this.convertButton.active = this.menu.ready();
    }

    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        int x = this.leftPos;
        int y = this.topPos;
        graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, x, y, 0.0F, 0.0F, this.imageWidth, this.imageHeight, 256, 256);
        // Slot offsets 107 and 133 plus half a 16px item give 115 and 141, the centres used for
        // the "+N" labels in extractLabels.
        ghost(graphics, MineralConverterBlockEntity.SLOT_MONEY, new ItemStack(ModItems.MONEY.get()), 76 + 31, 26);
        ghost(graphics, MineralConverterBlockEntity.SLOT_COIN, new ItemStack(ModItems.COIN.get()), 76 + 57, 26);
    }

    /** Draws a faint preview item inside a slot while it is empty. A slot-based overlay, NOT a screen widget. */
    private void ghost(GuiGraphicsExtractor graphics, int slot, ItemStack icon, int sx, int sy) {
        // A filled slot already shows its real item, so no preview is drawn over it.
        if (!this.menu.getSlot(slot).getItem().isEmpty()) {
            return;
        }
        int px = this.leftPos + sx;
        int py = this.topPos + sy;
        graphics.fakeItem(icon, px, py);
        // The translucent fill covers exactly the 16x16 item area, which dims the preview.
        graphics.fill(px, py, px + 16, py + 16, GHOST);
    }

    @Override
    protected void extractLabels(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        super.extractLabels(graphics, mouseX, mouseY);
        int producedMoney = this.menu.money();
        int producedCoin = this.menu.coin();
        // If either count is positive, both labels are drawn, so a zero count shows as "+0"; the
        // rejection text appears only when input exists and nothing was produced.
        if (producedMoney > 0 || producedCoin > 0) {
            centered(graphics, Component.literal("+" + producedMoney), 115, 46, 0xFF2E7D32);
            centered(graphics, Component.literal("+" + producedCoin), 141, 46, 0xFF9A6A00);
        } else if (this.menu.hasInput()) {
            centered(graphics, Component.translatable("gui.zalnofen_revival.mineral_converter.rejected"),
                    7 + 36, 55, 0xFFB3261E);
        }
    }

    private void centered(GuiGraphicsExtractor graphics, Component text, int cx, int y, int color) {
        // Integer halving of the width, so text 11px wide centred at 115 starts at 110.
        graphics.text(this.font, text, cx - this.font.width(text) / 2, y, color, false);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);

        // Converts screen coordinates to GUI-relative ones so they can be compared with the HELP_
        // constants.
        int relX = mouseX - this.leftPos;
        int relY = mouseY - this.topPos;
        if (relX >= HELP_X && relX < HELP_X + HELP_SIZE && relY >= HELP_Y && relY < HELP_Y + HELP_SIZE) {
            List<Component> tip = new ArrayList<>();
            String base = "gui.zalnofen_revival.mineral_converter.help.";
            tip.add(Component.translatable(base + "title"));
            // Help lines are numbered keys from 1, and the loop stops at the first key the
            // language lacks, so a gap in the numbering ends the list; with no "1" key, only the
            // title is shown.
            for (int i = 1; Language.getInstance().has(base + i); i++) {
                tip.add(Component.translatable(base + i));
            }
            graphics.setComponentTooltipForNextFrame(this.font, tip, mouseX, mouseY);
        }
    }
}
