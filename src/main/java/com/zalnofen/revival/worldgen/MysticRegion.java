package com.zalnofen.revival.worldgen;

import com.mojang.datafixers.util.Pair;

import java.util.function.Consumer;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.biome.Climate;

import terrablender.api.Region;
import terrablender.api.RegionType;

/**
 * TerraBlender region that replaces dark and windswept forests with the mystic
 * grove and, when enabled, adds an underground copy of every surface point,
 * with the mystic grove's copy becoming Mushroom Depths.
 */
public class MysticRegion extends Region {
    /** Target depth 0: ordinary terrain surface. */
    private static final Climate.Parameter SURFACE_DEPTH = Climate.Parameter.point(0.0F);
    /** Depth range 0.2..1.0 used for the underground copies. */
    private static final Climate.Parameter CAVE_DEPTH = Climate.Parameter.span(0.2F, 1.0F);
    /** Offset given to the underground parameter points. */
    private static final float UNDERGROUND_OFFSET = 0.1F;

    /**
     * When false, addBiomes only forwards the vanilla points with their replacements.
     */
    private final boolean mushroomDepths;

    public MysticRegion(Identifier name, int weight, boolean mushroomDepths) {
        super(name, RegionType.OVERWORLD, weight);
        this.mushroomDepths = mushroomDepths;
    }

    @Override
    public void addBiomes(Registry<Biome> registry, Consumer<Pair<Climate.ParameterPoint, ResourceKey<Biome>>> mapper) {
        this.addModifiedVanillaOverworldBiomes(pair -> {
            // The original point is always kept. The underground copy is added alongside it.
            mapper.accept(pair);
            if (!this.mushroomDepths) {
                return;
            }
            ResourceKey<Biome> biome = pair.getSecond();
            Climate.ParameterPoint parameters = pair.getFirst();
            // Only points at exactly depth 0 are copied, so points that already have another depth
            // are not duplicated.
            if (!parameters.depth().equals(SURFACE_DEPTH)) {
                return;
            }
            // The copy keeps the other five parameters and moves to depth 0.2..1.0. The nonzero
            // offset makes it slightly less preferred than a zero-offset point at the same
            // distance.
            mapper.accept(Pair.of(
                    Climate.parameters(
                            parameters.temperature(),
                            parameters.humidity(),
                            parameters.continentalness(),
                            parameters.erosion(),
                            CAVE_DEPTH,
                            parameters.weirdness(),
                            UNDERGROUND_OFFSET
                    ),
                    biome == ModWorldgen.MYSTIC_GROVE ? ModWorldgen.MUSHROOM_DEPTHS : biome
            ));
        }, builder -> {
            builder.replaceBiome(Biomes.DARK_FOREST, ModWorldgen.MYSTIC_GROVE);
            builder.replaceBiome(Biomes.WINDSWEPT_FOREST, ModWorldgen.MYSTIC_GROVE);
        });
    }
}
