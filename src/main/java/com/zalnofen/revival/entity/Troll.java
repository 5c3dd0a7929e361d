/*
 * A hostile melee mob whose AI goals run on the server, while its animations run on the client.
 * The server broadcasts entity events when a look-around pause starts and when an attack is
 * attempted. handleEntityEvent on the client turns those events into the two AnimationState
 * instances, and tick eases a guard-up stance value. The renderer reads all three through actionA,
 * actionB and stance. Natural spawning needs solid ground below and a configured chance.
 */
package com.zalnofen.revival.entity;

import com.zalnofen.revival.config.RevivalConfig;
import com.zalnofen.revival.registry.ModSounds;
import com.zalnofen.revival.registry.ModTags;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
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
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A tough melee brute that wanders, now and then pauses to look around, and attacks
 * anything in its enemies tag on sight. It never despawns.
 */
public class Troll extends PathfinderMob implements AnimatedMob {
    /** Ticks the troll spends paused while looking around. */
    public static final int LOOK_TICKS = 60;

    /**
     * Both animations start only in handleEntityEvent, from EVENT_ACTION_A and EVENT_ACTION_B
     * that the server broadcasts. They are exposed through actionA and actionB.
     */
    private final AnimationState lookAnimation = new AnimationState();
    private final AnimationState smashAnimation = new AnimationState();

    /** 0..1 blend of the "guard up" pose — client only. */
    private float stance, stanceO;

    public Troll(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }

    /**
     * Starts from the generic mob attribute set and overrides six values. The goal speed
     * multipliers in registerGoals (1.2 when chasing, 0.8 when strolling) scale the 0.23 base
     * movement speed.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 40.0)
                .add(Attributes.ATTACK_DAMAGE, 7.0)
                .add(Attributes.ATTACK_KNOCKBACK, 0.8)
                .add(Attributes.KNOCKBACK_RESISTANCE, 0.6) // a slow-moving brick house
                .add(Attributes.FOLLOW_RANGE, 24.0)
                .add(Attributes.MOVEMENT_SPEED, 0.23);
    }

    public static boolean checkSpawnRules(
            EntityType<Troll> type, ServerLevelAccessor level,
            EntitySpawnReason reason, BlockPos pos, RandomSource random
    ) {
        // The && short-circuits, so the chance roll is skipped when the block below is not solid.
        // The configured chance is handed over as a supplier, so SpawnRules.chance decides when to
        // read it.
        return level.getBlockState(pos.below()).isSolid()
                && SpawnRules.chance(reason, random, RevivalConfig.TROLL_SPAWN_CHANCE::get);
    }

    /** What the troll hunts on sight. */
    public static boolean isEnemy(LivingEntity target) {
        // Membership is decided by the target's entity type being in the tag, so a new enemy is
        // added by editing the tag, not this code.
        return target.is(ModTags.Entities.TROLL_ENEMIES);
    }

    @Override
    protected void registerGoals() {
        goalSelector.addGoal(0, new FloatGoal(this));
        // The true argument keeps the chase going even when the target is out of sight.
        goalSelector.addGoal(2, new MeleeAttackGoal(this, 1.2, true));
        goalSelector.addGoal(5, new LookAroundPauseGoal());
        goalSelector.addGoal(6, new WaterAvoidingRandomStrollGoal(this, 0.8));
        goalSelector.addGoal(7, new LookAtPlayerGoal(this, Player.class, 8.0F));
        goalSelector.addGoal(8, new RandomLookAroundGoal(this));

        // setAlertOthers also turns nearby trolls against whatever hurt this one.
        targetSelector.addGoal(1, new HurtByTargetGoal(this).setAlertOthers());
        // Uses a random interval of 10 between searches and requires line of sight (true) but not
        // a reachable path (false). Candidates are filtered through isEnemy.
        targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(
                this, LivingEntity.class, 10, true, false, (target, level) -> isEnemy(target)));
    }

    /** Now and then, while it has no target, the troll stops and plays its look-around animation. */
    private class LookAroundPauseGoal extends Goal {
        /**
         * Counts calls to tick since the last start; start resets it, so every pause begins again
         * from zero.
         */
        private int ticks;

        LookAroundPauseGoal() {
            setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean canUse() {
            // With no target, each check has a 1 in 400 chance of starting a pause.
            return getTarget() == null && getRandom().nextInt(400) == 0;
        }

        @Override
        public boolean canContinueToUse() {
            // Ends once LOOK_TICKS (60) is reached, or at once when a target appears, so the
            // higher-priority melee goal can take over.
            return ticks < LOOK_TICKS && getTarget() == null;
        }

        @Override
        public void start() {
            ticks = 0;
            // Stopping navigation makes the troll actually stand still. The event sent next starts
            // lookAnimation on the clients, because this goal runs only on the server.
            getNavigation().stop();
            level().broadcastEntityEvent(Troll.this, EVENT_ACTION_A);
        }

        @Override
        public void tick() {
            ticks++;
        }
    }

    @Override
    public boolean doHurtTarget(ServerLevel level, Entity target) {
        // The event is sent before the hit is resolved, so the smash animation plays even when
        // super.doHurtTarget returns false; only the sound depends on a hit.
        level.broadcastEntityEvent(this, EVENT_ACTION_B); // raise… and SMASH

        boolean hit = super.doHurtTarget(level, target);
        if (hit) {
            playSound(SoundEvents.RAVAGER_ATTACK, 0.8f, 1.3f);
        }

        return hit;
    }

    @Override
    public void tick() {
        super.tick();

        if (level().isClientSide()) {
            // The previous value is saved before updating, so stance(partialTick) can interpolate
            // between frames.
            stanceO = stance;
            // Moves at most 0.08 per tick toward the goal. From 0, reaching 1 takes 13 ticks,
            // since 12 steps give 0.96 and the 13th clamps to 1.
            stance = Mth.approach(stance, isAggressive() ? 1 : 0, 0.08f); // up the guard
        }
    }

    @Override
    public void handleEntityEvent(byte id) {
        // Action A comes from LookAroundPauseGoal.start and action B from doHurtTarget. All other
        // ids go to the inherited handling.
        if (id == EVENT_ACTION_A) {
            // Passing tickCount records the start time, from which the renderer measures the
            // animation's progress.
            lookAnimation.start(tickCount);
        } else if (id == EVENT_ACTION_B) {
            smashAnimation.start(tickCount);
        } else {
            super.handleEntityEvent(id);
        }
    }

    @Override
    public AnimationState actionA() {
        return lookAnimation;
    }

    @Override
    public AnimationState actionB() {
        return smashAnimation;
    }

    @Override
    public float stance(float partialTick) {
        // For example, stanceO 0.4, stance 0.48 and partialTick 0.5 give 0.44.
        return Mth.lerp(partialTick, stanceO, stance);
    }

    @Override
    public boolean removeWhenFarAway(double distance) {
        return false; // never despawns
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return ModSounds.TROLL.ambient().get();
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        return ModSounds.TROLL.hurt().get();
    }

    @Override
    protected SoundEvent getDeathSound() {
        return ModSounds.TROLL.death().get();
    }

    @Override
    protected void playStepSound(BlockPos pos, BlockState state) {
        // Ignores the position and block state and always plays the ravager step, quieter and
        // higher-pitched.
        playSound(SoundEvents.RAVAGER_STEP, 0.35f, 1.4f);
    }
}
