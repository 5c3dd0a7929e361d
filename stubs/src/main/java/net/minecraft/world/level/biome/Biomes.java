// Stand-in for Minecraft's Biomes: keys of the vanilla biomes the region and its points name.
package net.minecraft.world.level.biome;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class Biomes {
  public static final ResourceKey<Biome> PLAINS = key("plains");
  public static final ResourceKey<Biome> FOREST = key("forest");
  public static final ResourceKey<Biome> DARK_FOREST = key("dark_forest");
  public static final ResourceKey<Biome> WINDSWEPT_FOREST = key("windswept_forest");
  public static final ResourceKey<Biome> DESERT = key("desert");
  public static final ResourceKey<Biome> DRIPSTONE_CAVES = key("dripstone_caves");

  private Biomes() {}

  private static ResourceKey<Biome> key(String name) {
    return ResourceKey.create(Registries.BIOME, Identifier.withDefaultNamespace(name));
  }
}
