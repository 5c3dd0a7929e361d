// Stand-in for Minecraft's RenderPipelines: only the names of the pipelines the screens use.
package net.minecraft.client.renderer;

public final class RenderPipelines {
  /**
   * A plain name stands here, not a RenderPipeline object.
   */
  public static final Object GUI_TEXTURED = "gui_textured";

  private RenderPipelines() {}
}
