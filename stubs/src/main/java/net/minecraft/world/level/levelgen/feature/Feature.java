// Stand-in for Minecraft's Feature: places blocks at an origin.
package net.minecraft.world.level.levelgen.feature;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.OreConfiguration;

public abstract class Feature<FC extends FeatureConfiguration> {
  public static final Feature<OreConfiguration> ORE = new Feature<>(OreConfiguration.CODEC) {
    @Override
    public boolean place(FeaturePlaceContext<OreConfiguration> context) {
      // Places one block of the first listed ore when the origin is solid; Minecraft's ore feature
      // spreads a vein over matching target blocks.
      boolean solid = context.level().getBlockState(context.origin()).isSolid();
      if (solid) {
        setBlock(context.level(), context.origin(), context.config().ores().get(0).defaultBlockState());
      }
      return solid;
    }
  };

  static {
    BuiltInRegistries.registry(Registries.FEATURE).register(Identifier.withDefaultNamespace("ore"), ORE);
  }

  private final Codec<FC> configCodec;

  protected Feature(Codec<FC> configCodec) {
    this.configCodec = configCodec;
  }

  @SuppressWarnings("unchecked")
  public MapCodec<ConfiguredFeature> configuredCodec() {
    return configCodec.fieldOf("config").xmap(c -> new ConfiguredFeature((Feature<FeatureConfiguration>) this, c), f -> (FC) f.config());
  }

  public abstract boolean place(FeaturePlaceContext<FC> context);

  protected void setBlock(WorldGenLevel level, BlockPos pos, BlockState state) {
    level.setBlock(pos, state, 3);
  }
}
