// Stand-in for FML's ModContainer: one loaded mod.
package net.neoforged.fml;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
  private final String modId;

  public ModContainer(String modId) {
    this.modId = modId;
  }

  public String getModId() {
    return modId;
  }

  /**
   * Ignored here; NeoForge registers the spec and loads the config.
   */
  public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
  }
}
