// Stand-in for Minecraft's DefaultAttributes: the attributes registered per entity type.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;

public final class DefaultAttributes {
  /**
   * Starts empty, filled through put; Minecraft's table ships with vanilla entity types.
   */
  private static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new HashMap<>();

  private DefaultAttributes() {}

  public static void put(EntityType<?> type, AttributeSupplier supplier) {
    SUPPLIERS.put(type, supplier);
  }

  public static boolean hasSupplier(EntityType<?> type) {
    return SUPPLIERS.containsKey(type);
  }

  public static AttributeSupplier getSupplier(EntityType<?> type) {
    AttributeSupplier supplier = SUPPLIERS.get(type);
    if (supplier == null) {
      throw new IllegalStateException("No attributes registered for " + type);
    }
    return supplier;
  }
}
