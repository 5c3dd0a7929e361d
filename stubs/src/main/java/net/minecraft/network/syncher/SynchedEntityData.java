// Stand-in for Minecraft's SynchedEntityData: an entity's synced values; one process, so nothing is sent.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;

public class SynchedEntityData {
  private static final Map<Class<?>, Integer> NEXT_ID = new HashMap<>();

  private final Map<Integer, Object> values;

  private SynchedEntityData(Map<Integer, Object> values) {
    this.values = values;
  }

  public static synchronized <T> EntityDataAccessor<T> defineId(Class<?> owner, EntityDataSerializer<T> serializer) {
    int id = NEXT_ID.getOrDefault(owner, idsOfSuperclasses(owner.getSuperclass()));
    NEXT_ID.put(owner, id + 1);
    return new EntityDataAccessor<>(id, serializer);
  }

  private static int idsOfSuperclasses(Class<?> type) {
    int count = 0;
    for (Class<?> c = type; c != null; c = c.getSuperclass()) {
      count = Math.max(count, NEXT_ID.getOrDefault(c, 0));
    }
    return count;
  }

  @SuppressWarnings("unchecked")
  public <T> T get(EntityDataAccessor<T> accessor) {
    if (!values.containsKey(accessor.id())) {
      throw new IllegalStateException("Undefined entity data " + accessor.id());
    }
    return (T) values.get(accessor.id());
  }

  public <T> void set(EntityDataAccessor<T> accessor, T value) {
    get(accessor);
    values.put(accessor.id(), value);
  }

  public static class Builder {
    private final Map<Integer, Object> values = new HashMap<>();

    public Builder(Object owner) {
    }

    public <T> Builder define(EntityDataAccessor<T> accessor, T value) {
      if (values.containsKey(accessor.id())) {
        throw new IllegalArgumentException("Duplicate entity data id " + accessor.id());
      }
      values.put(accessor.id(), value);
      return this;
    }

    public SynchedEntityData build() {
      return new SynchedEntityData(values);
    }
  }
}
