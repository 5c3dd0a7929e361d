// Stand-in for Minecraft's ModelPart: a plain part tree with pose fields; nothing is drawn.
package net.minecraft.client.model.geom;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import net.minecraft.client.model.geom.builders.CubeListBuilder;

public class ModelPart {
  public float x;
  public float y;
  public float z;
  public float xRot;
  public float yRot;
  public float zRot;
  public float xScale = 1.0F;
  public float yScale = 1.0F;
  public float zScale = 1.0F;

  private final Map<String, ModelPart> children;
  private final PartPose initialPose;

  public ModelPart(List<CubeListBuilder.Box> cubes, Map<String, ModelPart> children, PartPose initialPose) {
    this.children = Collections.unmodifiableMap(new LinkedHashMap<>(children));
    this.initialPose = initialPose;
    // The cubes are dropped here, so nothing can be drawn or measured, unlike Minecraft's
    // ModelPart, which keeps them for rendering.
    resetPose();
  }

  public ModelPart getChild(String name) {
    ModelPart child = children.get(name);
    if (child == null) {
      throw new NoSuchElementException("No model part child named '" + name + "', children are " + children.keySet());
    }
    return child;
  }

  public void resetPose() {
    x = initialPose.x;
    y = initialPose.y;
    z = initialPose.z;
    xRot = initialPose.xRot;
    yRot = initialPose.yRot;
    zRot = initialPose.zRot;
    xScale = yScale = zScale = 1.0F;
  }

  public List<ModelPart> getAllParts() {
    List<ModelPart> out = new ArrayList<>();
    collect(out);
    return out;
  }

  private void collect(List<ModelPart> out) {
    out.add(this);
    for (ModelPart child : children.values()) {
      child.collect(out);
    }
  }
}
