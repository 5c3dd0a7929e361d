// Stand-in for Minecraft's BiomeFilter: keeps a position only when its biome lists the placed feature being run.
package net.minecraft.world.level.levelgen.placement;

import com.mojang.serialization.MapCodec;

import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;

public class BiomeFilter extends PlacementModifier {
  public static final MapCodec<BiomeFilter> CODEC = MapCodec.unit(new BiomeFilter());

  private BiomeFilter() {}

  @Override
  public Stream<BlockPos> getPositions(PlacementContext context, RandomSource random, BlockPos origin) {
    PlacedFeature feature = context.topFeature().orElseThrow();
    // Checks only the generator's single biome, where Minecraft checks the biome at the origin.
    return context.generator().biome.value().features().stream().anyMatch(step -> step.stream().anyMatch(h -> h.value() == feature))
        ? Stream.of(origin) : Stream.empty();
  }

  @Override
  public PlacementModifierType<?> type() {
    return PlacementModifierType.BIOME_FILTER;
  }
}
