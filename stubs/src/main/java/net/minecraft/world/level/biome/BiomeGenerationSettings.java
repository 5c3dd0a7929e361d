// Stand-in for Minecraft's BiomeGenerationSettings: the placed features of each generation step.
package net.minecraft.world.level.biome;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

public class BiomeGenerationSettings {
  private final Map<GenerationStep.Decoration, List<Holder<PlacedFeature>>> features = new EnumMap<>(GenerationStep.Decoration.class);

  public List<Holder<PlacedFeature>> getFeatures(GenerationStep.Decoration step) {
    // Creates and returns a mutable list; Minecraft's settings are fixed once built.
    return features.computeIfAbsent(step, s -> new ArrayList<>());
  }
}
