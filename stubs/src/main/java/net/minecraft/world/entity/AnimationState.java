// Stand-in for Minecraft's AnimationState: remembers the tick an animation started, nothing more.
package net.minecraft.world.entity;

public class AnimationState {
    private boolean started;
    private int startTick;

    public void start(int tickCount) {
        this.startTick = tickCount;
        this.started = true;
    }

    public void stop() {
        this.started = false;
    }

    public boolean isStarted() {
        return started;
    }

    /** Milliseconds since the start tick at the given age, a tick being 50 ms. */
    public long getTimeInMillis(float ageInTicks) {
        return (long) ((ageInTicks - startTick) * 50.0F);
    }

    /** Takes over another state's start tick and started flag, e.g. an entity's into a render state. */
    public void copyFrom(AnimationState other) {
        this.started = other.started;
        this.startTick = other.startTick;
    }
}
