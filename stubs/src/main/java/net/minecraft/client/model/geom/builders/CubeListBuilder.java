// Stand-in for Minecraft's CubeListBuilder: records the boxes of one model part.
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.List;

public class CubeListBuilder {
  public record Box(int texU, int texV, float x, float y, float z, float width, float height, float depth,
           boolean mirror, CubeDeformation deformation) {
  }

  private final List<Box> boxes = new ArrayList<>();
  private int texU;
  private int texV;
  private boolean mirror;

  public static CubeListBuilder create() {
    return new CubeListBuilder();
  }

  public CubeListBuilder texOffs(int u, int v) {
    this.texU = u;
    this.texV = v;
    return this;
  }

  public CubeListBuilder mirror() {
    this.mirror = true;
    return this;
  }

  public CubeListBuilder addBox(float x, float y, float z, float width, float height, float depth) {
    return addBox(x, y, z, width, height, depth, CubeDeformation.NONE);
  }

  public CubeListBuilder addBox(float x, float y, float z, float width, float height, float depth,
                 CubeDeformation deformation) {
    boxes.add(new Box(texU, texV, x, y, z, width, height, depth, mirror, deformation));
    return this;
  }

  public List<Box> getBoxes() {
    return List.copyOf(boxes);
  }
}
