/*
 * Defines a melee monster whose smash animation is driven by entity events. On the server each
 * attack broadcasts EVENT_ACTION_A before damage is dealt, each client starts smashAnimation on
 * receipt, and the renderer reads it through actionA. Stance eases toward 1 while the mob is
 * aggressive and back to 0 otherwise. It is tracked only on the client and interpolated between
 * ticks by stance.
 */
package com.zalnofen.revival.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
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

/**
 * A one-eyed mushroom brute of the deep caves. It squares up while aggressive and each hit is a
 * raise-and-smash (action A).
 */
public class MushroomCyclops extends Monster implements AnimatedMob {
    private final AnimationState smashAnimation = new AnimationState();
    /**
     * Current and previous tick values, both between 0 and 1; the server never changes them.
     */
    private float stance, stanceO;

    public MushroomCyclops(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 50.0)
                .add(Attributes.ATTACK_DAMAGE, 8.0)
                .add(Attributes.ATTACK_KNOCKBACK, 1.0)
                .add(Attributes.KNOCKBACK_RESISTANCE, 0.7)
                .add(Attributes.FOLLOW_RANGE, 20.0)
                .add(Attributes.MOVEMENT_SPEED, 0.22);
    }

    @Override
    protected void registerGoals() {
        goalSelector.addGoal(0, new FloatGoal(this));
        // Chases at 1.1 times speed, and true keeps it pursuing a target it cannot see.
        goalSelector.addGoal(2, new MeleeAttackGoal(this, 1.1, true));
        goalSelector.addGoal(6, new WaterAvoidingRandomStrollGoal(this, 0.7));
        goalSelector.addGoal(7, new LookAtPlayerGoal(this, Player.class, 8.0F));
        goalSelector.addGoal(8, new RandomLookAroundGoal(this));
        targetSelector.addGoal(1, new HurtByTargetGoal(this));
        // Retaliation outranks hunting: whatever hurt it is chosen before the nearest visible
        // player.
        targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    public boolean doHurtTarget(ServerLevel level, Entity target) {
        // Broadcast whether or not the hit then lands, so the smash plays on every attack attempt.
        level.broadcastEntityEvent(this, EVENT_ACTION_A);
        return super.doHurtTarget(level, target);
    }

    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide()) {
            stanceO = stance;
            // Moves by at most 0.06 per tick, so going from 0 to 1 takes 17 ticks.
            stance = Mth.approach(stance, isAggressive() ? 1.0F : 0.0F, 0.06F);
        }
    }

    @Override
    public void handleEntityEvent(byte id) {
        if (id == EVENT_ACTION_A) {
            // Started at the client's tickCount, so models can measure the ticks since the smash;
            // other event ids go to the superclass.
            smashAnimation.start(tickCount);
        } else {
            super.handleEntityEvent(id);
        }
    }

    @Override
    public AnimationState actionA() {
        return smashAnimation;
    }

    @Override
    public float stance(float partialTick) {
        return Mth.lerp(partialTick, stanceO, stance);
    }
}
