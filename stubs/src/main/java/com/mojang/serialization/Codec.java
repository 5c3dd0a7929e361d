// Stand-in for Mojang's codec library (com.mojang.serialization): a small working replacement over Gson.
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Predicate;

public interface Codec<A> {
  Codec<Integer> INT = primitive("number", JsonPrimitive::isNumber, JsonPrimitive::getAsInt, JsonPrimitive::new);
  Codec<Float> FLOAT = primitive("number", JsonPrimitive::isNumber, JsonPrimitive::getAsFloat, JsonPrimitive::new);
  Codec<Boolean> BOOL = primitive("boolean", JsonPrimitive::isBoolean, JsonPrimitive::getAsBoolean, JsonPrimitive::new);
  Codec<String> STRING = primitive("string", JsonPrimitive::isString, JsonPrimitive::getAsString, JsonPrimitive::new);

  DataResult<A> decode(JsonElement json);

  DataResult<JsonElement> encode(A value);

  /**
   * The ops argument is ignored and the JSON is decoded directly; the real Codec reads through the
   * given DynamicOps, so it works with any format, not only Gson.
   */
  default DataResult<A> parse(JsonOps ops, JsonElement json) {
    return decode(json);
  }

  /**
   * Likewise ignores ops and always produces Gson JSON, where the real encodeStart writes in the
   * given ops' format.
   */
  default DataResult<JsonElement> encodeStart(JsonOps ops, A value) {
    return encode(value);
  }

  static Codec<Integer> intRange(int min, int max) {
    return INT.validate(v -> v >= min && v <= max ? DataResult.success(v)
        : DataResult.error(() -> "Value " + v + " outside of range [" + min + ":" + max + "]"));
  }

  static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> valueCodec) {
    return make(json -> {
      if (json == null || !json.isJsonObject())
        return DataResult.error(() -> "Not a json object: " + json);
      Map<K, V> map = new LinkedHashMap<>();
      for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
        DataResult<K> key = keyCodec.decode(new JsonPrimitive(e.getKey()));
        if (key.isError())
          return fail(key);
        DataResult<V> value = valueCodec.decode(e.getValue());
        if (value.isError())
          return fail(value);
        map.put(key.result().orElse(null), value.result().orElse(null));
      }
      return DataResult.success(Collections.unmodifiableMap(map));
    }, map -> {
      JsonObject out = new JsonObject();
      for (Map.Entry<K, V> e : map.entrySet()) {
        DataResult<JsonElement> key = keyCodec.encode(e.getKey());
        if (key.isError())
          return fail(key);
        JsonElement k = key.result().get();
        if (!k.isJsonPrimitive())
          return DataResult.error(() -> "Map key is not a string: " + k);
        DataResult<JsonElement> value = valueCodec.encode(e.getValue());
        if (value.isError())
          return fail(value);
        out.add(k.getAsString(), value.result().get());
      }
      return DataResult.success(out);
    });
  }

  static <A> Codec<A> withAlternative(Codec<A> primary, Codec<? extends A> alternative) {
    return make(json -> {
      DataResult<A> first = primary.decode(json);
      if (first.isSuccess())
        return first;
      DataResult<A> second = alternative.decode(json).map(a -> a);
      if (second.isSuccess())
        return second;
      String m1 = first.error().get().message();
      String m2 = second.error().get().message();
      return DataResult.error(() -> "Failed to parse either. First: " + m1 + "; Second: " + m2);
    }, primary::encode);
  }

  default Codec<List<A>> listOf() {
    return make(json -> {
      if (json == null || !json.isJsonArray())
        return DataResult.error(() -> "Not a json array: " + json);
      List<A> list = new ArrayList<>();
      for (JsonElement e : json.getAsJsonArray()) {
        // Stops at the first bad element and returns an error with no partial list, while the real
        // list codec keeps the good elements as a partial result.
        DataResult<A> r = decode(e);
        if (r.isError())
          return fail(r);
        list.add(r.result().orElse(null));
      }
      return DataResult.success(Collections.unmodifiableList(list));
    }, list -> {
      JsonArray out = new JsonArray();
      for (A a : list) {
        DataResult<JsonElement> r = encode(a);
        if (r.isError())
          return fail(r);
        out.add(r.result().get());
      }
      return DataResult.success(out);
    });
  }

  default Codec<List<A>> listOf(int min, int max) {
    return listOf().validate(list -> list.size() >= min && list.size() <= max ? DataResult.success(list)
        : DataResult.error(() -> "List must have between " + min + " and " + max + " elements, got " + list.size()));
  }

  default MapCodec<A> fieldOf(String name) {
    Codec<A> self = this;
    return new MapCodec<>() {
      @Override
      public DataResult<A> decode(JsonObject json) {
        JsonElement e = json.get(name);
        return e == null ? DataResult.error(() -> "No key " + name + " in " + json) : self.decode(e);
      }

      @Override
      public DataResult<JsonObject> encode(A value, JsonObject prefix) {
        return self.encode(value).map(e -> put(prefix, name, e));
      }
    };
  }

  default MapCodec<Optional<A>> optionalFieldOf(String name) {
    Codec<A> self = this;
    return new MapCodec<>() {
      @Override
      public DataResult<Optional<A>> decode(JsonObject json) {
        JsonElement e = json.get(name);
        return e == null || e.isJsonNull() ? DataResult.success(Optional.empty()) : self.decode(e).map(Optional::ofNullable);
      }

      @Override
      public DataResult<JsonObject> encode(Optional<A> value, JsonObject prefix) {
        return value.isEmpty() ? DataResult.success(prefix) : self.encode(value.get()).map(e -> put(prefix, name, e));
      }
    };
  }

  default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
    return optionalFieldOf(name).xmap(o -> o.orElse(defaultValue),
        a -> Objects.equals(a, defaultValue) ? Optional.empty() : Optional.of(a));
  }

  @SuppressWarnings("unchecked")
  default <E> Codec<E> dispatch(Function<? super E, ? extends A> type, Function<? super A, ? extends MapCodec<? extends E>> codec) {
    return make(json -> json != null && json.isJsonObject() ? fieldOf("type").decode(json.getAsJsonObject())
        .flatMap(a -> codec.apply(a).decode(json.getAsJsonObject()).<E>map(e -> e)) : DataResult.error(() -> "Not a json object: " + json),
        e -> encode(type.apply(e)).flatMap(t -> ((MapCodec<E>) codec.apply(type.apply(e))).encode(e, new JsonObject()).map(o -> put(o, "type", t))));
  }

  default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
    return make(json -> decode(json).map(to), s -> encode(from.apply(s)));
  }

  default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends A> from) {
    return make(json -> decode(json).flatMap(a -> to.apply(a).map(s -> s)), s -> encode(from.apply(s)));
  }

  default <S> Codec<S> flatXmap(Function<? super A, ? extends DataResult<? extends S>> to,
                 Function<? super S, ? extends DataResult<? extends A>> from) {
    return make(json -> decode(json).flatMap(a -> to.apply(a).map(s -> s)),
        s -> from.apply(s).flatMap(this::encode));
  }

  default Codec<A> validate(Function<? super A, ? extends DataResult<A>> check) {
    return flatXmap(check, check);
  }

  private static <A> Codec<A> make(Function<JsonElement, DataResult<A>> decoder, Function<A, DataResult<JsonElement>> encoder) {
    return new Codec<>() {
      @Override
      public DataResult<A> decode(JsonElement json) {
        return decoder.apply(json);
      }

      @Override
      public DataResult<JsonElement> encode(A value) {
        return value == null ? DataResult.error(() -> "Cannot encode null") : encoder.apply(value);
      }
    };
  }

  private static <A> Codec<A> primitive(String kind, Predicate<JsonPrimitive> accepts, Function<JsonPrimitive, A> read,
                     Function<A, JsonElement> write) {
    return make(json -> json != null && json.isJsonPrimitive() && accepts.test(json.getAsJsonPrimitive())
        ? DataResult.success(read.apply(json.getAsJsonPrimitive()))
        : DataResult.error(() -> "Not a " + kind + ": " + json), a -> DataResult.success(write.apply(a)));
  }

  private static <T> DataResult<T> fail(DataResult<?> failed) {
    String message = failed.error().get().message();
    return DataResult.error(() -> message);
  }

  private static JsonObject put(JsonObject prefix, String name, JsonElement value) {
    prefix.add(name, value);
    return prefix;
  }
}
