// Stand-in for NeoForge's ModConfigSpec: typed values holding their defaults until set; no file.
package net.neoforged.neoforge.common;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.DoubleSupplier;
import java.util.function.IntSupplier;
import java.util.function.Predicate;
import java.util.function.Supplier;

public class ModConfigSpec {
  private ModConfigSpec() {}

  public static class Builder {
    public Builder comment(String... comment) {
      return this;
    }

    public Builder push(String name) {
      return this;
    }

    public Builder pop() {
      return this;
    }

    public BooleanValue define(String name, boolean defaultValue) {
      return new BooleanValue(defaultValue);
    }

    public IntValue defineInRange(String name, int defaultValue, int min, int max) {
      return new IntValue(defaultValue, min, max);
    }

    public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
      return new DoubleValue(defaultValue, min, max);
    }

    public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String name, List<? extends T> defaultValue,
                                  Supplier<T> newElement, Predicate<Object> validator) {
      // newElement and validator are ignored; NeoForge checks each list element with the
      // validator.
      return new ConfigValue<>(defaultValue);
    }

    public ModConfigSpec build() {
      return new ModConfigSpec();
    }
  }

  public static class ConfigValue<T> implements Supplier<T> {
    private T value;

    ConfigValue(T defaultValue) {
      this.value = defaultValue;
    }

    @Override
    public T get() {
      // Gives the default until set, where NeoForge throws before the config is loaded.
      return value;
    }

    public void set(T value) {
      this.value = value;
    }
  }

  public static class BooleanValue extends ConfigValue<Boolean> implements BooleanSupplier {
    BooleanValue(boolean defaultValue) {
      super(defaultValue);
    }

    @Override
    public boolean getAsBoolean() {
      return get();
    }
  }

  public static class IntValue extends ConfigValue<Integer> implements IntSupplier {
    private final int min;
    private final int max;

    IntValue(int defaultValue, int min, int max) {
      super(defaultValue);
      this.min = min;
      this.max = max;
    }

    @Override
    public void set(Integer value) {
      // Clamps on set here; NeoForge stores the value as given and corrects it when the config is
      // checked.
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

    DoubleValue(double defaultValue, double min, double max) {
      super(defaultValue);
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
