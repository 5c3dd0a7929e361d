// Stand-in for Minecraft's AbstractWidget: a clickable rectangle with a message.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

import org.jspecify.annotations.Nullable;

public abstract class AbstractWidget {
  protected int x;
  protected int y;
  protected int width;
  protected int height;
  public boolean active = true;
  public boolean visible = true;
  private Component message;
  private @Nullable Tooltip tooltip;

  protected AbstractWidget(int x, int y, int width, int height, Component message) {
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
    this.message = message;
  }

  public Component getMessage() {
    return message;
  }

  public void setMessage(Component message) {
    this.message = message;
  }

  public void setTooltip(@Nullable Tooltip tooltip) {
    this.tooltip = tooltip;
  }

  public int getX() {
    return x;
  }

  public int getY() {
    return y;
  }

  public boolean isMouseOver(double mouseX, double mouseY) {
    return visible && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
  }

  public boolean mouseClicked(double mouseX, double mouseY) {
    if (active && isMouseOver(mouseX, mouseY)) {
      // The mouse button is not checked and no click sound plays here, while Minecraft's widget
      // accepts only valid buttons and plays the press sound before onClick.
      onClick();
      return true;
    }
    return false;
  }

  protected abstract void onClick();

  public void extract(GuiGraphicsExtractor graphics, Font font, int mouseX, int mouseY) {
    if (!visible) {
      return;
    }
    graphics.fill(x, y, x + width, y + height, active ? 0xFF6F6F6F : 0xFF3A3A3A);
    graphics.outline(x, y, width, height, 0xFF000000);
    graphics.text(font, message, x + (width - font.width(message)) / 2, y + (height - 8) / 2, active ? 0xFFFFFFFF : 0xFFA0A0A0, true);
    if (tooltip != null && isMouseOver(mouseX, mouseY)) {
      graphics.setTooltipForNextFrame(tooltip.message(), mouseX, mouseY);
    }
  }
}
