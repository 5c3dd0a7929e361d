// Stand-in for FML's ModConfig: only its type.
package net.neoforged.fml.config;

public final class ModConfig {
  public enum Type {
    COMMON,
    CLIENT,
    SERVER,
    STARTUP
  }

  private ModConfig() {}
}
