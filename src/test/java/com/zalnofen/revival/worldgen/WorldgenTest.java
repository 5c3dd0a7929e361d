/*
 * Checks the mod's world generation inside a test game: the alloy_ores biome modifier, the ore and
 * mushroom placements driven by RevivalConfig, the giant and wall mushroom features, the
 * mushroom_cave structure's floor and the overworld TerraBlender region. Each test lays out blocks
 * in its own level with fill and box, looks features and structures up in the built-in registries
 * by mod id, runs them and reads the result back with is and found. Tests that change static
 * RevivalConfig values set them back before returning, because the other tests read the same
 * values.
 */
package com.zalnofen.revival.worldgen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalnofen.revival.TestGame;
import com.zalnofen.revival.config.RevivalConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeGenerationSettings;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.placement.PlacementContext;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.neoforged.neoforge.common.world.BiomeModifier;
import net.neoforged.neoforge.common.world.ModifiableBiomeInfo;

import org.junit.jupiter.api.Test;

import terrablender.api.Region;
import terrablender.api.RegionType;
import terrablender.api.Regions;

class WorldgenTest {
    /**
     * JUnit creates a new instance per test method, so each test gets its own level and blocks
     * placed by one test never show up in another.
     */
    private final ServerLevel level = TestGame.load().server().createLevel();
    /**
     * Seed 7 keeps placements repeatable, but every call in a test draws from this one source, so
     * two calls to positions with the same name can give different lists.
     */
    private final RandomSource random = RandomSource.create(7);

    private static Identifier id(String path) {
        return Identifier.parse("zalnofen_revival:" + path);
    }

    /**
     * Sets a five-block strip running along z from z-4 to z at column x, from y1 to y2 inclusive;
     * fill(DIRT, 0, 0, 0, 0) covers (0,0,-4) through (0,0,0).
     */
    private void fill(Block block, int x, int y1, int y2, int z) {
        box(block, new BlockPos(x, y1, z - 4), new BlockPos(x, y2, z));
    }

    private List<String> ores(String biome) {
        var builder = new ModifiableBiomeInfo.BiomeInfo.Builder(new BiomeGenerationSettings());
        var step = builder.getGenerationSettings().getFeatures(GenerationStep.Decoration.UNDERGROUND_ORES);
        // Vanilla stone goes in first as a marker, so any mod ore that ends up listed before it
        // was inserted at the front by the modifier rather than appended.
        step.add(BuiltInRegistries.registry(Registries.PLACED_FEATURE).getOrCreateHolder(Identifier.parse("stone")));
        // The modifier runs for every phase, so the test does not depend on which phase it acts
        // in.
        for (BiomeModifier.Phase phase : BiomeModifier.Phase.values()) {
            TestGame.load().biomeModifiers.get(id("alloy_ores"))
                    .modify(BuiltInRegistries.registry(Registries.BIOME).getOrCreateHolder(Identifier.parse(biome)), phase, builder);
        }
        // unwrapKey().get() expects every holder to be registered; paths drop the namespace, so
        // the marker shows as plain stone.
        return step.stream().map(h -> h.unwrapKey().get().identifier().getPath()).toList();
    }

    @Test
    void alloyOresModifierPutsEnabledOresFirstInAllowedBiomes() {
        // Lead is switched off and jade is limited to mushroom_depths; the first expectation shows
        // neither appears in mystic_grove.
        RevivalConfig.LEAD_ORE.enabled.set(false);
        RevivalConfig.JADE_ORE.biomes.set(List.of("zalnofen_revival:mushroom_depths"));
        assertEquals(List.of("cobalt_ore", "deepslate_cobalt_ore", "chromite_ore", "deepslate_chromite_ore", "tourmaline_ore",
                "deepslate_tourmaline_ore", "stone"), ores("zalnofen_revival:mystic_grove"));
        // In mushroom_depths jade follows the six other ores, at indexes 6 and 7, just ahead of
        // the stone marker at 8.
        assertEquals(List.of("jade_ore", "deepslate_jade_ore", "stone"), ores("zalnofen_revival:mushroom_depths").subList(6, 9));
        // plains gets the same list as mystic_grove, so cobalt, chromite and tourmaline are
        // allowed in plains as well.
        assertEquals(ores("zalnofen_revival:mystic_grove"), ores("plains"));
        RevivalConfig.LEAD_ORE.enabled.set(true);
        RevivalConfig.JADE_ORE.biomes.set(List.of("#minecraft:is_overworld"));
    }

    /**
     * Only the first placement modifier of the placed feature runs, from origin (16, 0, 32), so
     * any later modifiers play no part in these results.
     */
    private List<BlockPos> positions(String placed) {
        return BuiltInRegistries.registry(Registries.PLACED_FEATURE).getValue(id(placed)).placement().get(0)
                .getPositions(new PlacementContext(level, new ChunkGenerator(level), Optional.empty()), random, new BlockPos(16, 0, 32)).toList();
    }

    @Test
    void placementsFollowTheConfig() {
        // The first cobalt modifier yields six positions, with y from 0 to 64, x not below the
        // origin's 16 and z below 48, one chunk past the origin's 32.
        assertEquals(6, positions("cobalt_ore").size());
        assertTrue(positions("cobalt_ore").stream().allMatch(p -> p.getY() >= 0 && p.getY() <= 64 && p.getX() >= 16 && p.getZ() < 48));
        // With min 320 above max 319 every position lands on 319, so the max decides when the
        // range is inverted.
        RevivalConfig.COBALT_ORE.stoneMinY.set(320);
        RevivalConfig.COBALT_ORE.stoneMaxY.set(319);
        assertTrue(positions("cobalt_ore").stream().allMatch(p -> p.getY() == 319));
        // With both bounds at 320 no position is produced; the range then goes back to 0..64.
        RevivalConfig.COBALT_ORE.stoneMaxY.set(320);
        assertEquals(List.of(), positions("cobalt_ore"));
        RevivalConfig.COBALT_ORE.stoneMinY.set(0);
        RevivalConfig.COBALT_ORE.stoneMaxY.set(64);
        // The giant mushroom's first modifier gives exactly GIANT_MUSHROOMS positions; 2 is put
        // back afterwards.
        RevivalConfig.GIANT_MUSHROOMS.set(5);
        assertEquals(5, positions("giant_mushroom").size());
        RevivalConfig.GIANT_MUSHROOMS.set(2);
    }

    /**
     * Places the configured feature, not the placed one, so no placement modifiers run; the origin
     * is (x, 1, 0), one above the ground the tests lay at y 0.
     */
    private boolean place(String feature, int x) {
        return BuiltInRegistries.registry(Registries.CONFIGURED_FEATURE).getValue(id(feature)).place(level, random, new BlockPos(x, 1, 0));
    }

    private boolean is(Block block, int x, int y) {
        return level.getBlockState(new BlockPos(x, y, 0)).is(block);
    }

    @Test
    void mushroomsGrowOnDirtUnderOpenSkyAndOnWalls() {
        // Three sites: bare dirt at x 0, stone at x 10, and dirt at x 20 under a stone roof at y
        // 5.
        fill(Blocks.DIRT, 0, 0, 0, 0);
        fill(Blocks.STONE, 10, 0, 0, 0);
        fill(Blocks.DIRT, 20, 0, 0, 0);
        fill(Blocks.STONE, 20, 5, 5, 0);
        // Only the open dirt grows a giant mushroom; stone ground and a roof overhead both make
        // place return false.
        assertTrue(place("giant_mushroom", 0) && !place("giant_mushroom", 10) && !place("giant_mushroom", 20));
        // The stem reaches (0, 4), while the refused sites stay air just above their ground.
        assertTrue(is(Blocks.MUSHROOM_STEM, 0, 4) && is(Blocks.AIR, 10, 1) && is(Blocks.AIR, 20, 1));
        // A stone wall at x 43, y -4..8, z 0..4; the wall mushroom placed from x 40 puts a red
        // mushroom block at x 42 against it, while x 60 has no wall nearby and fails.
        fill(Blocks.STONE, 43, -4, 8, 4);
        assertTrue(place("wall_mushroom", 40) && !place("wall_mushroom", 60) && is(Blocks.RED_MUSHROOM_BLOCK, 42, 1));
    }

    private void box(Block block, BlockPos from, BlockPos to) {
        // Both corners are included in the box.
        BlockPos.betweenClosed(from, to).forEach(p -> level.setBlock(p, block.defaultBlockState(), 3));
    }

    /**
     * Returns true at the first matching block in the closed box, false when none matches.
     */
    private boolean found(Block block, BlockPos from, BlockPos to) {
        for (BlockPos p : BlockPos.betweenClosed(from, to))
            if (level.getBlockState(p).is(block))
                return true;
        return false;
    }

    /**
     * Forces the generator's biome field to the given biome, then places from the chunk's corner
     * at y -64, so the biome check sees exactly that biome; false means either the biome check or
     * the feature refused.
     */
    private boolean grow(String placed, ResourceKey<Biome> biome, int chunkX) {
        ChunkGenerator generator = new ChunkGenerator(level);
        generator.biome = BuiltInRegistries.registry(Registries.BIOME).getOrCreateHolder(biome.identifier());
        return BuiltInRegistries.registry(Registries.PLACED_FEATURE).getValue(id(placed))
                .placeWithBiomeCheck(level, generator, random, new BlockPos(chunkX * 16, -64, 0));
    }

    @Test
    void mushroomPlacedFeaturesFindTheSurfaceAndCaveWallsOfTheirBiomes() {
        // A 16 by 16 grass floor at y 0 covers chunk 0.
        box(Blocks.GRASS_BLOCK, new BlockPos(0, 0, 0), new BlockPos(15, 0, 15));
        // In mushroom_depths the giant mushroom is refused even on grass, so that biome does not
        // list it.
        assertFalse(grow("giant_mushroom", ModWorldgen.MUSHROOM_DEPTHS, 0));
        assertTrue(grow("giant_mushroom", ModWorldgen.MYSTIC_GROVE, 0) && found(Blocks.MUSHROOM_STEM, new BlockPos(0, 1, 0), new BlockPos(15, 1, 15)));
        // A stone wall at x 40, y -40..30, across z 0..15, inside chunk 2, which spans x 32..47.
        box(Blocks.STONE, new BlockPos(40, -40, 0), new BlockPos(40, 30, 15));
        assertTrue(grow("wall_mushroom", ModWorldgen.MUSHROOM_DEPTHS, 2));
        assertTrue(found(Blocks.RED_MUSHROOM_BLOCK, new BlockPos(32, -40, 0), new BlockPos(47, 40, 15)));
    }

    /**
     * Generates the cave at chunk (0, 0) and returns the y of its first piece, or 99 when the
     * structure gives no generation stub.
     */
    private int caveFloor() {
        return BuiltInRegistries.registry(Registries.STRUCTURE).getValue(id("mushroom_cave")).generate(new Structure.GenerationContext(
                new ChunkGenerator(level), null, new StructureTemplateManager(), random, new ChunkPos(0, 0), level))
                .map(p -> p.get(0).position().getY()).orElse(99);
    }

    @Test
    void mushroomCaveRestsOnTheFirstRoomyPocketElseWithinItsLimits() {
        // An empty level gives no stub at all, hence 99.
        assertEquals(99, caveFloor());
        // A solid stone column at x 7, z 3..7, from -64 to 40: with no open pocket the floor still
        // falls within -40..28.
        fill(Blocks.STONE, 7, -64, 40, 7);
        assertTrue(caveFloor() >= -40 && caveFloor() <= 28);
        // Two air pockets are cut, eight blocks high at -10..-3 and five high at 20..24; the floor
        // lands at -11, just under the lower, taller pocket.
        fill(Blocks.AIR, 7, -10, -3, 7);
        fill(Blocks.AIR, 7, 20, 24, 7);
        assertEquals(-11, caveFloor());
    }

    /**
     * Records each biome the region adds as its path followed by its depth's minimum, such as
     * dripstone_caves6000; no registry is passed.
     */
    private static List<String> biomes(Region region) {
        List<String> biomes = new ArrayList<>();
        region.addBiomes(null, p -> biomes.add(p.getSecond().identifier().getPath() + p.getFirst().depth().min()));
        return biomes;
    }

    @Test
    void mysticRegionSwapsForestsForTheGroveAndCopiesUnderground() {
        // The first registered overworld region; its weight of 2 is checked before its biomes.
        Region region = Regions.get(RegionType.OVERWORLD).get(0);
        assertEquals(2, region.getWeight());
        // A fresh MysticRegion with the same name, weight 1 and false gives only the surface list,
        // with two mystic_grove entries and dripstone_caves at depth 6000.
        assertEquals(List.of("plains0", "forest0", "mystic_grove0", "mystic_grove0", "desert0", "dripstone_caves6000"),
                biomes(new MysticRegion(region.getName(), 1, false)));
        // The registered region instead follows each depth-0 entry with one at depth 2000, where
        // mystic_grove gets mushroom_depths and the others repeat themselves; dripstone_caves
        // stays single.
        assertEquals(List.of("plains0", "plains2000", "forest0", "forest2000", "mystic_grove0", "mushroom_depths2000", "mystic_grove0",
                "mushroom_depths2000", "desert0", "desert2000", "dripstone_caves6000"), biomes(region));
    }
}
