// Stand-in for Minecraft's LivingEntityRenderer: a model, its layers and the living render state.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, S extends LivingEntityRenderState, M extends EntityModel<? super S>>
    extends EntityRenderer<T, S> implements RenderLayerParent<S, M> {
  protected M model;
  protected final List<RenderLayer<S, M>> layers = new ArrayList<>();

  protected LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
    super(context);
    this.model = model;
  }

  @Override
  public M getModel() {
    return model;
  }

  public boolean addLayer(RenderLayer<S, M> layer) {
    return layers.add(layer);
  }

  public List<RenderLayer<S, M>> layers() {
    return layers;
  }

  public abstract Identifier getTextureLocation(S state);

  @Override
  public void extractRenderState(T entity, S state, float partialTick) {
    super.extractRenderState(entity, state, partialTick);
    state.yRot = Mth.wrapDegrees(entity.yHeadRot - entity.yBodyRot);
    state.xRot = entity.getXRot();
    state.walkAnimationPos = entity.walkAnimation.position(partialTick);
    state.walkAnimationSpeed = entity.walkAnimation.speed(partialTick);
  }

  public void render(S state) {
    // The model is only posed here: nothing is drawn and the layers are not run, unlike in
    // Minecraft.
    model.setupAnim(state);
  }
}
