// Stand-in for Minecraft's Biomes: the vanilla biomes the region and its points name, empty here, each in #minecraft:is_overworld.
package net.minecraft.world.level.biome;

import java.util.List;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public final class Biomes {
  private static final Registry<Biome> REGISTRY = BuiltInRegistries.registry(Registries.BIOME);
  public static final ResourceKey<Biome> PLAINS = key("plains");
  public static final ResourceKey<Biome> FOREST = key("forest");
  public static final ResourceKey<Biome> DARK_FOREST = key("dark_forest");
  public static final ResourceKey<Biome> WINDSWEPT_FOREST = key("windswept_forest");
  public static final ResourceKey<Biome> DESERT = key("desert");
  public static final ResourceKey<Biome> DRIPSTONE_CAVES = key("dripstone_caves");

  private Biomes() {}

  /**
   * Each call registers an empty biome under the name and binds it to the is_overworld tag, unlike
   * Minecraft's Biomes, which only creates keys.
   */
  private static ResourceKey<Biome> key(String name) {
    Identifier id = Identifier.withDefaultNamespace(name);
    REGISTRY.register(id, new Biome(List.of(), Map.of()));
    REGISTRY.bindTag(TagKey.create(Registries.BIOME, Identifier.withDefaultNamespace("is_overworld")), List.of(id));
    return ResourceKey.create(Registries.BIOME, id);
  }
}
