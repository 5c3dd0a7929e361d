package com.zalnofen.revival.entity;

import com.zalnofen.revival.config.RevivalConfig;
import com.zalnofen.revival.registry.ModSounds;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

/**
 * A guard mob that chases players and shoves whatever it hits along its
 * heading. Segways spawned by a bank are removed when bank guards are
 * disabled in the config.
 */
public class Segway extends Monster implements AnimatedMob {
    /** Segways have no scripted animations; the slot is kept for the model. */
    private final AnimationState unused = new AnimationState();
    /** Whether this segway spawned in a bank. Such guards are discarded when
     *  {@code BANK_GUARDS} is disabled; other segways are unaffected. */
    private boolean fromBank;
    /** Client-side stance tracking: forward lean (lunging) and yaw roll (turning). */
    private float lean, leanO;
    private float roll, rollO;
    private double lastSpeed;
    private float lastYaw;

    public Segway(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    /**
     * Step height 1.0 lets it roll up full blocks without jumping.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 20.0D)
                .add(Attributes.ATTACK_DAMAGE, 3.0D)
                .add(Attributes.FOLLOW_RANGE, 16.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.30D)
                .add(Attributes.KNOCKBACK_RESISTANCE, 0.3D)
                .add(Attributes.STEP_HEIGHT, 1.0D);
    }

    @Override
    protected void registerGoals() {
        goalSelector.addGoal(1, new FloatGoal(this));
        // Chases at 1.35 times base speed. With false, it stops chasing once it loses sight of the
        // target.
        goalSelector.addGoal(3, new MeleeAttackGoal(this, 1.35D, false));
        goalSelector.addGoal(6, new WaterAvoidingRandomStrollGoal(this, 0.8D));
        // Hits from guard dinosaurs and other segways don't provoke retaliation.
        targetSelector.addGoal(1, new HurtByTargetGoal(this, GuardDinosaur.class, Segway.class));
        targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    public boolean doHurtTarget(ServerLevel level, Entity target) {
        boolean hit = super.doHurtTarget(level, target);
        if (hit && target instanceof LivingEntity living) {
            // Shove the target along the segway's heading, or straight away from it when standing still.
            Vec3 dir = getDeltaMovement().multiply(1, 0, 1);
            // 1.0E-4 is 0.01 blocks/tick squared. Below that the segway counts as standing still.
            if (dir.lengthSqr() < 1.0E-4) {
                dir = target.position().subtract(position()).multiply(1, 0, 1);
            }
            dir = dir.normalize();
            // knockback pushes opposite to the vector it is given, hence the negated components.
            living.knockback(0.6D, -dir.x, -dir.z);
        }
        return hit;
    }

    @Override
    public void tick() {
        super.tick();
        // Lean and roll are client-only visuals. The server never updates them.
        if (level().isClientSide()) {
            // Horizontal motion only — a guard spinning on the spot stays level.
            Vec3 motion = new Vec3(getX() - xo, 0.0, getZ() - zo);
            double speed = motion.length();
            float yaw = yBodyRot;
            // wrapDegrees keeps turn within ±180, so crossing the 180/-180 seam reads as a small
            // turn rather than a near-full spin.
            float turn = Mth.wrapDegrees(yaw - lastYaw);
            // The previous values are kept so that stance() and roll() can interpolate between
            // ticks.
            leanO = lean;
            rollO = roll;
            // Lean with speed and acceleration — a lunge dips forward, a stop straightens up.
            float targetLean = (float) Mth.clamp((speed - lastSpeed) * 12.0 + speed * 1.2, -0.35, 0.45);
            // At 10 degrees of turn per tick the roll reaches its 0.3 cap. Below 0.125 blocks/tick
            // of speed it is scaled down, and at zero speed it is 0.
            float targetRoll = Mth.clamp(turn * 0.03F, -0.3F, 0.3F) * (float) Math.min(1.0, speed * 8.0);
            // Each tick closes 25% of the gap, so a new target value settles over about ten ticks.
            lean += (targetLean - lean) * 0.25F;
            roll += (targetRoll - roll) * 0.25F;
            lastSpeed = speed;
            lastYaw = yaw;
        }
    }

    @Override
    protected void customServerAiStep(ServerLevel level) {
        super.customServerAiStep(level);
        // With bank guards disabled, bank-spawned segways leave right after
        // they appear; other guards (!fromBank) are unaffected.
        if (tickCount < 5 && fromBank && !RevivalConfig.BANK_GUARDS.get()) {
            discard();
        }
    }

    /** Segways have no action animation. */
    @Override
    public AnimationState actionA() {
        return unused;
    }

    /** Forward lean: dips when accelerating or lunging, levels out when planting. */
    @Override
    public float stance(float partialTick) {
        return Mth.lerp(partialTick, leanO, lean);
    }

    /** Yaw roll: the chassis banks into turns. */
    @Override
    public float roll(float partialTick) {
        return Mth.lerp(partialTick, rollO, roll);
    }

    /** Segways make no footstep sounds. */
    @Override
    protected void playStepSound(BlockPos pos, BlockState state) {
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        // tickCount is not saved, so a reloaded bank guard gets another five-tick window for the
        // config check. That check only works if this flag survives the save.
        output.putBoolean("FromBank", fromBank);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        // A missing key reads as false, so a segway saved without it is never discarded by the
        // bank check.
        fromBank = input.getBooleanOr("FromBank", false);
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return ModSounds.SEGWAY.ambient().get();
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        return ModSounds.SEGWAY.hurt().get();
    }

    @Override
    protected SoundEvent getDeathSound() {
        return ModSounds.SEGWAY.death().get();
    }
}
