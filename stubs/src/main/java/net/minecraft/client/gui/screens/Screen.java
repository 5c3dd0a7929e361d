// Stand-in for Minecraft's Screen: a titled screen holding widgets.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class Screen {
  protected final Component title;
  protected Minecraft minecraft;
  protected Font font;
  public int width;
  public int height;
  private final List<AbstractWidget> widgets = new ArrayList<>();

  protected Screen(Component title) {
    this.title = title;
  }

  public final void init(Minecraft minecraft, int width, int height) {
    this.minecraft = minecraft;
    this.font = minecraft.font;
    this.width = width;
    this.height = height;
    widgets.clear();
    init();
  }

  protected void init() {
  }

  protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
    widgets.add(widget);
    return widget;
  }

  public List<AbstractWidget> widgets() {
    return widgets;
  }

  public void tick() {
  }

  public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
    // Widgets are tried in the order they were added and the first to take the click wins, but
    // focus and dragging, which Minecraft's Screen tracks, are not kept here.
    for (AbstractWidget widget : widgets) {
      if (widget.mouseClicked(event.x(), event.y())) {
        return true;
      }
    }
    return false;
  }

  public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
    for (AbstractWidget widget : widgets) {
      widget.extract(graphics, font, mouseX, mouseY);
    }
  }
}
