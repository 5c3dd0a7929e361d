// Stand-in for NeoForge's ModifiableBiomeInfo: the biome's generation settings that modifiers edit.
package net.neoforged.neoforge.common.world;

import net.minecraft.world.level.biome.BiomeGenerationSettings;

public final class ModifiableBiomeInfo {
  private ModifiableBiomeInfo() {}

  public static final class BiomeInfo {
    private BiomeInfo() {}

    public static final class Builder {
      /**
       * Generation settings only; NeoForge adds climate, effects and spawns.
       */
      private final BiomeGenerationSettings generationSettings;

      public Builder(BiomeGenerationSettings generationSettings) {
        this.generationSettings = generationSettings;
      }

      public BiomeGenerationSettings getGenerationSettings() {
        return generationSettings;
      }
    }
  }
}
