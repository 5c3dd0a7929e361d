// Stand-in for Minecraft's MutableComponent: text with siblings and a style.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

import org.jspecify.annotations.Nullable;

public class MutableComponent implements Component {
  private final @Nullable String text;
  private final @Nullable String key;
  private final Object[] args;
  private final List<Component> siblings = new ArrayList<>();
  private Style style = Style.EMPTY;

  MutableComponent(@Nullable String text, @Nullable String key, Object[] args) {
    this.text = text;
    this.key = key;
    this.args = args;
  }

  public MutableComponent append(String text) {
    return append(Component.literal(text));
  }

  public MutableComponent append(Component sibling) {
    siblings.add(sibling);
    return this;
  }

  public MutableComponent withStyle(ChatFormatting format) {
    // Only the colour is applied; Minecraft's formatting also sets bold, italic and similar.
    style = style.withColor(format.getColor());
    return this;
  }

  public MutableComponent withStyle(UnaryOperator<Style> change) {
    style = change.apply(style);
    return this;
  }

  @Override
  public String getString() {
    StringBuilder out = new StringBuilder();
    if (key == null) {
      out.append(text);
    } else {
      Object[] resolved = new Object[args.length];
      for (int i = 0; i < args.length; i++) {
        resolved[i] = args[i] instanceof Component c ? c.getString() : String.valueOf(args[i]);
      }
      String pattern = Language.getInstance().getOrDefault(key);
      try {
        // Any java.util.Formatter pattern works here; Minecraft's translations accept only string
        // placeholders such as %s and %1$s.
        out.append(String.format(pattern, resolved));
      } catch (java.util.IllegalFormatException e) {
        out.append(pattern);
      }
    }
    siblings.forEach(s -> out.append(s.getString()));
    return out.toString();
  }

  @Override
  public String toString() {
    return getString();
  }
}
