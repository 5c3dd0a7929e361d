// Stand-in for Minecraft's ByteBufCodecs (net.minecraft.network.codec): basic stream codecs, plus JSON codecs sent as text.
package net.minecraft.network.codec;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;
import net.minecraft.network.RegistryFriendlyByteBuf;

public final class ByteBufCodecs {
  public static final StreamCodec<RegistryFriendlyByteBuf, Integer> VAR_INT = new StreamCodec<>() {
    @Override
    public Integer decode(RegistryFriendlyByteBuf buf) {
      return buf.readVarInt();
    }

    @Override
    public void encode(RegistryFriendlyByteBuf buf, Integer value) {
      buf.writeVarInt(value);
    }
  };

  public static final StreamCodec<RegistryFriendlyByteBuf, String> STRING_UTF8 = new StreamCodec<>() {
    @Override
    public String decode(RegistryFriendlyByteBuf buf) {
      return buf.readUtf();
    }

    @Override
    public void encode(RegistryFriendlyByteBuf buf, String value) {
      buf.writeUtf(value);
    }
  };

  private ByteBufCodecs() {
  }

  public static <T> StreamCodec<RegistryFriendlyByteBuf, T> fromCodecWithRegistries(Codec<T> codec) {
    return new StreamCodec<>() {
      @Override
      public T decode(RegistryFriendlyByteBuf buf) {
        JsonElement json;
        try {
          json = JsonParser.parseString(buf.readUtf());
        } catch (JsonParseException e) {
          throw new IllegalStateException("Bad JSON in packet: " + e.getMessage(), e);
        }
        // Failures throw IllegalStateException here; Minecraft throws Netty's DecoderException,
        // and EncoderException when encoding.
        return codec.parse(JsonOps.INSTANCE, json).getOrThrow(m -> new IllegalStateException("Failed to decode: " + m));
      }

      @Override
      public void encode(RegistryFriendlyByteBuf buf, T value) {
        buf.writeUtf(codec.encodeStart(JsonOps.INSTANCE, value)
            .getOrThrow(m -> new IllegalStateException("Failed to encode: " + m)).toString());
      }
    };
  }
}
