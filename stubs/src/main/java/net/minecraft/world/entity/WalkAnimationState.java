// Stand-in for Minecraft's WalkAnimationState: how far and how fast a living entity's legs swing.
package net.minecraft.world.entity;

public class WalkAnimationState {
  private float speedOld;
  private float speed;
  private float position;

  public void update(float targetSpeed, float lerp, float positionScale) {
    speedOld = speed;
    speed += (targetSpeed - speed) * lerp;
    position += speed * positionScale;
  }

  public float speed(float partialTick) {
    return speedOld + (speed - speedOld) * partialTick;
  }

  public float position(float partialTick) {
    return position - speed * (1.0F - partialTick);
  }
}
