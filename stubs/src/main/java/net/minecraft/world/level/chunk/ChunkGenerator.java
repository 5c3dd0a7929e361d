// Stand-in for Minecraft's ChunkGenerator: answers column questions from a level's block map, and gives every column one biome; there is no terrain generator.
package net.minecraft.world.level.chunk;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;

public class ChunkGenerator {
  public Holder<Biome> biome = BuiltInRegistries.registry(Registries.BIOME).getOrCreateHolder(Biomes.PLAINS.identifier());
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
      // Only OCEAN_FLOOR_WG tests solidity here, and every other type counts any non-air block,
      // MOTION_BLOCKING included, unlike Minecraft.
      if (type == Heightmap.Types.OCEAN_FLOOR_WG ? state.isSolid() : !state.isAir()) {
        return y;
      }
    }
    return height.getMinY() - 1;
  }
}
