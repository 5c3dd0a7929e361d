// Stand-in for NeoForge's ModConfigSpec: typed values holding their defaults until set; no file.
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.DoubleSupplier;
import java.util.function.IntSupplier;
import java.util.function.Predicate;
import java.util.function.Supplier;

public class ModConfigSpec {
  private final List<ConfigValue<?>> values;

  private ModConfigSpec(List<ConfigValue<?>> values) {
    this.values = List.copyOf(values);
  }

  public List<ConfigValue<?>> values() {
    return values;
  }

  public static class Builder {
    private final List<String> path = new ArrayList<>();
    private final List<ConfigValue<?>> values = new ArrayList<>();

    public Builder comment(String... comment) {
      return this;
    }

    public Builder push(String name) {
      path.add(name);
      return this;
    }

    public Builder pop() {
      path.remove(path.size() - 1);
      return this;
    }

    private <V extends ConfigValue<?>> V add(V value) {
      values.add(value);
      return value;
    }

    private String name(String name) {
      return path.isEmpty() ? name : String.join(".", path) + "." + name;
    }

    public BooleanValue define(String name, boolean defaultValue) {
      return add(new BooleanValue(name(name), defaultValue));
    }

    public IntValue defineInRange(String name, int defaultValue, int min, int max) {
      return add(new IntValue(name(name), defaultValue, min, max));
    }

    public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
      return add(new DoubleValue(name(name), defaultValue, min, max));
    }

    public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String name, List<? extends T> defaultValue,
                                  Supplier<T> newElement, Predicate<Object> validator) {
      return add(new ConfigValue<>(name(name), defaultValue));
    }

    public ModConfigSpec build() {
      return new ModConfigSpec(values);
    }
  }

  public static class ConfigValue<T> implements Supplier<T> {
    private final String path;
    private T value;

    ConfigValue(String path, T defaultValue) {
      this.path = path;
      this.value = defaultValue;
    }

    public String getPath() {
      return path;
    }

    @Override
    public T get() {
      return value;
    }

    public void set(T value) {
      this.value = value;
    }
  }

  public static class BooleanValue extends ConfigValue<Boolean> implements BooleanSupplier {
    BooleanValue(String path, boolean defaultValue) {
      super(path, defaultValue);
    }

    @Override
    public boolean getAsBoolean() {
      return get();
    }
  }

  public static class IntValue extends ConfigValue<Integer> implements IntSupplier {
    private final int min;
    private final int max;

    IntValue(String path, int defaultValue, int min, int max) {
      super(path, defaultValue);
      this.min = min;
      this.max = max;
    }

    @Override
    public void set(Integer value) {
      super.set(Math.max(min, Math.min(max, value)));
    }

    @Override
    public int getAsInt() {
      return get();
    }
  }

  public static class DoubleValue extends ConfigValue<Double> implements DoubleSupplier {
    private final double min;
    private final double max;

    DoubleValue(String path, double defaultValue, double min, double max) {
      super(path, defaultValue);
      this.min = min;
      this.max = max;
    }

    @Override
    public void set(Double value) {
      super.set(Math.max(min, Math.min(max, value)));
    }

    @Override
    public double getAsDouble() {
      return get();
    }
  }
}
