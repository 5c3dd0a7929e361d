// Stand-in for Minecraft's PlacementModifierType: the codec of a kind of placement modifier, and the vanilla kinds data files name.
package net.minecraft.world.level.levelgen.placement;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;

@FunctionalInterface
public interface PlacementModifierType<P extends PlacementModifier> {
  /**
   * Only four kinds are registered here; Minecraft registers more, such as count and
   * rarity_filter, so placements naming those won't decode.
   */
  PlacementModifierType<BiomeFilter> BIOME_FILTER = register("biome", BiomeFilter.CODEC);
  PlacementModifierType<HeightmapPlacement> HEIGHTMAP = register("heightmap", HeightmapPlacement.CODEC);
  PlacementModifierType<HeightRangePlacement> HEIGHT_RANGE = register("height_range", HeightRangePlacement.CODEC);
  PlacementModifierType<InSquarePlacement> IN_SQUARE = register("in_square", InSquarePlacement.CODEC);

  MapCodec<P> codec();

  private static <P extends PlacementModifier> PlacementModifierType<P> register(String name, MapCodec<P> codec) {
    PlacementModifierType<P> type = () -> codec;
    BuiltInRegistries.registry(Registries.PLACEMENT_MODIFIER_TYPE).register(Identifier.withDefaultNamespace(name), type);
    return type;
  }
}
