// Stand-in for Minecraft's RenderTypes: render types by texture.
package net.minecraft.client.renderer.rendertype;

import net.minecraft.resources.Identifier;

public final class RenderTypes {
  private RenderTypes() {}

  public static RenderType eyes(Identifier texture) {
    return new RenderType("eyes", texture);
  }

}
