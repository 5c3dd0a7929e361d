// Stand-in for Minecraft's HeightmapPlacement: moves a position onto its column's height, or drops it from an empty column.
package net.minecraft.world.level.levelgen.placement;

import com.mojang.serialization.MapCodec;

import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.Heightmap;

public class HeightmapPlacement extends PlacementModifier {
  public static final MapCodec<HeightmapPlacement> CODEC = Heightmap.Types.CODEC.fieldOf("heightmap").xmap(HeightmapPlacement::new, p -> p.heightmap);

  private final Heightmap.Types heightmap;

  private HeightmapPlacement(Heightmap.Types heightmap) {
    this.heightmap = heightmap;
  }

  @Override
  public Stream<BlockPos> getPositions(PlacementContext context, RandomSource random, BlockPos origin) {
    int y = context.getHeight(heightmap, origin.getX(), origin.getZ());
    return y > context.getMinY() ? Stream.of(new BlockPos(origin.getX(), y, origin.getZ())) : Stream.empty();
  }

  @Override
  public PlacementModifierType<?> type() {
    return PlacementModifierType.HEIGHTMAP;
  }
}
