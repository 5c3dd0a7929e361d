// Stand-in for Minecraft's Registry: ids to values, their holders and their tags.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

import org.jspecify.annotations.Nullable;

public class Registry<T> {
  private final ResourceKey<? extends Registry<T>> key;
  private final Map<Identifier, Holder.Reference<T>> byId = new LinkedHashMap<>();
  private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
  private final Map<Identifier, Set<Identifier>> tags = new HashMap<>();

  public Registry(ResourceKey<? extends Registry<T>> key) {
    this.key = key;
  }

  public ResourceKey<? extends Registry<T>> key() {
    return key;
  }

  public Holder.Reference<T> register(Identifier id, T value) {
    Holder.Reference<T> holder = getOrCreateHolder(id);
    if (holder.value != null) {
      throw new IllegalStateException("Duplicate registration " + id + " in " + key.identifier());
    }
    holder.value = value;
    byValue.put(value, holder);
    return holder;
  }

  public Holder.Reference<T> getOrCreateHolder(Identifier id) {
    return byId.computeIfAbsent(id, i -> new Holder.Reference<>(this, ResourceKey.create(key, i)));
  }

  public Optional<Holder.Reference<T>> get(Identifier id) {
    Holder.Reference<T> holder = byId.get(id);
    return holder != null && holder.isBound() ? Optional.of(holder) : Optional.empty();
  }

  public @Nullable T getValue(Identifier id) {
    return get(id).map(Holder::value).orElse(null);
  }

  public @Nullable Identifier getKey(T value) {
    Holder.Reference<T> holder = byValue.get(value);
    return holder == null ? null : holder.key().identifier();
  }

  public Holder<T> wrapAsHolder(T value) {
    Holder.Reference<T> holder = byValue.get(value);
    return holder != null ? holder : Holder.direct(value);
  }

  public Set<Identifier> keySet() {
    Set<Identifier> ids = new java.util.LinkedHashSet<>();
    byId.forEach((id, holder) -> {
      if (holder.isBound()) {
        ids.add(id);
      }
    });
    return ids;
  }

  public void bindTag(TagKey<T> tag, Collection<Identifier> members) {
    tags.computeIfAbsent(tag.location(), t -> new HashSet<>()).addAll(members);
  }

  public boolean tagged(TagKey<T> tag, Identifier id) {
    return tags.getOrDefault(tag.location(), Set.of()).contains(id);
  }

  public Set<Identifier> tagNames() {
    return tags.keySet();
  }

  public Stream<Holder<T>> getTagOrEmpty(TagKey<T> tag) {
    return tags.getOrDefault(tag.location(), Set.of()).stream()
        .map(byId::get).filter(h -> h != null && h.isBound()).map(h -> (Holder<T>) h);
  }

  public Codec<T> byNameCodec() {
    return Identifier.CODEC.comapFlatMap(id -> {
      T value = getValue(id);
      return value == null ? DataResult.error(() -> "Unknown registry key in " + key.identifier() + ": " + id) : DataResult.success(value);
    }, this::getKey);
  }

  public Codec<Holder<T>> holderByNameCodec() {
    // Decoding an unknown id makes and returns an unbound holder here instead of failing, so the
    // error shows only when value() is called; Minecraft's codec rejects unknown ids.
    return Identifier.CODEC.xmap(this::getOrCreateHolder, h -> h.unwrapKey().orElseThrow().identifier());
  }
}
