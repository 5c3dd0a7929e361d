// Stand-in for Minecraft's GuiGraphicsExtractor: draws a screen into an image and records what it drew.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

import org.jspecify.annotations.Nullable;

public class GuiGraphicsExtractor {
  private final BufferedImage image;
  private final Graphics2D g;
  private int offsetX;
  private int offsetY;
  public final List<DrawnItem> items = new ArrayList<>();
  public @Nullable List<Component> tooltip;

  public GuiGraphicsExtractor(int width, int height) {
    this.image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
    this.g = image.createGraphics();
    g.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 9));
  }

  public record DrawnItem(ItemStack stack, int x, int y, boolean fake) {}

  public void translate(int dx, int dy) {
    offsetX += dx;
    offsetY += dy;
  }

  public int getPixel(int x, int y) {
    return image.getRGB(x, y);
  }

  public void fill(int x1, int y1, int x2, int y2, int argb) {
    g.setColor(new Color(argb, true));
    g.fillRect(offsetX + Math.min(x1, x2), offsetY + Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
  }

  public void outline(int x, int y, int width, int height, int argb) {
    fill(x, y, x + width, y + 1, argb);
    fill(x, y + height - 1, x + width, y + height, argb);
    fill(x, y + 1, x + 1, y + height - 1, argb);
    fill(x + width - 1, y + 1, x + width, y + height - 1, argb);
  }

  public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
    text(font, text.getString(), x, y, color, shadow);
  }

  public void text(Font font, String text, int x, int y, int color, boolean shadow) {
    g.setColor(new Color(color, true));
    // The shadow flag is ignored here and the glyphs come from an AWT monospaced font, while
    // Minecraft draws its own font with a drop shadow when shadow is true.
    g.drawString(text, offsetX + x, offsetY + y + 8);
  }

  public void item(ItemStack stack, int x, int y) {
    drawItem(stack, x, y, false);
  }

  public void fakeItem(ItemStack stack, int x, int y) {
    drawItem(stack, x, y, true);
  }

  private void drawItem(ItemStack stack, int x, int y, boolean fake) {
    if (stack.isEmpty()) {
      return;
    }
    items.add(new DrawnItem(stack, offsetX + x, offsetY + y, fake));
    Identifier id = BuiltInRegistries.ITEM.getKey(stack.getItem());
    String path = id == null ? "?" : id.getPath();
    // A coloured square with the item's first letter stands in for the item, where Minecraft draws
    // the item's model.
    fill(x + 1, y + 1, x + 15, y + 15, 0xFF000000 | (path.hashCode() & 0xFFFFFF));
    g.setColor(Color.WHITE);
    g.drawString(path.substring(0, 1).toUpperCase(), offsetX + x + 5, offsetY + y + 12);
  }

  public void itemDecorations(Font font, ItemStack stack, int x, int y, @Nullable String countText) {
    String count = countText != null ? countText : String.valueOf(stack.getCount());
    // The count is drawn here even when it is 1 and no durability bar is drawn, while Minecraft
    // draws the count only for counts other than 1 or given text.
    text(font, count, x + 17 - font.width(count), y + 9, 0xFFFFFFFF, true);
  }

  public void blit(Object pipeline, Identifier texture, int x, int y, float u, float v, int width, int height,
          int textureWidth, int textureHeight) {
    String path = "/assets/" + texture.getNamespace() + "/" + texture.getPath();
    try (InputStream in = GuiGraphicsExtractor.class.getResourceAsStream(path)) {
      if (in != null) {
        BufferedImage sheet = ImageIO.read(in);
        int sx = (int) (u * sheet.getWidth() / textureWidth);
        int sy = (int) (v * sheet.getHeight() / textureHeight);
        int sw = width * sheet.getWidth() / textureWidth;
        int sh = height * sheet.getHeight() / textureHeight;
        g.drawImage(sheet, offsetX + x, offsetY + y, offsetX + x + width, offsetY + y + height, sx, sy, sx + sw, sy + sh, null);
      }
    } catch (IOException e) {
      throw new IllegalStateException("Can't read " + path, e);
    }
  }

  public void setTooltipForNextFrame(Component text, int x, int y) {
    tooltip = List.of(text);
  }

  public void setTooltipForNextFrame(Font font, ItemStack stack, int x, int y) {
    tooltip = List.of(stack.getHoverName());
  }

  public void setComponentTooltipForNextFrame(Font font, List<Component> lines, int x, int y) {
    tooltip = List.copyOf(lines);
  }

  public void save(Path file, int mouseX, int mouseY) throws IOException {
    if (tooltip != null) {
      int width = tooltip.stream().mapToInt(c -> c.getString().length() * Font.CHAR_WIDTH).max().orElse(0) + 6;
      int x = mouseX + 12;
      int y = mouseY - 12;
      fill(x, y, x + width, y + tooltip.size() * 10 + 4, 0xF0100010);
      for (int i = 0; i < tooltip.size(); i++) {
        g.setColor(Color.WHITE);
        g.drawString(tooltip.get(i).getString(), x + 3, y + 11 + i * 10);
      }
    }
    ImageIO.write(image, "png", file.toFile());
  }
}
