// Stand-in for Minecraft's ChunkGenerator: answers column questions from a level's block map; there is no terrain generator.
package net.minecraft.world.level.chunk;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;

public class ChunkGenerator {
  private final BlockGetter blocks;

  public ChunkGenerator(BlockGetter blocks) {
    this.blocks = blocks;
  }

  public NoiseColumn getBaseColumn(int x, int z, LevelHeightAccessor height, RandomState randomState) {
    BlockState[] column = new BlockState[height.getHeight()];
    for (int i = 0; i < column.length; i++) {
      column[i] = blocks.getBlockState(new BlockPos(x, height.getMinY() + i, z));
    }
    return new NoiseColumn(height.getMinY(), column);
  }

  public int getFirstOccupiedHeight(int x, int z, Heightmap.Types type, LevelHeightAccessor height, RandomState randomState) {
    for (int y = height.getMaxY(); y >= height.getMinY(); y--) {
      BlockState state = blocks.getBlockState(new BlockPos(x, y, z));
      if (type == Heightmap.Types.OCEAN_FLOOR_WG ? state.isSolid() : !state.isAir()) {
        return y + 1;
      }
    }
    return height.getMinY();
  }
}
