// Stand-in for Minecraft's Holder: a registry entry, or a plain value.
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public interface Holder<T> {
  T value();

  default boolean is(TagKey<T> tag) {
    return false;
  }

  default Optional<ResourceKey<T>> unwrapKey() {
    return Optional.empty();
  }

  static <T> Holder<T> direct(T value) {
    // Direct holders of one value are unequal here, being separate lambdas; Minecraft's are
    // records compared by value.
    return () -> value;
  }

  final class Reference<T> implements Holder<T> {
    private final Registry<T> registry;
    private final ResourceKey<T> key;
    T value;

    Reference(Registry<T> registry, ResourceKey<T> key) {
      this.registry = registry;
      this.key = key;
    }

    @Override
    public T value() {
      if (value == null) {
        throw new IllegalStateException("Unbound holder " + key);
      }
      return value;
    }

    public boolean isBound() {
      return value != null;
    }

    public ResourceKey<T> key() {
      return key;
    }

    @Override
    public boolean is(TagKey<T> tag) {
      return registry.tagged(tag, key.identifier());
    }

    @Override
    public Optional<ResourceKey<T>> unwrapKey() {
      return Optional.of(key);
    }

    @Override
    public String toString() {
      return "Reference{" + key.identifier() + "}";
    }
  }
}
