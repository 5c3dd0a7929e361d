// Stand-in for Minecraft's ThrownItemRenderer: shows a thrown projectile as its item.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.entity.projectile.throwableitemprojectile.ThrowableItemProjectile;
import net.minecraft.world.item.ItemStack;

public class ThrownItemRenderer<T extends ThrowableItemProjectile> extends EntityRenderer<T, ThrownItemRenderer.State> {
  public ThrownItemRenderer(EntityRendererProvider.Context context) {
    super(context);
  }

  @Override
  public State createRenderState() {
    return new State();
  }

  @Override
  public void extractRenderState(T entity, State state, float partialTick) {
    super.extractRenderState(entity, state, partialTick);
    state.item = entity.getItem();
  }

  public static class State extends EntityRenderState {
    public ItemStack item = ItemStack.EMPTY;
  }
}
