/*
 * Works out where one mushroom-cave room goes in a chunk and then adds the single piece that
 * pastes it. findGenerationPoint first narrows a height window using the configured limits, the
 * ocean-floor height and the world bottom. It then asks findFloor for a usable floor in the base
 * noise column at the chunk middle, and falls back to a random height in the window when there is
 * none. The captured element, paste position and rotation are used later by the pieces callback.
 */
package com.zalnofen.revival.worldgen;

import com.zalnofen.revival.registry.ModFeatures;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.PoolElementStructurePiece;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pools.StructurePoolElement;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;
import net.minecraft.world.level.levelgen.structure.templatesystem.LiquidSettings;

/**
 * Places a single-template mushroom-cave room below the surface. The floor is
 * taken from the first air pocket found by {@link #findFloor(NoiseColumn, int,
 * int, int)}; if there is none, a random height between the limits is used.
 * The template is centred on the chunk middle and pasted as one
 * {@link PoolElementStructurePiece}.
 */
public class MushroomCaveStructure extends Structure {

    /**
     * Reads the template identifier and the optional min_y (default -40), max_y (default 30) and
     * clearance (default 6) next to the shared structure settings, in the same order as the
     * constructor arguments.
     */
    public static final MapCodec<MushroomCaveStructure> CODEC = RecordCodecBuilder.mapCodec(inst -> inst
            .group(
                    settingsCodec(inst),
                    Identifier.CODEC.fieldOf("template").forGetter(s -> s.template),
                    Codec.INT.optionalFieldOf("min_y", -40).forGetter(s -> s.minY),
                    Codec.INT.optionalFieldOf("max_y", 30).forGetter(s -> s.maxY),
                    Codec.INT.optionalFieldOf("clearance", 6).forGetter(s -> s.clearance)
            ).apply(inst, MushroomCaveStructure::new));

    private final Identifier template;
    private final int minY;
    private final int maxY;
    /**
     * Number of consecutive air blocks findFloor needs above a floor block; it is also how far
     * above ceilingLimit the scan begins.
     */
    private final int clearance;

    public MushroomCaveStructure(StructureSettings settings, Identifier template, int minY, int maxY, int clearance) {
        super(settings);
        this.template = template;
        this.minY = minY;
        this.maxY = maxY;
        this.clearance = clearance;
    }

    @Override
    protected Optional<Structure.GenerationStub> findGenerationPoint(Structure.GenerationContext context) {
        int centerX = context.chunkPos().getMiddleBlockX();
        int centerZ = context.chunkPos().getMiddleBlockZ();

        // cap the room well under the ocean floor so it always has rock above it.
        int oceanFloor = context.chunkGenerator().getFirstOccupiedHeight(
                centerX, centerZ, Heightmap.Types.OCEAN_FLOOR_WG, context.heightAccessor(), context.randomState());
        // Example: maxY 30 with an ocean floor at 50 gives min(30, 38) = 30, while an ocean floor
        // at 20 would lower the ceiling to 8.
        int ceilingLimit = Math.min(this.maxY, oceanFloor - 12);
        // Keeps the floor at least 8 blocks above the world bottom; with minY -40 in a world
        // starting at -64 this stays -40. If the two limits meet or cross, this chunk gets no
        // start.
        int floorLimit = Math.max(this.minY, context.heightAccessor().getMinY() + 8);
        if (ceilingLimit <= floorLimit) {
            return Optional.empty();
        }

        // Prefer a real air pocket in the base column; only when none is found
        // does a random height between the limits apply.
        NoiseColumn column = context.chunkGenerator().getBaseColumn(centerX, centerZ, context.heightAccessor(), context.randomState());
        int surfaceY = findFloor(column, ceilingLimit, floorLimit, this.clearance);
        // Integer.MIN_VALUE is findFloor's no-floor marker. The limits differ by at least one
        // here, so range is at least 2 and nextInt gives a height from floorLimit to ceilingLimit
        // inclusive.
        if (surfaceY == Integer.MIN_VALUE) {
            int range = ceilingLimit - floorLimit + 1;
            surfaceY = floorLimit + context.random().nextInt(range);
        }

        Rotation rotation = Rotation.getRandom(context.random());
        StructurePoolElement element = StructurePoolElement
                .single(this.template.toString())
                .apply(StructureTemplatePool.Projection.RIGID);

        // Centre the rotated template on the chunk middle, resting on the floor.
        Vec3i size = element.getSize(context.structureTemplateManager(), Rotation.NONE);
        // The half-size is measured unrotated and then rotated like the template, so subtracting
        // it puts the template's middle on the chunk middle. For example, a 9 by 7 template gives
        // (4, 0, 3), which becomes (-3, 0, 4) when rotated clockwise, so the template is pasted at
        // centerX+3, centerZ-4.
        BlockPos rotatedCenteringOffset = new BlockPos(size.getX() / 2, 0, size.getZ() / 2).rotate(rotation);
        BlockPos pastePos = new BlockPos(centerX - rotatedCenteringOffset.getX(), surfaceY,
                centerZ - rotatedCenteringOffset.getZ());
        // The stub position is one block above the floor at the chunk middle.
        BlockPos pivot = new BlockPos(centerX, surfaceY + 1, centerZ);

        // The lambda runs later and reuses the captured element, paste position and rotation, so
        // the bounding box matches the rotated placement; water already in the world does not
        // waterlog the pasted blocks.
        return Optional.of(new Structure.GenerationStub(pivot, (piecesBuilder) -> {
            BoundingBox box = element.getBoundingBox(
                    context.structureTemplateManager(), pastePos, rotation);
            piecesBuilder.addPiece(new PoolElementStructurePiece(
                    context.structureTemplateManager(),
                    element,
                    pastePos,
                    0,
                    rotation,
                    box,
                    LiquidSettings.IGNORE_WATERLOGGING
            ));
        }));
    }

    /**
     * Scans downward from clearance blocks above ceilingLimit and counts an unbroken run of air;
     * any non-air block, fluid included, resets the run. A block matches only if it is at or below
     * ceilingLimit, has at least clearance air blocks directly above it and holds no fluid, and
     * then its own Y is returned. Example with clearance 6 and ceilingLimit 30: air from 36 down
     * to 31 and stone at 30 returns 30.
     */
    static int findFloor(NoiseColumn column, int ceilingLimit, int floorLimit, int clearance) {
        int airCount = 0;
        for (int testY = ceilingLimit + clearance; testY >= floorLimit; testY--) {
            BlockState state = column.getBlock(testY);
            if (state.isAir()) {
                airCount++;
            } else {
                if (airCount >= clearance && testY <= ceilingLimit) {
                    // a floor holding fluid doesn't count.
                    if (state.getFluidState().isEmpty()) {
                        return testY;
                    }
                }
                airCount = 0;
            }
        }
        return Integer.MIN_VALUE;
    }

    @Override
    public StructureType<?> type() {
        // Returns the structure type held in the mod's feature registry.
        return ModFeatures.MUSHROOM_CAVE_STRUCTURE.get();
    }
}
