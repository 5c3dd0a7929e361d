// Stand-in for Minecraft's EntityRenderState: plain per-frame values a renderer fills in.
package net.minecraft.client.renderer.entity.state;

public class EntityRenderState {
  public float ageInTicks;
}
