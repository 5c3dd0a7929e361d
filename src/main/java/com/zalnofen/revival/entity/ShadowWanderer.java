/*
 * Runs a hostile night mob that hunts players in melee and animates in three ways. Each attack
 * sends action A, a claw swipe, and each new target sends action B, a rear-back; both travel as
 * entity events to clients, where handleEntityEvent starts the matching AnimationState. A crouch
 * stance is eased on the client from the synced aggressive flag. Natural spawns also require the
 * level to be dark outside.
 */
package com.zalnofen.revival.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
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

import org.jspecify.annotations.Nullable;

/**
 * A hunched night stalker. It crouches lower while it stalks a target, swipes with both claws
 * when it hits (action A) and rears back when it picks a new target (action B).
 */
public class ShadowWanderer extends Monster implements AnimatedMob {
    private final AnimationState clawAnimation = new AnimationState();
    private final AnimationState rearAnimation = new AnimationState();
    /**
     * Client-side crouch value in 0..1 and its previous-tick copy, blended by stance(partialTick).
     */
    private float stance, stanceO;

    public ShadowWanderer(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 26.0)
                .add(Attributes.ATTACK_DAMAGE, 5.0)
                .add(Attributes.FOLLOW_RANGE, 32.0)
                .add(Attributes.MOVEMENT_SPEED, 0.27);
    }

    public static boolean checkSpawnRules(EntityType<ShadowWanderer> type, ServerLevelAccessor level,
                                          EntitySpawnReason reason, BlockPos pos, RandomSource random) {
        // Both checks must pass: first the usual monster spawn rules, then the night gate.
        return Monster.checkMonsterSpawnRules(type, level, reason, pos, random) && nightOrNotNatural(level, reason);
    }

    /** Natural spawns need night; spawns for any other reason always pass. */
    public static boolean nightOrNotNatural(ServerLevelAccessor level, EntitySpawnReason reason) {
        // Any reason other than NATURAL passes at any hour; a natural spawn passes only while the
        // level is dark outside.
        return reason != EntitySpawnReason.NATURAL || level.getLevel().isDarkOutside();
    }

    @Override
    protected void registerGoals() {
        goalSelector.addGoal(0, new FloatGoal(this));
        // Chases at 1.15 times its speed, and the false argument makes it give up when it can't
        // see the target.
        goalSelector.addGoal(2, new MeleeAttackGoal(this, 1.15, false));
        goalSelector.addGoal(6, new WaterAvoidingRandomStrollGoal(this, 0.8));
        goalSelector.addGoal(7, new LookAtPlayerGoal(this, Player.class, 12.0F));
        goalSelector.addGoal(8, new RandomLookAroundGoal(this));
        // Whatever hurt it takes precedence at 1 over the nearest visible player at 2; true in
        // that goal requires line of sight.
        targetSelector.addGoal(1, new HurtByTargetGoal(this));
        targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    public void setTarget(@Nullable LivingEntity target) {
        // A new target makes it rear back before the chase.
        if (target != null && target != getTarget() && level() instanceof ServerLevel) {
            level().broadcastEntityEvent(this, EVENT_ACTION_B);
        }
        // Stored only after the comparison above, because calling this first would make every
        // target equal getTarget() and the rear-back would never fire.
        super.setTarget(target);
    }

    @Override
    public boolean doHurtTarget(ServerLevel level, Entity target) {
        // Sent before the hit resolves, so the swipe plays even when super reports the attack
        // failed.
        level.broadcastEntityEvent(this, EVENT_ACTION_A);
        return super.doHurtTarget(level, target);
    }

    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide()) {
            stanceO = stance;
            // At 0.08 per tick the crouch goes fully down in 13 ticks, since 12 steps only reach
            // 0.96.
            stance = Mth.approach(stance, isAggressive() ? 1.0F : 0.0F, 0.08F);
        }
    }

    @Override
    public void handleEntityEvent(byte id) {
        if (id == EVENT_ACTION_A) {
            clawAnimation.start(tickCount);
        } else if (id == EVENT_ACTION_B) {
            rearAnimation.start(tickCount);
        } else {
            super.handleEntityEvent(id);
        }
    }

    @Override
    public AnimationState actionA() {
        return clawAnimation;
    }

    @Override
    public AnimationState actionB() {
        return rearAnimation;
    }

    @Override
    public float stance(float partialTick) {
        // partialTick 0.25 between stanceO 0 and stance 0.8 gives 0.2.
        return Mth.lerp(partialTick, stanceO, stance);
    }
}
