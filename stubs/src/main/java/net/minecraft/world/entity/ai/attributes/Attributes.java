// Stand-in for Minecraft's Attributes: the vanilla attributes the mod sets.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;

public final class Attributes {
  public static final Holder<Attribute> MAX_HEALTH = of("max_health", 20.0);
  public static final Holder<Attribute> ATTACK_DAMAGE = of("attack_damage", 2.0);
  public static final Holder<Attribute> ATTACK_KNOCKBACK = of("attack_knockback", 0.0);
  public static final Holder<Attribute> KNOCKBACK_RESISTANCE = of("knockback_resistance", 0.0);
  public static final Holder<Attribute> FOLLOW_RANGE = of("follow_range", 32.0);
  public static final Holder<Attribute> MOVEMENT_SPEED = of("movement_speed", 0.7);
  public static final Holder<Attribute> FLYING_SPEED = of("flying_speed", 0.4);
  public static final Holder<Attribute> STEP_HEIGHT = of("step_height", 0.6);

  private Attributes() {}

  /**
   * No bounds are kept; Minecraft's ranged attributes clamp values to a minimum and maximum.
   */
  private static Holder<Attribute> of(String name, double defaultValue) {
    return Holder.direct(new Attribute(name, defaultValue));
  }
}
