// Stand-in for Minecraft's Identifier: a namespace and a path.
package net.minecraft.resources;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import org.jspecify.annotations.Nullable;

public record Identifier(String namespace, String path) implements Comparable<Identifier> {
  public static final Codec<Identifier> CODEC = Codec.STRING.comapFlatMap(s -> {
    Identifier id = tryParse(s);
    return id == null ? DataResult.error(() -> "Not a valid identifier: " + s) : DataResult.success(id);
  }, Identifier::toString);

  public static Identifier fromNamespaceAndPath(String namespace, String path) {
    return new Identifier(namespace, path);
  }

  public static Identifier withDefaultNamespace(String path) {
    return new Identifier("minecraft", path);
  }

  public static Identifier parse(String text) {
    Identifier id = tryParse(text);
    if (id == null) {
      throw new IllegalArgumentException("Not a valid identifier: " + text);
    }
    return id;
  }

  /**
   * A leading colon with nothing before it gives null here, where Minecraft takes the default
   * namespace, so ":stone" fails.
   */
  public static @Nullable Identifier tryParse(String text) {
    int colon = text.indexOf(':');
    String namespace = colon < 0 ? "minecraft" : text.substring(0, colon);
    String path = text.substring(colon + 1);
    if (namespace.isEmpty() || path.isEmpty() || !namespace.matches("[a-z0-9_.-]+") || !path.matches("[a-z0-9_./-]+")) {
      return null;
    }
    return new Identifier(namespace, path);
  }

  public String getNamespace() {
    return namespace;
  }

  public String getPath() {
    return path;
  }

  public String toLanguageKey(String type) {
    return type + "." + namespace + "." + path.replace('/', '.');
  }

  /**
   * Minecraft compares paths first, then namespaces; this compares the whole namespace:path text.
   */
  @Override
  public int compareTo(Identifier other) {
    return toString().compareTo(other.toString());
  }

  @Override
  public String toString() {
    return namespace + ":" + path;
  }
}
