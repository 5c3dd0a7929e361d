// Stand-in for Minecraft's PlacementModifierType: the codec of a kind of placement modifier.
package net.minecraft.world.level.levelgen.placement;

import com.mojang.serialization.MapCodec;

@FunctionalInterface
public interface PlacementModifierType<P extends PlacementModifier> {
  MapCodec<P> codec();
}
