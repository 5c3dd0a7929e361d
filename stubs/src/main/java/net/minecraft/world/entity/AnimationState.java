// Stand-in for Minecraft's AnimationState: remembers the tick an animation started, nothing more.
package net.minecraft.world.entity;

public class AnimationState {
  private boolean started;
  private int startTick;

  public void start(int tickCount) {
    this.startTick = tickCount;
    this.started = true;
  }

  public boolean isStarted() {
    return started;
  }

  public long getTimeInMillis(float ageInTicks) {
    return (long) ((ageInTicks - startTick) * 50.0F);
  }

  public void copyFrom(AnimationState other) {
    this.started = other.started;
    this.startTick = other.startTick;
  }
}
