package com.zalnofen.revival.client.model;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.world.entity.AnimationState;

/**
 * Render state for the Revival's mobs: the vanilla living state plus the
 * attack swing, posture values and the one-shot animation cues.
 */
public class RevivalRenderState extends LivingEntityRenderState {
    public float attackAnim;
    public boolean offHandSwing;
    public boolean aggressive;
    public boolean onGround;
    /** Alert posture, blended into the models' poses. */
    public float stance;
    public float roll;
    /** Variant index. */
    public int variant;

    /** Action A cue — meaning is species-specific. */
    public final AnimationState actionA = new AnimationState();
    /** Action B cue — species-specific. */
    public final AnimationState actionB = new AnimationState();

    /**
     * Ticks elapsed since the given animation started, or -1 if it is not
     * started.
     */
    public float ticksSince(AnimationState state) {
        // Milliseconds since the animation started, divided by 50 because a tick is 50 ms: 1000 ms
        // gives 20 ticks. Callers treat -1 as not started by testing for >= 0.
        return state.isStarted() ? state.getTimeInMillis(this.ageInTicks) / 50.0F : -1.0F;
    }
}
