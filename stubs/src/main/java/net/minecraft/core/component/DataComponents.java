// Stand-in for Minecraft's DataComponents: the vanilla components the mod sets.
package net.minecraft.core.component;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.component.CustomModelData;
import net.minecraft.world.item.component.TypedEntityData;

public final class DataComponents {
  /**
   * This stub sets only a saved codec for each component, whereas Minecraft also gives these
   * components a network stream codec.
   */
  public static final DataComponentType<CustomModelData> CUSTOM_MODEL_DATA =
      register("custom_model_data", DataComponentType.<CustomModelData>builder().persistent(CustomModelData.CODEC));
  public static final DataComponentType<TypedEntityData<EntityType<?>>> ENTITY_DATA = register("entity_data",
      DataComponentType.<TypedEntityData<EntityType<?>>>builder().persistent(TypedEntityData.codec(BuiltInRegistries.ENTITY_TYPE.byNameCodec())));
  public static final DataComponentType<PotionContents> POTION_CONTENTS =
      register("potion_contents", DataComponentType.<PotionContents>builder().persistent(PotionContents.CODEC));

  private DataComponents() {}

  private static <T> DataComponentType<T> register(String name, DataComponentType.Builder<T> builder) {
    DataComponentType<T> type = builder.build();
    BuiltInRegistries.DATA_COMPONENT_TYPE.register(Identifier.withDefaultNamespace(name), type);
    return type;
  }
}
