// Stand-in for Minecraft's Feature: places blocks at an origin.
package net.minecraft.world.level.levelgen.feature;

import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;

public abstract class Feature<FC extends FeatureConfiguration> {
  private final Codec<FC> configCodec;

  protected Feature(Codec<FC> configCodec) {
    this.configCodec = configCodec;
  }

  public Codec<FC> configCodec() {
    return configCodec;
  }

  public abstract boolean place(FeaturePlaceContext<FC> context);

  protected void setBlock(WorldGenLevel level, BlockPos pos, BlockState state) {
    level.setBlock(pos, state, 3);
  }
}
