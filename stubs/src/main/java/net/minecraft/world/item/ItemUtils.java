// Stand-in for Minecraft's ItemUtils: swapping one used item for its result.
package net.minecraft.world.item;

import net.minecraft.world.entity.player.Player;

public final class ItemUtils {
  private ItemUtils() {}

  public static ItemStack createFilledResult(ItemStack held, Player player, ItemStack result) {
    if (player.hasInfiniteMaterials()) {
      if (player.getInventory().countItem(result.getItem()) == 0) {
        player.getInventory().add(result);
      }
      return held;
    }
    held.shrink(1);
    if (held.isEmpty()) {
      return result;
    }
    if (!player.getInventory().add(result)) {
      player.drop(result, false);
    }
    return held;
  }
}
