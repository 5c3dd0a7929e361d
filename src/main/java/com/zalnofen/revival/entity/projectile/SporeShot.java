/*
 * A mushroom-spore projectile built on CandyProjectile. It supplies the hooks CandyProjectile
 * overrides here: item, gravity, damage and impact sound. On the server, a living target it hits
 * also gets poisoned after the inherited hit handling, and on the client it draws a purple dust
 * trail.
 */
package com.zalnofen.revival.entity.projectile;

import com.zalnofen.revival.registry.ModEntities;
import com.zalnofen.revival.registry.ModItems;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;

/**
 * A mushroom spore projectile that leaves a purple dust trail.
 * Living targets it hits are also lightly poisoned.
 */
public class SporeShot extends CandyProjectile {
    public static final float DAMAGE = 3;

    /**
     * A single options object shared by every spore's trail.
     */
    private static final DustParticleOptions TRAIL = new DustParticleOptions(0x9A5AC8, 0.8f);

    public SporeShot(EntityType<? extends SporeShot> type, Level level) {
        super(type, level);
    }

    public SporeShot(Level level, LivingEntity owner, ItemStack ammo) {
        super(ModEntities.SPORE_SHOT.get(), owner, level, ammo);
    }

    @Override
    protected Item getDefaultItem() {
        return ModItems.MUSHROOM_SPORE.get();
    }

    @Override
    protected double getDefaultGravity() {
        // Gravity of 0.008 per tick, so the shot drops only slightly over its flight.
        return 0.008;
    }

    @Override
    protected float damage() {
        return DAMAGE;
    }

    @Override
    protected SoundEvent impactSound() {
        return SoundEvents.FUNGUS_BREAK;
    }

    @Override
    protected void onHitEntity(EntityHitResult hitResult) {
        super.onHitEntity(hitResult);

        // Runs after super.onHitEntity, on the server only. It gives living targets Poison for 60
        // ticks at amplifier 0, credited to the owner.
        if (level() instanceof ServerLevel && hitResult.getEntity() instanceof LivingEntity living) {
            living.addEffect(new MobEffectInstance(MobEffects.POISON, 60, 0), getOwner());
        }
    }

    @Override
    public void tick() {
        super.tick();

        if (level().isClientSide()) {
            // One particle per tick at the shot's current position, with no motion of its own.
            level().addParticle(TRAIL, getX(), getY(), getZ(), 0, 0, 0);
        }
    }
}
