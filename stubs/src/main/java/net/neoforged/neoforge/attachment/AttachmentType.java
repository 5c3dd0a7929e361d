// Stand-in for NeoForge's AttachmentType: data attached to an entity, with its default and saving.
package net.neoforged.neoforge.attachment;

import com.mojang.serialization.MapCodec;

import java.util.function.Supplier;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

import org.jspecify.annotations.Nullable;

public final class AttachmentType<T> {
  private final Supplier<T> defaultValue;
  private final @Nullable MapCodec<T> serializer;

  private AttachmentType(Builder<T> builder) {
    this.defaultValue = builder.defaultValue;
    this.serializer = builder.serializer;
  }

  public static <T> Builder<T> builder(Supplier<T> defaultValue) {
    return new Builder<>(defaultValue);
  }

  public T createDefault() {
    return defaultValue.get();
  }

  public @Nullable MapCodec<T> serializer() {
    return serializer;
  }

  public static class Builder<T> {
    private final Supplier<T> defaultValue;
    private @Nullable MapCodec<T> serializer;

    private Builder(Supplier<T> defaultValue) {
      this.defaultValue = defaultValue;
    }

    public Builder<T> serialize(MapCodec<T> codec) {
      this.serializer = codec;
      return this;
    }

    /**
     * Does nothing here; NeoForge copies the data to the player's new entity after death.
     */
    public Builder<T> copyOnDeath() {
      return this;
    }

    /**
     * Codec ignored, so nothing syncs; NeoForge sends the data to clients.
     */
    public Builder<T> sync(StreamCodec<? super RegistryFriendlyByteBuf, T> codec) {
      return this;
    }

    public AttachmentType<T> build() {
      return new AttachmentType<>(this);
    }
  }
}
