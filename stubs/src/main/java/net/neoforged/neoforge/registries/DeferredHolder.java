// Stand-in for NeoForge's DeferredHolder: a registry entry bound when RegisterEvent fills it.
package net.neoforged.neoforge.registries;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
  private final ResourceKey<R> key;

  protected DeferredHolder(ResourceKey<R> key) {
    this.key = key;
  }

  public static <R, T extends R> DeferredHolder<R, T> create(ResourceKey<R> key) {
    return new DeferredHolder<>(key);
  }

  /**
   * Looks the holder up on every call, whereas NeoForge's holder keeps its reference once bound.
   */
  private Holder.Reference<R> holder() {
    Registry<R> registry = BuiltInRegistries.registry(ResourceKey.createRegistryKey(key.registry()));
    return registry.getOrCreateHolder(key.identifier());
  }

  @Override
  @SuppressWarnings("unchecked")
  public T get() {
    return (T) holder().value();
  }

  @Override
  public R value() {
    return get();
  }

  public boolean isBound() {
    return holder().isBound();
  }

  public Identifier getId() {
    return key.identifier();
  }

  @Override
  public boolean is(TagKey<R> tag) {
    return holder().is(tag);
  }

  @Override
  public Optional<ResourceKey<R>> unwrapKey() {
    return Optional.of(key);
  }

  @Override
  public String toString() {
    return "DeferredHolder{" + key.identifier() + "}";
  }
}
