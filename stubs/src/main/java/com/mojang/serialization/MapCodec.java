// Stand-in for Mojang's codec library (com.mojang.serialization): a codec for some keys of a JSON object.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.function.Function;

public abstract class MapCodec<A> {
  /**
   * Decodes straight from a Gson object; the real MapCodec reads fields through a DynamicOps and
   * MapLike, and also reports its keys.
   */
  public abstract DataResult<A> decode(JsonObject json);

  public abstract DataResult<JsonObject> encode(A value, JsonObject prefix);

  public static <A> MapCodec<A> unit(A value) {
    return new MapCodec<>() {
      @Override
      public DataResult<A> decode(JsonObject json) {
        return DataResult.success(value);
      }

      @Override
      public DataResult<JsonObject> encode(A a, JsonObject prefix) {
        return DataResult.success(prefix);
      }
    };
  }

  public Codec<A> codec() {
    MapCodec<A> self = this;
    return new Codec<>() {
      @Override
      public DataResult<A> decode(JsonElement json) {
        return json != null && json.isJsonObject() ? self.decode(json.getAsJsonObject())
            : DataResult.error(() -> "Not a json object: " + json);
      }

      @Override
      public DataResult<JsonElement> encode(A value) {
        return value == null ? DataResult.error(() -> "Cannot encode null") : self.encode(value, new JsonObject()).map(o -> o);
      }
    };
  }

  public <S> MapCodec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
    MapCodec<A> self = this;
    return new MapCodec<>() {
      @Override
      public DataResult<S> decode(JsonObject json) {
        return self.decode(json).map(to);
      }

      @Override
      public DataResult<JsonObject> encode(S value, JsonObject prefix) {
        return self.encode(from.apply(value), prefix);
      }
    };
  }

  public MapCodec<A> validate(Function<? super A, ? extends DataResult<A>> check) {
    MapCodec<A> self = this;
    return new MapCodec<>() {
      @Override
      public DataResult<A> decode(JsonObject json) {
        return self.decode(json).flatMap(check);
      }

      @Override
      public DataResult<JsonObject> encode(A value, JsonObject prefix) {
        return check.apply(value).flatMap(a -> self.encode(a, prefix));
      }
    };
  }

  public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
    return RecordCodecBuilder.of(getter, this);
  }
}
