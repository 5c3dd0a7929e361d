// Stand-in for Minecraft's LevelHeightAccessor: the world's vertical bounds.
package net.minecraft.world.level;

public interface LevelHeightAccessor {
  int getMinY();

  int getHeight();

  default int getMaxY() {
    return getMinY() + getHeight() - 1;
  }
}
