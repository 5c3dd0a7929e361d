// Stand-in for Minecraft's Heightmap: the kinds of height a column is measured by.
package net.minecraft.world.level.levelgen;

import com.mojang.serialization.Codec;

import net.minecraft.util.StringRepresentable;

public final class Heightmap {
  private Heightmap() {}

  public enum Types implements StringRepresentable {
    /**
     * Only four types here, where Minecraft also has WORLD_SURFACE and OCEAN_FLOOR.
     */
    WORLD_SURFACE_WG,
    OCEAN_FLOOR_WG,
    MOTION_BLOCKING,
    MOTION_BLOCKING_NO_LEAVES;

    public static final Codec<Types> CODEC = StringRepresentable.fromEnum(Types::values);

    @Override
    public String getSerializedName() {
      return name();
    }
  }
}
