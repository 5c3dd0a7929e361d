/*
 * A hostile flying mob that hovers near the ground, stays a set distance from its target and fires
 * a charged beam at it. Server-side, KeepWatchGoal steers it to stay 5 to 10 blocks from the
 * target, while GazeGoal, which has higher priority, halts it for CHARGE_TICKS and then calls gaze
 * to draw a line of motes and hurt the target. The synced DATA_CHARGING flag links the two sides:
 * the server raises it for the length of a charge, and clients ease charge toward it for stance
 * and thicken their particle cloud. gazeCooldown is set when a gaze ends, counted down each server
 * AI step and saved with the entity.
 */
package com.zalnofen.revival.entity;

import com.zalnofen.revival.config.RevivalConfig;
import com.zalnofen.revival.registry.ModSounds;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.FlyingMoveControl;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomFlyingGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

/**
 * A hovering eye cloaked in shadow. It keeps a watchful distance from its
 * target and, with line of sight, charges a gaze that fires a beam of shadow
 * motes, hurting the target and darkening or slowing it. Spawns at night.
 */
public class ShadowEye extends Monster implements AnimatedMob {
    /** Ramp-up before the beam lands. */
    public static final int CHARGE_TICKS = 30;
    /** Two hearts. */
    public static final float GAZE_DAMAGE = 4.0F;
    /** Targets up to 16 blocks away can start a gaze. */
    public static final double GAZE_RANGE = 16.0D;
    /**
     * Written only by GazeGoal on the server. Clients read it in tick and aiStep.
     */
    private static final EntityDataAccessor<Boolean> DATA_CHARGING =
            SynchedEntityData.defineId(ShadowEye.class, EntityDataSerializers.BOOLEAN);
    /** Shadow motes — purple and near-black. */
    private static final DustParticleOptions SHADOW_MOTE =
            new DustParticleOptions(0x5A2A8A, 1.0F);
    private static final DustParticleOptions DARK_MOTE =
            new DustParticleOptions(0x1A0F24, 1.2F);

    /**
     * Started on clients when the EVENT_ACTION_A entity event arrives, and exposed to the model
     * through actionA.
     */
    private final AnimationState chargeAnimation = new AnimationState();
    /**
     * Ticks left before GazeGoal may start again. It is set to 60–99 when a gaze ends and falls by
     * one per server AI step.
     */
    private int gazeCooldown;
    /**
     * Client-only value from 0 to 1 that follows isCharging. chargeO keeps the previous tick's
     * value so stance can interpolate between frames.
     */
    private float charge, chargeO;

    public ShadowEye(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        // Goals steer the eye through the air by setting a wanted position on this control, as
        // KeepWatchGoal does.
        this.moveControl = new FlyingMoveControl(this, 10, true);
        this.xpReward = 7;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 16.0D)
                .add(Attributes.ATTACK_DAMAGE, 2.0D)
                .add(Attributes.FLYING_SPEED, 0.35D)
                .add(Attributes.MOVEMENT_SPEED, 0.22D)
                .add(Attributes.FOLLOW_RANGE, 24.0D);
    }

    public static boolean checkSpawnRules(EntityType<ShadowEye> type, ServerLevelAccessor level,
                                          EntitySpawnReason reason, BlockPos pos, RandomSource random) {
        // A spawn needs all three: the usual monster rules, the night-or-not-natural check and a
        // roll against the configured spawn chance.
        return Monster.checkMonsterSpawnRules(type, level, reason, pos, random)
                && ShadowWanderer.nightOrNotNatural(level, reason)
                && SpawnRules.chance(reason, random, RevivalConfig.SHADOW_EYE_SPAWN_CHANCE::get);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // Starts false, so a new or loaded eye is not drawn charging until a gaze begins.
        builder.define(DATA_CHARGING, false);
    }

    public boolean isCharging() {
        return entityData.get(DATA_CHARGING);
    }

    @Override
    protected void registerGoals() {
        goalSelector.addGoal(0, new FloatGoal(this));
        goalSelector.addGoal(2, new GazeGoal());
        // Hold a watchful distance from the target.
        goalSelector.addGoal(3, new KeepWatchGoal());
        goalSelector.addGoal(6, new WaterAvoidingRandomFlyingGoal(this, 0.8D));
        goalSelector.addGoal(7, new LookAtPlayerGoal(this, Player.class, 12.0F));
        goalSelector.addGoal(8, new RandomLookAroundGoal(this));
        targetSelector.addGoal(1, new HurtByTargetGoal(this));
        targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    protected PathNavigation createNavigation(Level level) {
        return Fairy.flyingNavigation(this, level);
    }

    @Override
    public void travel(Vec3 input) {
        // Moves by flying physics at the current speed instead of walking. tick also turns gravity
        // off.
        travelFlying(input, getSpeed());
    }

    @Override
    protected void checkFallDamage(double ya, boolean onGround, BlockState onState, BlockPos pos) {
    }

    @Override
    protected void playStepSound(BlockPos pos, BlockState state) {
    }

    /** Height above the first solid block below, capped at 6. */
    private double heightAboveGround() {
        // Scans downward from the block the eye's feet are in, starting one block below. Example:
        // feet at Y 70.5 with the first solid block at 68 gives 70.5 - 69 = 1.5.
        BlockPos.MutableBlockPos p = blockPosition().mutable();
        for (int i = 0; i < 6; i++) {
            p.move(0, -1, 0);
            if (!level().getBlockState(p).getCollisionShape(level(), p).isEmpty()) {
                return getY() - (p.getY() + 1);
            }
        }
        // Returns 6 when none of the six blocks below has a collision shape.
        return 6.0D;
    }

    /**
     * Charge-and-gaze attack: freezes facing the target, thickens with
     * shadow while it charges, then fires a single beam of motes at a target
     * within {@link #GAZE_RANGE} blocks and in line of sight.
     */
    private class GazeGoal extends Goal {
        private int ticks;

        GazeGoal() {
            // Takes both MOVE and LOOK, so a charge at priority 2 displaces KeepWatchGoal and the
            // random fly and look goals.
            setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean canUse() {
            LivingEntity target = getTarget();
            // The distance check compares squared values: 16 × 16 = 256, so a target at 15 blocks
            // (225) qualifies and one at 17 (289) does not.
            return RevivalConfig.SHADOW_EYE_GAZE.get()
                    && gazeCooldown <= 0
                    && target != null
                    && target.isAlive()
                    && distanceToSqr(target) < GAZE_RANGE * GAZE_RANGE
                    && getSensing().hasLineOfSight(target);
        }

        @Override
        public boolean canContinueToUse() {
            // ticks reaches 0 on the tick that fires, so the goal ends right after the gaze.
            // Losing the target also ends it, and stop still sets a cooldown, but no gaze fires.
            return ticks > 0 && getTarget() != null && getTarget().isAlive();
        }

        @Override
        public void start() {
            ticks = CHARGE_TICKS;
            getNavigation().stop();
            entityData.set(DATA_CHARGING, true);
            // EVENT_ACTION_A starts the charge animation on clients. handleEntityEvent passes every
            // other id to the superclass.
            level().broadcastEntityEvent(ShadowEye.this, EVENT_ACTION_A);
            playSound(SoundEvents.ELDER_GUARDIAN_AMBIENT_LAND, 0.6F, 1.8F);
        }

        @Override
        public void stop() {
            entityData.set(DATA_CHARGING, false);
            // 60 plus 0–39 gives a 60–99 tick cooldown. It applies after an interrupted charge
            // too.
            gazeCooldown = 60 + random.nextInt(40);
            ticks = 0;
        }

        @Override
        public boolean requiresUpdateEveryTick() {
            // Ticking every tick keeps the 30-tick countdown in step with game ticks.
            return true;
        }

        @Override
        public void tick() {
            LivingEntity target = getTarget();
            if (target == null) {
                return;
            }
            getLookControl().setLookAt(target, 30.0F, 30.0F);
            // Slow down while charging.
            setDeltaMovement(getDeltaMovement().scale(0.6D));
            // The pre-decrement hits 0 on the 30th tick (30 → 29 on the first). The gaze fires
            // only on a server level.
            if (--ticks == 0 && level() instanceof ServerLevel level) {
                gaze(level, target);
            }
        }
    }

    /**
     * Fire the shadow beam at {@code target}: motes of alternating colour
     * line the path, and a hit darkens players or slows other mobs.
     *
     * @return whether the target was hurt
     */
    public boolean gaze(ServerLevel level, LivingEntity target) {
        // Sight and range are checked again because the target may have moved during the charge.
        // 324 is 18 squared, so the beam lands up to 18 blocks away, two more than are needed to
        // start a charge. A miss only plays a sound.
        if (!getSensing().hasLineOfSight(target) || distanceToSqr(target) > 324.0) {
            playSound(SoundEvents.ENDER_EYE_DEATH, 0.6F, 0.6F);
            return false;
        }
        Vec3 from = getEyePosition();
        Vec3 to = target.getEyePosition();
        Vec3 step = to.subtract(from);
        // Two motes per block, rounded up: a 9.3-block beam gives 19. Counting from 1 places the
        // first mote one step out from the eye and the last at the target's eye.
        int n = Mth.ceil(step.length() * 2.0);
        for (int i = 1; i <= n; i++) {
            Vec3 p = from.add(step.scale(i / (double) n));
            // Even steps get SHADOW_MOTE and odd steps DARK_MOTE, so the colours alternate along
            // the line.
            level.sendParticles(i % 2 == 0 ? SHADOW_MOTE : DARK_MOTE,
                    p.x, p.y, p.z, 1, 0.03, 0.03, 0.03, 0);
        }
        playSound(SoundEvents.EVOKER_CAST_SPELL, 0.8F, 0.6F);
        // The eye is both the direct and the causing entity of the magic damage. Effects below are
        // applied only when hurtServer reports a hit.
        boolean hit = target.hurtServer(level, damageSources().indirectMagic(this, this), GAZE_DAMAGE);
        if (hit) {
            // Players are darkened; other mobs are slowed.
            target.addEffect(target instanceof Player
                    ? new MobEffectInstance(MobEffects.DARKNESS, 60, 0)
                    : new MobEffectInstance(MobEffects.SLOWNESS, 60, 1), this);
        }
        return hit;
    }

    /**
     * Station-keeping: target beyond 10 blocks or out of sight → fly to a
     * point 6 blocks from the target on this eye's side; inside 5 blocks →
     * back off by 4. Keeps looking at the target throughout.
     */
    private class KeepWatchGoal extends Goal {
        KeepWatchGoal() {
            setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean canUse() {
            // There is no range test, so the goal runs whenever there is a live target. tick only
            // issues a move when the target is outside the 5–10 block band or out of sight.
            return getTarget() != null && getTarget().isAlive();
        }

        @Override
        public void tick() {
            LivingEntity target = getTarget();
            if (target == null) {
                return;
            }
            getLookControl().setLookAt(target, 20.0F, 20.0F);
            double d = distanceTo(target);
            // Unit vector from the target toward the eye. If the two positions coincide it has no
            // length, and both wanted points fall on a position rather than moving away.
            Vec3 away = position().subtract(target.position()).normalize();
            Vec3 wanted = null;
            // Example: a target 12 blocks away moves the goal point to 6 blocks from the target on
            // this side. At 3 blocks the eye backs 4 further out, to about 7. Between 5 and 10
            // blocks, with sight, no new order is given.
            if (d > 10.0 || !getSensing().hasLineOfSight(target)) {
                wanted = target.position().add(away.scale(6.0));
            } else if (d < 5.0) {
                wanted = position().add(away.scale(4.0));
            }
            if (wanted != null) {
                // Hover two blocks above the target's feet.
                getMoveControl().setWantedPosition(wanted.x, target.getY() + 2.0, wanted.z, 1.0);
            }
        }
    }

    @Override
    protected void customServerAiStep(ServerLevel level) {
        super.customServerAiStep(level);
        if (gazeCooldown > 0) {
            gazeCooldown--;
        }
        // Sink toward the ground when idle; never hang lower than one block.
        double h = heightAboveGround();
        Vec3 v = getDeltaMovement();
        if (getTarget() == null && h > 2.0) {
            setDeltaMovement(v.x, Math.min(v.y, -0.03D), v.z);
        } else if (h < 1.0) {
            setDeltaMovement(v.x, Math.max(v.y, 0.04D), v.z);
        }
    }

    @Override
    public void tick() {
        super.tick();
        // Set every tick so that travelFlying is never pulled down by gravity.
        setNoGravity(true);
        if (level().isClientSide()) {
            chargeO = charge;
            // Rises 0.05 per tick, taking 20 ticks to reach 1 (inside the 30-tick charge), and
            // falls 0.15 per tick, taking about 7 ticks to clear.
            charge = Mth.approach(charge, isCharging() ? 1.0F : 0.0F, isCharging() ? 0.05F : 0.15F);
        }
    }

    @Override
    public void aiStep() {
        super.aiStep();
        // nextInt(1) is always 0, so while charging a mote spawns every tick. Otherwise it spawns
        // on one tick in three, and smoke on a quarter of those.
        if (level().isClientSide() && random.nextInt(isCharging() ? 1 : 3) == 0) {
            // A shadow cloud under the hover point, thickening while charging.
            level().addParticle(random.nextBoolean() ? SHADOW_MOTE : DARK_MOTE,
                    getRandomX(0.6), getY() - random.nextDouble() * 0.6, getRandomZ(0.6),
                    0.0D, -0.03D, 0.0D);
            if (random.nextInt(4) == 0) {
                level().addParticle(ParticleTypes.SMOKE,
                        getRandomX(0.5), getY(0.4), getRandomZ(0.5), 0.0D, -0.01D, 0.0D);
            }
        }
    }

    @Override
    public void handleEntityEvent(byte id) {
        if (id == EVENT_ACTION_A) {
            // Passing tickCount gives the animation its start time for measuring elapsed time.
            chargeAnimation.start(tickCount);
        } else {
            super.handleEntityEvent(id);
        }
    }

    @Override
    public AnimationState actionA() {
        return chargeAnimation;
    }

    @Override
    public float stance(float partialTick) {
        // The renderer receives the interpolated 0–1 charge level.
        return Mth.lerp(partialTick, chargeO, charge);
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        output.putInt("GazeCooldown", gazeCooldown);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        // A missing key reads as 0, so the eye can gaze at once.
        gazeCooldown = input.getIntOr("GazeCooldown", 0);
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return ModSounds.SHADOW_EYE.ambient().get();
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        return ModSounds.SHADOW_EYE.hurt().get();
    }

    @Override
    protected SoundEvent getDeathSound() {
        return ModSounds.SHADOW_EYE.death().get();
    }
}
