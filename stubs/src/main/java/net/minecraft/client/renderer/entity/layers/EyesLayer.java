// Stand-in for Minecraft's EyesLayer: a full-bright layer of the parent model in its own render type.
package net.minecraft.client.renderer.entity.layers;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;

/**
 * Nothing is drawn here; Minecraft's layer renders the parent model full-bright in this type.
 */
public abstract class EyesLayer<S extends EntityRenderState, M extends EntityModel<S>> extends RenderLayer<S, M> {
  protected EyesLayer(RenderLayerParent<S, M> renderer) {
    super(renderer);
  }

  public abstract RenderType renderType();
}
