// Stand-in for Minecraft's DamageSources: makes the damage sources the mod deals.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.jspecify.annotations.Nullable;

public class DamageSources {
  public DamageSource mobAttack(LivingEntity mob) {
    return new DamageSource("mob", mob, mob);
  }

  public DamageSource playerAttack(Player player) {
    return new DamageSource("player", player, player);
  }

  public DamageSource indirectMagic(Entity direct, @Nullable Entity causing) {
    return new DamageSource("indirect_magic", direct, causing);
  }

  public DamageSource thrown(Entity direct, @Nullable Entity causing) {
    return new DamageSource("thrown", direct, causing);
  }
}
