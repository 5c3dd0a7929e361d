// Stand-in for Minecraft's ItemCooldowns: ticks left before an item can be used again.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public class ItemCooldowns {
  private final Map<Item, Integer> cooldowns = new HashMap<>();

  /**
   * Keyed by Item here; Minecraft keys by cooldown group, which the use_cooldown component can
   * set.
   */
  public void addCooldown(ItemStack stack, int ticks) {
    cooldowns.put(stack.getItem(), ticks);
  }

  public boolean isOnCooldown(ItemStack stack) {
    return cooldowns.getOrDefault(stack.getItem(), 0) > 0;
  }

  public int getCooldown(ItemStack stack) {
    return cooldowns.getOrDefault(stack.getItem(), 0);
  }

  public void tick() {
    cooldowns.replaceAll((item, ticks) -> ticks - 1);
    cooldowns.values().removeIf(ticks -> ticks <= 0);
  }
}
