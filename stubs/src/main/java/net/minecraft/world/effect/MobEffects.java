// Stand-in for Minecraft's MobEffects: the vanilla effects the mod gives.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public final class MobEffects {
  public static final Holder<MobEffect> POISON = Holder.direct(new MobEffect("poison"));
  public static final Holder<MobEffect> SLOWNESS = Holder.direct(new MobEffect("slowness"));
  public static final Holder<MobEffect> DARKNESS = Holder.direct(new MobEffect("darkness"));

  private MobEffects() {}
}
