// Stand-in for Minecraft's LivingEntityRenderState: plain per-frame values of a living entity.
package net.minecraft.client.renderer.entity.state;

public class LivingEntityRenderState extends EntityRenderState {
  public float yRot;
  public float xRot;
  public float walkAnimationPos;
  public float walkAnimationSpeed;
}
