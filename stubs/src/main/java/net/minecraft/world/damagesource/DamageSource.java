// Stand-in for Minecraft's DamageSource: a damage kind with its direct and causing entities.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

import org.jspecify.annotations.Nullable;

public record DamageSource(String type, @Nullable Entity directEntity, @Nullable Entity causingEntity) {
  public @Nullable Entity getEntity() {
    return causingEntity;
  }
}
