// Stand-in for Minecraft's AbstractContainerScreen: lays out a menu's panel, draws its slots and labels, and sends slot clicks.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;

import org.jspecify.annotations.Nullable;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
  protected final T menu;
  protected final Component playerInventoryTitle;
  protected int imageWidth;
  protected int imageHeight;
  protected int leftPos;
  protected int topPos;
  protected int titleLabelX = 8;
  protected int titleLabelY = 6;
  protected int inventoryLabelX = 8;
  protected int inventoryLabelY;
  protected @Nullable Slot hoveredSlot;

  protected AbstractContainerScreen(T menu, Inventory inventory, Component title) {
    this(menu, inventory, title, 176, 166);
  }

  protected AbstractContainerScreen(T menu, Inventory inventory, Component title, int imageWidth, int imageHeight) {
    super(title);
    this.menu = menu;
    this.playerInventoryTitle = Component.translatable("container.inventory");
    this.imageWidth = imageWidth;
    this.imageHeight = imageHeight;
    this.inventoryLabelY = imageHeight - 94;
  }

  public T getMenu() {
    return menu;
  }

  public int leftPos() {
    return leftPos;
  }

  public int topPos() {
    return topPos;
  }

  @Override
  protected void init() {
    this.leftPos = (width - imageWidth) / 2;
    this.topPos = (height - imageHeight) / 2;
  }

  @Override
  public void tick() {
    containerTick();
  }

  protected void containerTick() {
  }

  public abstract void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick);

  protected void extractLabels(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
    graphics.text(font, title, titleLabelX, titleLabelY, 0xFF404040, false);
    graphics.text(font, playerInventoryTitle, inventoryLabelX, inventoryLabelY, 0xFF404040, false);
  }

  private @Nullable Slot slotAt(double mouseX, double mouseY) {
    for (Slot slot : menu.slots) {
      double x = mouseX - leftPos - slot.x;
      double y = mouseY - topPos - slot.y;
      if (x >= -1 && y >= -1 && x < 17 && y < 17) {
        return slot;
      }
    }
    return null;
  }

  @Override
  public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
    extractBackground(graphics, mouseX, mouseY, partialTick);
    super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    hoveredSlot = slotAt(mouseX, mouseY);
    for (Slot slot : menu.slots) {
      graphics.item(slot.getItem(), leftPos + slot.x, topPos + slot.y);
      // Only counts above 1 get decorations here, with no durability bar or cooldown overlay,
      // unlike Minecraft's slot drawing.
      if (slot.getItem().getCount() > 1) {
        graphics.itemDecorations(font, slot.getItem(), leftPos + slot.x, topPos + slot.y, null);
      }
    }
    graphics.translate(leftPos, topPos);
    extractLabels(graphics, mouseX, mouseY);
    graphics.translate(-leftPos, -topPos);
    if (hoveredSlot != null && hoveredSlot.hasItem() && menu.getCarried().isEmpty()) {
      graphics.setTooltipForNextFrame(font, hoveredSlot.getItem(), mouseX, mouseY);
    }
  }

  @Override
  public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
    if (super.mouseClicked(event, doubleClick)) {
      return true;
    }
    Slot slot = slotAt(event.x(), event.y());
    if (slot != null && minecraft.gameMode != null) {
      // Only PICKUP, or QUICK_MOVE with shift held, is sent for a click on a slot, and a click
      // outside every slot does nothing here; Minecraft's screen also handles dragging,
      // double-click collecting, hotbar swaps and dropping carried items outside the panel.
      ClickType type = minecraft.player != null && minecraft.player.isShiftKeyDown() ? ClickType.QUICK_MOVE : ClickType.PICKUP;
      minecraft.gameMode.handleInventoryMouseClick(menu.containerId, slot.index, event.button(), type, minecraft.player);
      return true;
    }
    return false;
  }
}
