// Stand-in for Minecraft's CubeDeformation: how far a box grows (or shrinks) on every face.
package net.minecraft.client.model.geom.builders;

public final class CubeDeformation {
  public static final CubeDeformation NONE = new CubeDeformation(0.0F);

  /**
   * The grow amount is ignored here, unlike in Minecraft, where it changes the box size.
   */
  public CubeDeformation(float grow) {
  }
}
