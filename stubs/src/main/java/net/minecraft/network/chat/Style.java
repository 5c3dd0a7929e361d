// Stand-in for Minecraft's Style: only the text colour.
package net.minecraft.network.chat;

import org.jspecify.annotations.Nullable;

public record Style(@Nullable Integer color) {
  public static final Style EMPTY = new Style(null);

  public Style withColor(int rgb) {
    return new Style(rgb);
  }
}
