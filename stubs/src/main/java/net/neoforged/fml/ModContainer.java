// Stand-in for FML's ModContainer: one loaded mod and the configs it registered.
package net.neoforged.fml;

import java.util.ArrayList;
import java.util.List;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
  private final String modId;
  private final List<ModConfigSpec> configs = new ArrayList<>();

  public ModContainer(String modId) {
    this.modId = modId;
  }

  public String getModId() {
    return modId;
  }

  public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
    configs.add(spec);
  }

  public List<ModConfigSpec> configs() {
    return configs;
  }
}
