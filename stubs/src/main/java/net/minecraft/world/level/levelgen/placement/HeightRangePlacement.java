// Stand-in for Minecraft's HeightRangePlacement: moves a position to a height drawn from a provider; only a uniform one between absolute anchors is read.
package net.minecraft.world.level.levelgen.placement;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;

public class HeightRangePlacement extends PlacementModifier {
  private static final Codec<Integer> ANCHOR = Codec.INT.fieldOf("absolute").codec();
  public static final MapCodec<HeightRangePlacement> CODEC = RecordCodecBuilder.<HeightRangePlacement>create(i -> i.group(
      ANCHOR.fieldOf("min_inclusive").forGetter(p -> p.min),
      ANCHOR.fieldOf("max_inclusive").forGetter(p -> p.max)).apply(i, HeightRangePlacement::new)).fieldOf("height");

  private final int min;
  private final int max;

  private HeightRangePlacement(int min, int max) {
    this.min = min;
    this.max = max;
  }

  @Override
  public Stream<BlockPos> getPositions(PlacementContext context, RandomSource random, BlockPos origin) {
    // Uniform from min to max inclusive; this stub has no check for max below min, where Minecraft
    // logs and uses min.
    return Stream.of(new BlockPos(origin.getX(), min + random.nextInt(max - min + 1), origin.getZ()));
  }

  @Override
  public PlacementModifierType<?> type() {
    return PlacementModifierType.HEIGHT_RANGE;
  }
}
