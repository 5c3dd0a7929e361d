// Stand-in for Minecraft's SoundEvents: the vanilla sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;

public final class SoundEvents {
  public static final SoundEvent RAVAGER_ATTACK = of("entity.ravager.attack");
  public static final SoundEvent RAVAGER_STEP = of("entity.ravager.step");
  public static final SoundEvent ELDER_GUARDIAN_AMBIENT_LAND = of("entity.elder_guardian.ambient_land");
  public static final SoundEvent ENDER_EYE_DEATH = of("entity.ender_eye.death");
  public static final SoundEvent EVOKER_CAST_SPELL = of("entity.evoker.cast_spell");
  public static final SoundEvent ZOMBIE_VILLAGER_CURE = of("entity.zombie_villager.cure");
  public static final SoundEvent AMETHYST_BLOCK_CHIME = of("block.amethyst_block.chime");
  public static final SoundEvent GENERIC_SPLASH = of("entity.generic.splash");
  public static final Holder<SoundEvent> BREEZE_WIND_CHARGE_BURST = Holder.direct(of("entity.breeze_wind_charge.burst"));
  public static final SoundEvent ROOTED_DIRT_BREAK = of("block.rooted_dirt.break");
  public static final SoundEvent ROOTED_DIRT_PLACE = of("block.rooted_dirt.place");
  public static final SoundEvent FUNGUS_BREAK = of("block.fungus.break");
  public static final SoundEvent PLAYER_LEVELUP = of("entity.player.levelup");
  public static final SoundEvent ENCHANTMENT_TABLE_USE = of("block.enchantment_table.use");
  public static final SoundEvent BOTTLE_EMPTY = of("item.bottle.empty");
  public static final SoundEvent BOTTLE_FILL = of("item.bottle.fill");
  public static final SoundEvent BLAZE_SHOOT = of("entity.blaze.shoot");
  public static final SoundEvent BUCKET_EMPTY = of("item.bucket.empty");
  public static final SoundEvent WITCH_THROW = of("entity.witch.throw");
  public static final SoundEvent BREEZE_SHOOT = of("entity.breeze.shoot");
  public static final SoundEvent SMITHING_TABLE_USE = of("block.smithing_table.use");
  public static final SoundEvent SNOWBALL_THROW = of("entity.snowball.throw");

  private SoundEvents() {}

  /**
   * Unlike Minecraft, these sounds are not registered in the sound event registry; of only builds
   * the id in the minecraft namespace.
   */
  private static SoundEvent of(String path) {
    return SoundEvent.createVariableRangeEvent(Identifier.withDefaultNamespace(path));
  }
}
