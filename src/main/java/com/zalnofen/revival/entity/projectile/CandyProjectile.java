/*
 * Gives thrown item projectiles a shared impact. Subclasses supply the damage and the sound. The
 * base onHit dispatches entity hits to onHitEntity, so the entity is hurt before this class plays
 * the sound and removes the projectile on the server.
 */
package com.zalnofen.revival.entity.projectile;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.throwableitemprojectile.ThrowableItemProjectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

/**
 * A thrown item that hurts what it hits by {@link #damage()}, and plays {@link #impactSound()}
 * and ends at any impact.
 */
public abstract class CandyProjectile extends ThrowableItemProjectile {

    protected CandyProjectile(EntityType<? extends CandyProjectile> type, Level level) {
        super(type, level);
    }

    protected CandyProjectile(EntityType<? extends CandyProjectile> type, LivingEntity owner, Level level, ItemStack item) {
        super(type, owner, level, item);
    }

    /** Damage dealt to the entity hit. */
    protected abstract float damage();

    /** Sound played at every impact. */
    protected abstract SoundEvent impactSound();

    @Override
    protected void onHitEntity(EntityHitResult hitResult) {
        super.onHitEntity(hitResult);
        if (level() instanceof ServerLevel level) {
            // The thrown damage source credits the owner, which may be null when nothing threw it;
            // client copies never deal damage.
            hitResult.getEntity().hurtServer(level, damageSources().thrown(this, getOwner()), damage());
        }
    }

    @Override
    protected void onHit(HitResult hitResult) {
        super.onHit(hitResult);
        if (!level().isClientSide()) {
            playSound(impactSound(), 1.0F, 1.0F);
            // Discarding after every impact, block or entity, makes each projectile hit at most
            // once.
            discard();
        }
    }
}
