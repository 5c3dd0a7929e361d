// Stand-in for Minecraft's PartDefinition: one unbaked part with its boxes, pose and children.
package net.minecraft.client.model.geom.builders;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;

public class PartDefinition {
  private final List<CubeListBuilder.Box> boxes;
  private final PartPose pose;
  private final Map<String, PartDefinition> children = new LinkedHashMap<>();

  PartDefinition(List<CubeListBuilder.Box> boxes, PartPose pose) {
    this.boxes = boxes;
    this.pose = pose;
  }

  public PartDefinition addOrReplaceChild(String name, CubeListBuilder cubes, PartPose pose) {
    PartDefinition child = new PartDefinition(cubes.getBoxes(), pose);
    // Replacing a name here drops the old child's own children, while Minecraft's PartDefinition
    // carries them over to the new child.
    children.put(name, child);
    return child;
  }

  public ModelPart bake() {
    Map<String, ModelPart> baked = new LinkedHashMap<>();
    children.forEach((name, child) -> baked.put(name, child.bake()));
    return new ModelPart(boxes, baked, pose);
  }
}
