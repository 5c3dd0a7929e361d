// Stand-in for Minecraft's RenderLayer: something drawn over a renderer's model.
package net.minecraft.client.renderer.entity.layers;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.state.EntityRenderState;

public abstract class RenderLayer<S extends EntityRenderState, M extends EntityModel<? super S>> {
  /**
   * The renderer is dropped here; Minecraft keeps it so a layer can reach the parent model.
   */
  protected RenderLayer(RenderLayerParent<S, M> renderer) {
  }
}
