// Stand-in for Mojang's codec library (com.mojang.serialization.codecs): builds record codecs from fields with getters.
package com.mojang.serialization.codecs;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
  private final Function<O, F> getter;
  private final MapCodec<F> codec;

  private RecordCodecBuilder(Function<O, F> getter, MapCodec<F> codec) {
    this.getter = getter;
    this.codec = codec;
  }

  public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> codec) {
    return new RecordCodecBuilder<>(getter, codec);
  }

  public static <O> MapCodec<O> mapCodec(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) {
    return builder.apply(new Instance<>()).codec;
  }

  public static <O> Codec<O> create(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) {
    return mapCodec(builder).codec();
  }

  private DataResult<JsonObject> encodeField(O value, JsonObject prefix) {
    return codec.encode(getter.apply(value), prefix);
  }

  private static <O> RecordCodecBuilder<O, O> build(List<RecordCodecBuilder<O, ?>> fields, Function<Object[], O> constructor) {
    return of(Function.identity(), new MapCodec<>() {
      @Override
      public DataResult<O> decode(JsonObject json) {
        Object[] values = new Object[fields.size()];
        for (int i = 0; i < values.length; i++) {
          DataResult<?> r = fields.get(i).codec.decode(json);
          if (r.isError()) {
            String message = r.error().get().message();
            return DataResult.error(() -> message);
          }
          values[i] = r.result().orElse(null);
        }
        return DataResult.success(constructor.apply(values));
      }

      @Override
      public DataResult<JsonObject> encode(O value, JsonObject prefix) {
        DataResult<JsonObject> out = DataResult.success(prefix);
        for (RecordCodecBuilder<O, ?> field : fields)
          out = out.flatMap(p -> field.encodeField(value, p));
        return out;
      }
    });
  }

  /**
   * In the real library these function types live in com.mojang.datafixers.util, not inside
   * RecordCodecBuilder.
   */
  public interface Function3<T1, T2, T3, R> {
    R apply(T1 t1, T2 t2, T3 t3);
  }

  public interface Function4<T1, T2, T3, T4, R> {
    R apply(T1 t1, T2 t2, T3 t3, T4 t4);
  }

  public interface Function5<T1, T2, T3, T4, T5, R> {
    R apply(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5);
  }

  public static final class Instance<O> {
    private Instance() {
    }

    /**
     * group takes one to five fields here; the real Instance accepts up to sixteen.
     */
    public <F1> P1<O, F1> group(RecordCodecBuilder<O, F1> f1) {
      return new P1<>(f1);
    }

    public <F1, F2> P2<O, F1, F2> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2) {
      return new P2<>(f1, f2);
    }

    public <F1, F2, F3> P3<O, F1, F2, F3> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2,
                          RecordCodecBuilder<O, F3> f3) {
      return new P3<>(f1, f2, f3);
    }

    public <F1, F2, F3, F4> P4<O, F1, F2, F3, F4> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2,
                              RecordCodecBuilder<O, F3> f3, RecordCodecBuilder<O, F4> f4) {
      return new P4<>(f1, f2, f3, f4);
    }

    public <F1, F2, F3, F4, F5> P5<O, F1, F2, F3, F4, F5> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2,
                                  RecordCodecBuilder<O, F3> f3, RecordCodecBuilder<O, F4> f4,
                                  RecordCodecBuilder<O, F5> f5) {
      return new P5<>(f1, f2, f3, f4, f5);
    }
  }

  @SuppressWarnings("unchecked")
  public record P1<O, F1>(RecordCodecBuilder<O, F1> f1) {
    /**
     * The inst argument is unused here; in the real library apply combines the fields through that
     * Instance.
     */
    public RecordCodecBuilder<O, O> apply(Instance<O> inst, Function<F1, O> fn) {
      return build(List.of(f1), v -> fn.apply((F1) v[0]));
    }
  }

  @SuppressWarnings("unchecked")
  public record P2<O, F1, F2>(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2) {
    public RecordCodecBuilder<O, O> apply(Instance<O> inst, BiFunction<F1, F2, O> fn) {
      return build(List.of(f1, f2), v -> fn.apply((F1) v[0], (F2) v[1]));
    }
  }

  @SuppressWarnings("unchecked")
  public record P3<O, F1, F2, F3>(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2, RecordCodecBuilder<O, F3> f3) {
    public RecordCodecBuilder<O, O> apply(Instance<O> inst, Function3<F1, F2, F3, O> fn) {
      return build(List.of(f1, f2, f3), v -> fn.apply((F1) v[0], (F2) v[1], (F3) v[2]));
    }
  }

  @SuppressWarnings("unchecked")
  public record P4<O, F1, F2, F3, F4>(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2, RecordCodecBuilder<O, F3> f3,
                    RecordCodecBuilder<O, F4> f4) {
    public RecordCodecBuilder<O, O> apply(Instance<O> inst, Function4<F1, F2, F3, F4, O> fn) {
      return build(List.of(f1, f2, f3, f4), v -> fn.apply((F1) v[0], (F2) v[1], (F3) v[2], (F4) v[3]));
    }
  }

  @SuppressWarnings("unchecked")
  public record P5<O, F1, F2, F3, F4, F5>(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2, RecordCodecBuilder<O, F3> f3,
                      RecordCodecBuilder<O, F4> f4, RecordCodecBuilder<O, F5> f5) {
    public RecordCodecBuilder<O, O> apply(Instance<O> inst, Function5<F1, F2, F3, F4, F5, O> fn) {
      return build(List.of(f1, f2, f3, f4, f5), v -> fn.apply((F1) v[0], (F2) v[1], (F3) v[2], (F4) v[3], (F5) v[4]));
    }
  }
}
