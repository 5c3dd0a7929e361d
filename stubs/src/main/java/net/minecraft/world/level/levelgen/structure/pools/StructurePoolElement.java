// Stand-in for Minecraft's StructurePoolElement: one template, sized and boxed where it is pasted.
package net.minecraft.world.level.levelgen.structure.pools;

import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public record StructurePoolElement(Identifier template, StructureTemplatePool.Projection projection) {
  public static Function<StructureTemplatePool.Projection, StructurePoolElement> single(String template) {
    return projection -> new StructurePoolElement(Identifier.parse(template), projection);
  }

  public Vec3i getSize(StructureTemplateManager manager, Rotation rotation) {
    Vec3i size = manager.getSize(template);
    return rotation == Rotation.CLOCKWISE_90 || rotation == Rotation.COUNTERCLOCKWISE_90
        ? new Vec3i(size.getZ(), size.getY(), size.getX()) : size;
  }

  public BoundingBox getBoundingBox(StructureTemplateManager manager, BlockPos pos, Rotation rotation) {
    Vec3i size = manager.getSize(template);
    BlockPos far = new BlockPos(Math.max(0, size.getX() - 1), Math.max(0, size.getY() - 1), Math.max(0, size.getZ() - 1)).rotate(rotation);
    return new BoundingBox(Math.min(pos.getX(), pos.getX() + far.getX()), pos.getY(), Math.min(pos.getZ(), pos.getZ() + far.getZ()),
        Math.max(pos.getX(), pos.getX() + far.getX()), pos.getY() + far.getY(), Math.max(pos.getZ(), pos.getZ() + far.getZ()));
  }
}
