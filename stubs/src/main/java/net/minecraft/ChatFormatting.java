// Stand-in for Minecraft's ChatFormatting: the named text colours.
package net.minecraft;

/**
 * Only three colours here; the real enum has all sixteen plus the formatting codes.
 */
public enum ChatFormatting {
  GRAY(0xAAAAAA),
  DARK_GRAY(0x555555),
  WHITE(0xFFFFFF);

  private final int color;

  ChatFormatting(int color) {
    this.color = color;
  }

  public int getColor() {
    return color;
  }
}
