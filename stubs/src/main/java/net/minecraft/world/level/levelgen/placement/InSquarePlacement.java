// Stand-in for Minecraft's InSquarePlacement: moves a position to a random column of its chunk.
package net.minecraft.world.level.levelgen.placement;

import com.mojang.serialization.MapCodec;

import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;

public class InSquarePlacement extends PlacementModifier {
  public static final MapCodec<InSquarePlacement> CODEC = MapCodec.unit(new InSquarePlacement());

  private InSquarePlacement() {}

  @Override
  public Stream<BlockPos> getPositions(PlacementContext context, RandomSource random, BlockPos origin) {
    return Stream.of(origin.offset(random.nextInt(16), 0, random.nextInt(16)));
  }

  @Override
  public PlacementModifierType<?> type() {
    return PlacementModifierType.IN_SQUARE;
  }
}
