// Stand-in for Minecraft's Font: a fixed 6-pixel advance per character, 9 pixels a line.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {
  public static final int CHAR_WIDTH = 6;

  public int width(String text) {
    // Every character is 6 pixels wide here, unlike Minecraft's per-glyph widths.
    return text.length() * CHAR_WIDTH;
  }

  public int width(Component text) {
    return width(text.getString());
  }

  public String plainSubstrByWidth(String text, int maxWidth) {
    return text.substring(0, Math.min(text.length(), Math.max(0, maxWidth / CHAR_WIDTH)));
  }
}
