package com.zalnofen.revival.entity;

import net.minecraft.world.entity.AnimationState;

/**
 * Action animations and cosmetic posing state shared by animated mobs.
 */
public interface AnimatedMob {

    /** Entity event that starts the {@link #actionA()} animation. */
    byte EVENT_ACTION_A = 100;
    /** Entity event that starts the {@link #actionB()} animation. */
    byte EVENT_ACTION_B = 101;

    /** The first action animation. */
    AnimationState actionA();

    /** The second action animation; defaults to action A. */
    default AnimationState actionB() {
        // Mobs with a single action animation return the same state for both events, so event B
        // replays action A.
        return actionA();
    }

    /** Stance blend, 0.0-1.0, at the given partial tick. */
    default float stance(float partialTick) {
        // Zero means no stance blend; only mobs that pose override this.
        return 0f;
    }

    /** Roll blend, 0.0-1.0, at the given partial tick. */
    default float roll(float partialTick) {
        return 0f;
    }
}
