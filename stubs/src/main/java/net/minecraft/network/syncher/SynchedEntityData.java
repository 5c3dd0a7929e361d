// Stand-in for Minecraft's SynchedEntityData: an entity's synced values; one process, so a client copy is handed them.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SynchedEntityData {
  private static final Map<Class<?>, Integer> NEXT_ID = new HashMap<>();

  private final Map<Integer, DataValue<?>> values;
  private final Map<Integer, DataValue<?>> defaults;

  private SynchedEntityData(Map<Integer, DataValue<?>> values) {
    this.values = values;
    this.defaults = Map.copyOf(values);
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
    return (T) values.get(accessor.id()).value();
  }

  /**
   * Unlike Minecraft, set never compares with the old value, marks nothing dirty and never calls
   * the owner's onSyncedDataUpdated. It only stores the value after get has checked the id.
   */
  public <T> void set(EntityDataAccessor<T> accessor, T value) {
    get(accessor);
    values.put(accessor.id(), new DataValue<>(accessor.id(), accessor.serializer(), value));
  }

  /** What the server sends when a client starts to track the entity. */
  public List<DataValue<?>> getNonDefaultValues() {
    return values.values().stream().filter(v -> !v.equals(defaults.get(v.id()))).toList();
  }

  /** The client's copy takes the values sent. */
  public void assignValues(List<DataValue<?>> sent) {
    sent.forEach(v -> values.put(v.id(), v));
  }

  public record DataValue<T>(int id, EntityDataSerializer<T> serializer, T value) {}

  public static class Builder {
    private final Map<Integer, DataValue<?>> values = new HashMap<>();

    /**
     * The owner is ignored here; Minecraft keeps it so that updates reach the entity.
     */
    public Builder(Object owner) {
    }

    public <T> Builder define(EntityDataAccessor<T> accessor, T value) {
      if (values.containsKey(accessor.id())) {
        throw new IllegalArgumentException("Duplicate entity data id " + accessor.id());
      }
      values.put(accessor.id(), new DataValue<>(accessor.id(), accessor.serializer(), value));
      return this;
    }

    public SynchedEntityData build() {
      return new SynchedEntityData(values);
    }
  }
}
