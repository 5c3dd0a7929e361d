package com.zalnofen.revival.worldgen;

import com.zalnofen.revival.registry.ModPlacementModifiers;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.neoforged.neoforge.common.world.BiomeModifier;
import net.neoforged.neoforge.common.world.ModifiableBiomeInfo;

/**
 * Adds the placed features of each enabled alloy ore to the underground-ores step of every biome its config allows.
 *
 * @param ores the ores and the placed features each contributes
 */
public record AlloyOresBiomeModifier(List<Entry> ores) implements BiomeModifier {
    public static final MapCodec<AlloyOresBiomeModifier> CODEC = RecordCodecBuilder.mapCodec(inst -> inst.group(Entry.CODEC.listOf().fieldOf("ores").forGetter(AlloyOresBiomeModifier::ores)).apply(inst, AlloyOresBiomeModifier::new));

    /**
     * One ore to generate and the placed features that populate it.
     *
     * @param ore      the ore this entry generates
     * @param features the placed features the entry contributes
     */
    public record Entry(AlloyOre ore, List<Holder<PlacedFeature>> features) {
        public static final Codec<Entry> CODEC = RecordCodecBuilder.create(inst -> inst.group(AlloyOre.CODEC.fieldOf("ore").forGetter(Entry::ore), PlacedFeature.CODEC.listOf().fieldOf("features").forGetter(Entry::features)).apply(inst, Entry::new));
    }

    @Override
    public void modify(Holder<Biome> biome, BiomeModifier.Phase phase, ModifiableBiomeInfo.BiomeInfo.Builder builder) {
        // The modifier is called for every phase, and acting in more than one would add the
        // features repeatedly.
        if (phase != BiomeModifier.Phase.ADD)
            return;
        var step = builder.getGenerationSettings().getFeatures(GenerationStep.Decoration.UNDERGROUND_ORES);
        // inserted in order ahead of the biome's existing ores
        int index = 0;
        for (Entry entry : ores) {
            // Disabled ores are skipped here, and the placement checks the flag again when
            // generating.
            if (!entry.ore().settings().enabled.getAsBoolean())
                continue;
            if (!matches(biome, entry.ore().settings().biomes.get()))
                continue;
            for (Holder<PlacedFeature> feature : entry.features()) {
                // index carries across entries, so all features keep list order. An entry with two
                // features followed by one with one feature lands at 0, 1 and 2, with the biome's
                // own ores after them.
                step.add(index++, feature);
            }
        }
    }

    /** Whether {@code biome} matches any of the config entries: a {@code #namespace:path} entry matches a tag, a plain {@code ns:path} entry 
     * matches the biome's id. */
    public static boolean matches(Holder<Biome> biome, List<? extends String> entries) {
        // The first matching entry wins, and an empty list matches no biome. Entries are trimmed,
        // and ones that do not parse as an id are ignored rather than failing.
        for (String entry : entries) {
            String trimmed = entry.trim();
            if (trimmed.startsWith("#")) {
                var tag = Identifier.tryParse(trimmed.substring(1));
                if (tag != null && biome.is(TagKey.create(Registries.BIOME, tag)))
                    return true;
            } else {
                var id = Identifier.tryParse(trimmed);
                // A biome with no registry key matches no plain-id entry.
                if (id != null && biome.unwrapKey().map(k -> k.identifier().equals(id)).orElse(false))
                    return true;
            }
        }
        return false;
    }

    @Override
    public MapCodec<? extends BiomeModifier> codec() {
        return ModPlacementModifiers.ALLOY_ORES_MODIFIER.get();
    }
}
