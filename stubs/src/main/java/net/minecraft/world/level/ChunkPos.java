// Stand-in for Minecraft's ChunkPos: a 16x16 column of the world.
package net.minecraft.world.level;

public record ChunkPos(int x, int z) {
  public int getMiddleBlockX() {
    return (x << 4) + 7;
  }

  public int getMiddleBlockZ() {
    return (z << 4) + 7;
  }
}
