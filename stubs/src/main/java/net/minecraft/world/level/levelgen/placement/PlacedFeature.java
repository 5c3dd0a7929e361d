// Stand-in for Minecraft's PlacedFeature: a configured feature with its placement modifiers.
package net.minecraft.world.level.levelgen.placement;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;

public record PlacedFeature(Holder<ConfiguredFeature> feature, List<PlacementModifier> placement) {
  public static final Codec<Holder<PlacedFeature>> CODEC = BuiltInRegistries.registry(Registries.PLACED_FEATURE).holderByNameCodec();
  /**
   * The feature field takes only a registered name in this stub; in Minecraft it may also be an
   * inline configured feature object.
   */
  public static final Codec<PlacedFeature> DIRECT_CODEC = RecordCodecBuilder.create(i -> i.group(
      BuiltInRegistries.registry(Registries.CONFIGURED_FEATURE).holderByNameCodec().fieldOf("feature").forGetter(PlacedFeature::feature),
      PlacementModifier.CODEC.listOf().fieldOf("placement").forGetter(PlacedFeature::placement)).apply(i, PlacedFeature::new));

  public boolean placeWithBiomeCheck(WorldGenLevel level, ChunkGenerator generator, RandomSource random, BlockPos origin) {
    PlacementContext context = new PlacementContext(level, generator, Optional.of(this));
    Stream<BlockPos> positions = Stream.of(origin);
    for (PlacementModifier modifier : placement) {
      positions = positions.flatMap(p -> modifier.getPositions(context, random, p));
    }
    return positions.map(p -> feature.value().place(level, random, p)).reduce(false, Boolean::logicalOr);
  }
}
