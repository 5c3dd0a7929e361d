// Stand-in for Minecraft's Heightmap: the kinds of height a column is measured by.
package net.minecraft.world.level.levelgen;

public final class Heightmap {
  private Heightmap() {}

  public enum Types {
    WORLD_SURFACE_WG,
    OCEAN_FLOOR_WG,
    MOTION_BLOCKING,
    MOTION_BLOCKING_NO_LEAVES
  }
}
