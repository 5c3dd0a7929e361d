// Stand-in for Minecraft's PoolElementStructurePiece: a template pasted at a position and rotation.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.structure.pools.StructurePoolElement;
import net.minecraft.world.level.levelgen.structure.templatesystem.LiquidSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

/**
 * Only holds its fields here; Minecraft's piece also pastes its template into the world.
 */
public record PoolElementStructurePiece(StructureTemplateManager manager, StructurePoolElement element, BlockPos position,
                    int groundLevelDelta, Rotation rotation, BoundingBox box, LiquidSettings liquidSettings) {
}
