/*
 * A magic projectile that carries its element as a synced int, so both sides agree on its look and
 * effect. It starts at the caster's eye height minus 0.1 and sets no velocity itself; with gravity
 * at zero it flies in a straight line. Each tick, the client draws an element-coloured trail and
 * the server removes the bolt after LIFETIME. On impact, super.onHit dispatches to onHitEntity,
 * which applies per-element damage and effects. After that, onHit adds area particles, sounds or
 * lightning and discards the bolt. The element is saved and loaded under "Element".
 */
package com.zalnofen.revival.entity.projectile;

import com.zalnofen.revival.item.ElementalBookItem;
import com.zalnofen.revival.registry.ModEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseFireBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * A straight-flying streak of elemental magic, loosed from an elemental book.
 * Glides linearly and ignores gravity — spells don't arc. The flavour varies by element
 * (flame, water, poison, etc.), and so does the payload when the bolt strikes something.
 */
public class SpellBolt extends ThrowableProjectile {
    /**
     * Holds the Element ordinal, so reordering the enum changes what existing bolts and saves
     * mean.
     */
    private static final EntityDataAccessor<Integer> DATA_ELEMENT
            = SynchedEntityData.defineId(SpellBolt.class, EntityDataSerializers.INT);

    /** Ticks of flight before the spell peters out. */
    private static final int LIFETIME = 40;

    /**
     * Used when the entity type creates the bolt; its element stays 0 until set or loaded.
     */
    public SpellBolt(EntityType<? extends SpellBolt> type, Level level) {
        super(type, level);
    }

    public SpellBolt(Level level, LivingEntity owner, ElementalBookItem.Element element) {
        super(ModEntities.SPELL_BOLT.get(), level);
        setOwner(owner);
        // start just below the caster's eyes
        setPos(owner.getX(), owner.getEyeY() - 0.1, owner.getZ());
        entityData.set(DATA_ELEMENT, element.ordinal());
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(DATA_ELEMENT, 0);
    }

    public ElementalBookItem.Element element() {
        ElementalBookItem.Element[] values = ElementalBookItem.Element.values();
        // Element has exactly six constants, because trail's switch has no default. floorMod wraps
        // any stored int into range, so 7 gives 1 and -1 gives 5.
        return values[Math.floorMod(entityData.get(DATA_ELEMENT), values.length)];
    }

    @Override
    protected double getDefaultGravity() {
        return 0;
    }

    @Override
    public void tick() {
        // super.tick moves the bolt and detects hits. After it, the client adds two particles at
        // random spots within the bolt's bounds, and the server discards it on the first tick
        // where tickCount exceeds 40.
        super.tick();

        if (level().isClientSide()) {
            for (int i = 0; i < 2; i++) {
                level().addParticle(
                        trail(),
                        getRandomX(0.3), getRandomY(), getRandomZ(0.3),
                        0, 0, 0
                );
            }
        } else if (tickCount > LIFETIME) {
            discard();
        }
    }

    private ParticleOptions trail() {
        // The switch has no default, so adding an Element constant needs a new case here.
        return switch (element()) {
            case FIRE -> random.nextBoolean() ? ParticleTypes.FLAME : ParticleTypes.SMALL_FLAME;
            case WATER -> random.nextBoolean() ? ParticleTypes.SPLASH : ParticleTypes.BUBBLE_POP;
            case POISON -> new DustParticleOptions(0x5AB83A, 1.0f);
            case AIR -> ParticleTypes.CLOUD;
            case LIGHTNING -> ParticleTypes.ELECTRIC_SPARK;
            case EARTH -> new BlockParticleOption(ParticleTypes.BLOCK, Blocks.DIRT.defaultBlockState());
        };
    }

    @Override
    protected void onHitEntity(EntityHitResult hitResult) {
        super.onHitEntity(hitResult);

        // Effects are applied only on the server and only to living targets; other entities get
        // nothing beyond super.
        if (!(level() instanceof ServerLevel level) || !(hitResult.getEntity() instanceof LivingEntity target)) return;

        Entity owner = getOwner();
        // The bolt is the direct source and the owner is credited as the cause.
        DamageSource source = damageSources().indirectMagic(this, owner);
        Vec3 flight = getDeltaMovement().multiply(1, 0, 1);
        // Only the horizontal part of the motion is kept, and a near-zero vector is not
        // normalised. For example, motion (0.6, 0.1, 0.8) gives direction (0.6, 0, 0.8).
        Vec3 direction = flight.lengthSqr() < 1.0E-6 ? Vec3.ZERO : flight.normalize();

        // LIGHTNING falls to default and does nothing here; its strike happens in onHit.
        switch (element()) {
            case FIRE -> {
                target.hurtServer(level, source, 5);
                target.igniteForSeconds(5);
            }
            case WATER -> {
                // water-sensitive mobs take extra damage
                float damage = target.isSensitiveToWater() ? 7 : 3;
                // A water-sensitive target takes 7 instead of 3.
                target.hurtServer(level, source, damage);
                target.extinguishFire();
                // knockback pushes away from the given x and z, so the negated direction drives
                // the target along the bolt's path.
                target.knockback(1.5, -direction.x, -direction.z);
            }
            case POISON -> {
                target.hurtServer(level, source, 2);
                // Poison for 120 ticks at amplifier 1, credited to the owner.
                target.addEffect(new MobEffectInstance(MobEffects.POISON, 120, 1), owner);
            }
            case AIR -> {
                target.hurtServer(level, source, 1);
                target.knockback(2.0, -direction.x, -direction.z);
                // Adds 0.8 upward on top of the knockback.
                target.push(0, 0.8, 0);
                target.hurtMarked = true; // sync the new velocity to clients
            }
            case EARTH -> {
                target.hurtServer(level, source, 6);
                // Slowness for 80 ticks at amplifier 1.
                target.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 80, 1), owner);
            }
            default -> {
            }
        }
    }

    @Override
    protected void onHit(HitResult hitResult) {
        // super.onHit runs first and dispatches to onHitEntity or onHitBlock, so entity effects
        // land before the impact effects below.
        super.onHit(hitResult);

        if (!(level() instanceof ServerLevel level)) return;

        Vec3 at = hitResult.getLocation();
        switch (element()) {
            case FIRE -> level.sendParticles(ParticleTypes.FLAME, at.x, at.y, at.z, 16, 0.3, 0.3, 0.3, 0.03);
            case WATER -> {
                // put the little fires out
                BlockPos centre = BlockPos.containing(at);
                // Scans a 5×3×5 box (75 positions) around the impact and removes any fire block
                // there.
                for (BlockPos p : BlockPos.betweenClosed(centre.offset(-2, -1, -2), centre.offset(2, 1, 2))) {
                    if (level.getBlockState(p).getBlock() instanceof BaseFireBlock) {
                        level.removeBlock(p, false);
                    }
                }

                level.sendParticles(ParticleTypes.SPLASH, at.x, at.y, at.z, 30, 0.5, 0.3, 0.5, 0.1);
                playSound(SoundEvents.GENERIC_SPLASH, 0.8f, 1.2f);
            }
            case POISON -> level.sendParticles(
                    new DustParticleOptions(0x5AB83A, 1.2f),
                    at.x, at.y, at.z, 20, 0.4, 0.4, 0.4, 0
            );
            case AIR -> {
                // just the one, please
                level.sendParticles(ParticleTypes.GUST, at.x, at.y, at.z, 1, 0, 0, 0, 0);
                playSound(SoundEvents.BREEZE_WIND_CHARGE_BURST.value(), 0.7f, 1.2f);
            }
            case LIGHTNING -> {
                // strike lightning at the impact point, credited to the casting player
                LightningBolt bolt = EntityType.LIGHTNING_BOLT.create(level, EntitySpawnReason.TRIGGERED);
                if (bolt != null) {
                    bolt.snapTo(at.x, at.y, at.z);
                    if (getOwner() instanceof ServerPlayer player) {
                        bolt.setCause(player);
                    }
                    level.addFreshEntity(bolt);
                }
            }
            case EARTH -> {
                // dirt to dust
                level.sendParticles(
                        new BlockParticleOption(ParticleTypes.BLOCK, Blocks.DIRT.defaultBlockState()),
                        at.x, at.y, at.z, 30, 0.5, 0.3, 0.5, 0.15
                );
                playSound(SoundEvents.ROOTED_DIRT_BREAK, 1.0f, 0.7f);
            }
        }

        // Every hit, on an entity or a block, ends the bolt, so it never passes through.
        discard();
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        output.putInt("Element", entityData.get(DATA_ELEMENT));
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        // A missing key reads as 0; element() wraps any other out-of-range value.
        entityData.set(DATA_ELEMENT, input.getIntOr("Element", 0));
    }
}
