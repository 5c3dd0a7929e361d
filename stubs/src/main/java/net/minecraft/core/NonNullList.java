// Stand-in for Minecraft's NonNullList: a fixed-size list filled with a default.
package net.minecraft.core;

import java.util.AbstractList;
import java.util.Arrays;

public class NonNullList<E> extends AbstractList<E> {
  private final Object[] items;
  private final E defaultValue;

  private NonNullList(int size, E defaultValue) {
    this.items = new Object[size];
    Arrays.fill(items, defaultValue);
    this.defaultValue = defaultValue;
  }

  public static <E> NonNullList<E> withSize(int size, E defaultValue) {
    return new NonNullList<>(size, defaultValue);
  }

  @Override
  @SuppressWarnings("unchecked")
  public E get(int index) {
    return (E) items[index];
  }

  @Override
  @SuppressWarnings("unchecked")
  public E set(int index, E value) {
    E old = (E) items[index];
    // A null becomes the default here, where Minecraft's list rejects null with an exception.
    items[index] = value == null ? defaultValue : value;
    return old;
  }

  @Override
  public int size() {
    return items.length;
  }

  @Override
  public void clear() {
    Arrays.fill(items, defaultValue);
  }
}
