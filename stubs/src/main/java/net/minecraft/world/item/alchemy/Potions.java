// Stand-in for Minecraft's Potions: the vanilla potions the mod sells.
package net.minecraft.world.item.alchemy;

import net.minecraft.core.Holder;

public final class Potions {
  /**
   * These are direct holders, not entries registered in the potion registry as vanilla's are.
   */
  public static final Holder<Potion> HEALING = Holder.direct(new Potion("healing"));
  public static final Holder<Potion> NIGHT_VISION = Holder.direct(new Potion("night_vision"));

  private Potions() {}
}
