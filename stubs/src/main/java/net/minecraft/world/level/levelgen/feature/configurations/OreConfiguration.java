// Stand-in for Minecraft's OreConfiguration: the ore blocks of a vein; host tests and vein size are not read.
package net.minecraft.world.level.levelgen.feature.configurations;

import com.mojang.serialization.Codec;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Block;

public record OreConfiguration(List<Block> ores) implements FeatureConfiguration {
  public static final Codec<OreConfiguration> CODEC = BuiltInRegistries.BLOCK.byNameCodec().fieldOf("Name").codec().fieldOf("state")
      .codec().listOf().fieldOf("targets").codec().xmap(OreConfiguration::new, OreConfiguration::ores);
}
