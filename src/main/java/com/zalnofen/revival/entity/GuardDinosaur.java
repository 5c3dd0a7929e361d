/*
 * Runs a heavy melee monster that pauses for an alert when it takes on a new target and then
 * rallies nearby allies. AlarmGoal runs while needsAlarm finds an un-alarmed living target: it
 * stops movement, broadcasts EVENT_ACTION_B and faces the target for ALERT_TICKS. When it stops it
 * calls raiseAlarm, which hands the target to idle GuardDinosaurs and Segways in range. raiseAlarm
 * records the target in alarmedAbout, on this guard and on allied guards, so each guard alerts
 * about a target only once. Damage from an outside attacker raises the alarm at once. Idle guards
 * occasionally broadcast EVENT_ACTION_A, and clients ease a stance value while aggressive.
 */
package com.zalnofen.revival.entity;

import com.zalnofen.revival.config.RevivalConfig;
import com.zalnofen.revival.registry.ModSounds;

import java.util.EnumSet;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jspecify.annotations.Nullable;

/**
 * The Guard Dinosaur: a heavy melee monster that plays an alert animation
 * when it picks a new target and then calls nearby guards and segways in.
 */
public class GuardDinosaur extends Monster implements AnimatedMob {

    /** Length of the alert animation in ticks. */
    public static final int ALERT_TICKS = 25;
    /** Length of the idle adjustment animation in ticks. */
    public static final int ADJUST_TICKS = 40;

    /**
     * Client animation clocks started by handleEntityEvent and exposed as actionA and actionB
     * respectively.
     */
    private final AnimationState adjustAnimation = new AnimationState();
    private final AnimationState alertAnimation = new AnimationState();

    /** Whom we last raised the alarm over — one alert per target, not one per hit. */
    private @Nullable UUID alarmedAbout;
    /** Bank-spawned guards are discarded when the {@code bankGuards} config is off. */
    private boolean fromBank;
    /** Server: ticks until the next idle adjustment animation. */
    private int adjustCooldown = 200;

    /** Client-side eased 0..1 stance and its previous-tick value. */
    private float stance, stanceO;

    public GuardDinosaur(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Knockback resistance 0.5 halves knockback taken; the 16-block follow range bounds target
        // search.
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 30.0)
                .add(Attributes.ATTACK_DAMAGE, 5.0)
                .add(Attributes.FOLLOW_RANGE, 16.0)
                .add(Attributes.KNOCKBACK_RESISTANCE, 0.5)
                .add(Attributes.MOVEMENT_SPEED, 0.25);
    }

    public static boolean checkSpawnRules(EntityType<? extends Monster> type, ServerLevelAccessor level,
                                          EntitySpawnReason reason, BlockPos pos, RandomSource random) {
        // Uses the plain monster spawn rules with no extra config check.
        return Monster.checkMonsterSpawnRules(type, level, reason, pos, random);
    }

    @Override
    protected void registerGoals() {
        goalSelector.addGoal(1, new FloatGoal(this));
        // AlarmGoal at 2 outranks melee at 3, and both claim movement and looking, so the alert
        // pause holds off the chase until it ends.
        goalSelector.addGoal(2, new AlarmGoal());
        goalSelector.addGoal(3, new MeleeAttackGoal(this, 1.25D, false));
        goalSelector.addGoal(6, new WaterAvoidingRandomStrollGoal(this, 0.7D));
        goalSelector.addGoal(7, new LookAtPlayerGoal(this, Player.class, 10.0F));
        goalSelector.addGoal(8, new RandomLookAroundGoal(this));
        // Retaliates against attackers but ignores damage from other guards and Segways, so
        // friendly hits don't turn allies on each other.
        targetSelector.addGoal(1, new HurtByTargetGoal(this, GuardDinosaur.class, Segway.class));
        targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    // ---- alert animation ----------------------------------------------------

    /** True when alerts are enabled and the living target hasn't been alarmed about yet. */
    private boolean needsAlarm() {
        LivingEntity target = getTarget();
        // Reads the config on each call, so toggling alerts takes effect at the next check. The
        // alarmedAbout comparison skips any target already alarmed about, including one set by
        // raiseAlarm.
        return RevivalConfig.GUARD_DINOSAUR_ALERT.get()
                && target != null && target.isAlive()
                && !target.getUUID().equals(alarmedAbout);
    }

    /** Server: stop and face the target for the alert animation. */
    private class AlarmGoal extends Goal {
        private int ticks;

        AlarmGoal() {
            // Claims MOVE and LOOK so lower-priority goals using either stay paused while the
            // alert plays.
            setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean canUse() {
            return needsAlarm();
        }

        @Override
        public boolean canContinueToUse() {
            // Ends after 25 ticks or as soon as the target is gone or dead; stop runs in every
            // case.
            return ticks < ALERT_TICKS && getTarget() != null && getTarget().isAlive();
        }

        @Override
        public void start() {
            // The goal object is reused, so the counter is reset on each start.
            ticks = 0;
            getNavigation().stop();
            // Goals run on the server; this event tells clients to start alertAnimation.
            level().broadcastEntityEvent(GuardDinosaur.this, EVENT_ACTION_B);
            playSound(ModSounds.GUARD_DINOSAUR_ALERT.get(), 1.5F, 1.0F);
        }

        @Override
        public void tick() {
            ticks++;
            LivingEntity target = getTarget();
            if (target != null) {
                // Turns at most 30 degrees per tick in yaw and pitch toward the target.
                getLookControl().setLookAt(target, 30.0F, 30.0F);
            }
        }

        /** Alert over: call in the nearby guards. */
        @Override
        public void stop() {
            LivingEntity target = getTarget();
            if (target != null) {
                // Calls allies even when the alert ended early, as long as a target is still set.
                raiseAlarm(target);
            }
        }

        @Override
        public boolean requiresUpdateEveryTick() {
            // Without this the goal selector ticks the goal only on alternate ticks, which would
            // stretch the 25-count to about 50 ticks.
            return true;
        }
    }

    /**
     * Sets the target on nearby idle GuardDinosaurs and Segways within the
     * configured radius.
     */
    public void raiseAlarm(LivingEntity target) {
        // Recorded before the radius check, so even with calling disabled this guard will not
        // alert over the same target again.
        alarmedAbout = target.getUUID();
        int radius = RevivalConfig.GUARD_DINOSAUR_ALERT_RADIUS.get();
        // A radius of zero or less turns off calling allies.
        if (radius <= 0) return;
        // The box grows by radius on every side, so the search covers a cube. With radius 12 it
        // reaches 12 blocks out along each axis beyond the mob's own box. Only living
        // GuardDinosaurs and Segways without a target qualify, so busy allies keep their current
        // fight.
        var nearby = level().getEntitiesOfClass(Mob.class,
                getBoundingBox().inflate(radius),
                mob -> mob != this && mob.isAlive()
                        && (mob instanceof GuardDinosaur || mob instanceof Segway)
                        && mob.getTarget() == null);
        for (Mob guard : nearby) {
            // Guards are marked as already alarmed so they join without playing their own alert;
            // Segways only get the target.
            if (guard instanceof GuardDinosaur other) other.alarmedAbout = target.getUUID();
            guard.setTarget(target);
        }
    }

    /**
     * Damage from a living attacker other than a guard or segway raises the alarm.
     */
    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        // The alarm needs damage actually applied. getEntity gives the responsible entity, such as
        // a projectile's shooter.
        boolean hurt = super.hurtServer(level, source, amount);
        if (hurt && source.getEntity() instanceof LivingEntity attacker
                && !(attacker instanceof GuardDinosaur) && !(attacker instanceof Segway)) {
            // This also sets alarmedAbout to the attacker. When HurtByTargetGoal then targets it,
            // needsAlarm is false and this guard skips the alert pause.
            raiseAlarm(attacker);
        }
        return hurt;
    }

    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide()) {
            // The previous value is kept for interpolation. At 0.1 per tick the stance takes 10
            // ticks to go fully from 0 to 1.
            stanceO = stance;
            // Eases toward 1 while aggressive, back to 0 otherwise.
            stance = Mth.approach(stance, isAggressive() ? 1f : 0f, 0.1f);
        }
    }

    @Override
    protected void customServerAiStep(ServerLevel level) {
        super.customServerAiStep(level);
        // Bank guards vanish right after loading when bank guards are disabled.
        if (tickCount < 5 && fromBank && !RevivalConfig.BANK_GUARDS.get()) {
            // tickCount is not saved and restarts at zero after a load. This check therefore only
            // fires in the first five ticks after a bank guard is loaded or spawned, removing it
            // while bank guards are configured off.
            discard();
            return;
        }
        // The idle countdown only advances while there is no target and no path in progress.
        if (getTarget() == null && getNavigation().isDone()) {
            if (--adjustCooldown <= 0) {
                // The next adjustment comes after 300 to 699 idle steps; the first one waits 200.
                adjustCooldown = 300 + random.nextInt(400);
                level.broadcastEntityEvent(this, EVENT_ACTION_A);
            }
        }
    }

    // ---- animation ----------------------------------------------------------

    @Override
    public void handleEntityEvent(byte id) {
        // Handles both action events on the client; any other id goes to the parent so built-in
        // events still work.
        if (id == EVENT_ACTION_A) {
            adjustAnimation.start(tickCount);
        } else if (id == EVENT_ACTION_B) {
            alertAnimation.start(tickCount);
        } else {
            super.handleEntityEvent(id);
        }
    }

    @Override
    public AnimationState actionA() {
        return adjustAnimation;
    }

    @Override
    public AnimationState actionB() {
        return alertAnimation;
    }

    @Override
    public float stance(float partialTick) {
        // Blends the previous and current stance by partial tick for smooth rendering between
        // ticks.
        return Mth.lerp(partialTick, stanceO, stance);
    }

    // ---- persistence & sounds -------------------------------------------------

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        // FromBank is saved so the bank check still applies after a reload.
        output.putBoolean("FromBank", fromBank);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        // An absent flag reads as false, so ordinary guards are never discarded by the bank check.
        fromBank = input.getBooleanOr("FromBank", false);
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return ModSounds.GUARD_DINOSAUR.ambient().get();
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        return ModSounds.GUARD_DINOSAUR.hurt().get();
    }

    @Override
    protected SoundEvent getDeathSound() {
        return ModSounds.GUARD_DINOSAUR.death().get();
    }

    /**
     * Plays the ravager step at 0.45 volume and 1.25 pitch instead of the block's own step sound.
     */
    @Override
    protected void playStepSound(BlockPos pos, BlockState state) {
        // A heavy ravager thump.
        playSound(SoundEvents.RAVAGER_STEP, 0.45F, 1.25F);
    }
}
