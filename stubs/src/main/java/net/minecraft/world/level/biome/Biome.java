// Stand-in for Minecraft's Biome: the placed features of each generation step and the natural spawns.
package net.minecraft.world.level.biome;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

/**
 * Spawn lists hold bare entity types, without the weights and group sizes of vanilla spawners.
 */
public record Biome(List<List<Holder<PlacedFeature>>> features, Map<String, List<EntityType<?>>> spawners) {
  public static final Codec<Biome> DIRECT_CODEC = RecordCodecBuilder.create(i -> i.group(
      PlacedFeature.CODEC.listOf().listOf().fieldOf("features").forGetter(Biome::features),
      Codec.unboundedMap(Codec.STRING, BuiltInRegistries.ENTITY_TYPE.byNameCodec().fieldOf("type").codec().listOf())
          .fieldOf("spawners").forGetter(Biome::spawners)).apply(i, Biome::new));
}
