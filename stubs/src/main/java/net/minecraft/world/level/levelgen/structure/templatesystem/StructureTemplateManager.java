// Stand-in for Minecraft's StructureTemplateManager: the templates are scenes and not held, so each has no size.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import net.minecraft.core.Vec3i;
import net.minecraft.resources.Identifier;

public class StructureTemplateManager {
  /**
   * Every name gets size zero here; Minecraft's manager loads real templates.
   */
  public Vec3i getSize(Identifier template) {
    return new Vec3i(0, 0, 0);
  }
}
