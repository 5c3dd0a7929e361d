// Stand-in for Minecraft's WorldlyContainer: a container whose slots are reached per block face.
package net.minecraft.world;

import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;

import org.jspecify.annotations.Nullable;

public interface WorldlyContainer extends Container {
  int[] getSlotsForFace(Direction side);

  boolean canPlaceItemThroughFace(int slot, ItemStack stack, @Nullable Direction side);

  boolean canTakeItemThroughFace(int slot, ItemStack stack, Direction side);
}
