// Stand-in for Minecraft's ConfiguredFeature: a feature with its settings.
package net.minecraft.world.level.levelgen.feature;

import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;

public record ConfiguredFeature(Feature<FeatureConfiguration> feature, FeatureConfiguration config) {
  public static final Codec<ConfiguredFeature> DIRECT_CODEC = BuiltInRegistries.registry(Registries.FEATURE).byNameCodec()
      .dispatch(ConfiguredFeature::feature, Feature::configuredCodec);

  /**
   * No chunk generator is passed here, where Minecraft's place also hands one to the feature.
   */
  public boolean place(WorldGenLevel level, RandomSource random, BlockPos origin) {
    return feature.place(new FeaturePlaceContext<>(level, random, origin, config));
  }
}
