// Stand-in for Minecraft's Biome: its generation settings.
package net.minecraft.world.level.biome;

public class Biome {
  private final BiomeGenerationSettings generationSettings;

  public Biome(BiomeGenerationSettings generationSettings) {
    this.generationSettings = generationSettings;
  }

  public BiomeGenerationSettings getGenerationSettings() {
    return generationSettings;
  }
}
