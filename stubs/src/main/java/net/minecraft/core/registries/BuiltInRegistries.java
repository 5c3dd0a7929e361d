// Stand-in for Minecraft's BuiltInRegistries: one registry per key, made on first use.
package net.minecraft.core.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class BuiltInRegistries {
  private static final Map<Identifier, Registry<?>> REGISTRIES = new LinkedHashMap<>();

  public static final Registry<Block> BLOCK = registry(Registries.BLOCK);
  public static final Registry<Item> ITEM = registry(Registries.ITEM);
  public static final Registry<DataComponentType<?>> DATA_COMPONENT_TYPE = registry(Registries.DATA_COMPONENT_TYPE);
  public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = registry(Registries.BLOCK_ENTITY_TYPE);
  public static final Registry<EntityType<?>> ENTITY_TYPE = registry(Registries.ENTITY_TYPE);
  public static final Registry<MenuType<?>> MENU = registry(Registries.MENU);
  public static final Registry<RecipeType<?>> RECIPE_TYPE = registry(Registries.RECIPE_TYPE);
  public static final Registry<RecipeSerializer<?>> RECIPE_SERIALIZER = registry(Registries.RECIPE_SERIALIZER);
  public static final Registry<SoundEvent> SOUND_EVENT = registry(Registries.SOUND_EVENT);

  private BuiltInRegistries() {}

  @SuppressWarnings("unchecked")
  public static synchronized <T> Registry<T> registry(ResourceKey<? extends Registry<T>> key) {
    // Registries here never freeze, so entries can be added at any time; Minecraft's built-in
    // registries reject new entries once frozen after bootstrap.
    return (Registry<T>) REGISTRIES.computeIfAbsent(key.identifier(), id -> new Registry<>(key));
  }

  public static synchronized Map<Identifier, Registry<?>> all() {
    return new LinkedHashMap<>(REGISTRIES);
  }
}
