// Stand-in for Minecraft's EntityRenderState: plain per-frame values a renderer fills in.
package net.minecraft.client.renderer.entity.state;

public class EntityRenderState {
    /** Entity age in ticks plus the partial tick. */
    public float ageInTicks;
}
