// Stand-in for Minecraft's EntityModel: a ModelPart tree posed from a render state; nothing is drawn.
package net.minecraft.client.model;

import java.util.List;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.EntityRenderState;

public abstract class EntityModel<S extends EntityRenderState> {
  private final List<ModelPart> allParts;

  protected EntityModel(ModelPart root) {
    this.allParts = List.copyOf(root.getAllParts());
  }

  public List<ModelPart> allParts() {
    return allParts;
  }

  public void setupAnim(S state) {
    for (ModelPart part : allParts) {
      part.resetPose();
    }
  }
}
