// Stand-in for Minecraft's StructureTemplateManager: template sizes by id; the templates themselves are scenes and not held.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Vec3i;
import net.minecraft.resources.Identifier;

public class StructureTemplateManager {
  private final Map<Identifier, Vec3i> sizes = new HashMap<>();

  public void setSize(Identifier template, Vec3i size) {
    sizes.put(template, size);
  }

  public Vec3i getSize(Identifier template) {
    return sizes.getOrDefault(template, new Vec3i(0, 0, 0));
  }
}
