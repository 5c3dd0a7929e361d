// Stand-in for Minecraft's DataComponentType: a kind of data an item stack carries, with its codec.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

import org.jspecify.annotations.Nullable;

public final class DataComponentType<T> {
  private final @Nullable Codec<T> codec;

  private DataComponentType(@Nullable Codec<T> codec) {
    this.codec = codec;
  }

  public static <T> Builder<T> builder() {
    return new Builder<>();
  }

  public @Nullable Codec<T> codec() {
    return codec;
  }

  public static class Builder<T> {
    private @Nullable Codec<T> codec;

    public Builder<T> persistent(Codec<T> codec) {
      this.codec = codec;
      return this;
    }

    public Builder<T> networkSynchronized(StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec) {
      // The stream codec is dropped here; Minecraft keeps it to send the component to clients.
      return this;
    }

    public DataComponentType<T> build() {
      return new DataComponentType<>(codec);
    }
  }
}
