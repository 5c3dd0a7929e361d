/*
 * Declares the common config spec through one shared builder. Every static field adds its entry in
 * declaration order, and each ore section pushes and pops its own group. SPEC is built last, from
 * all of these entries. The mod entry registers SPEC as a COMMON config, and each value is then
 * read through its field, for instance by common setup when it builds the mystic region.
 */
package com.zalnofen.revival.config;

import java.util.List;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * The common config: mob switches and chances, ore veins per alloy ore, world generation counts and
 * the mystic region.
 */
public final class RevivalConfig {
    /**
     * Shared by all fields below. Static initialisation runs top to bottom, so a field declared
     * after SPEC would add its entry to a spec that is already built and would not be part of it.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    public static final ModConfigSpec.BooleanValue BANK_GUARDS = BUILDER
            .comment("Whether guard dinosaurs and segways spawned by banks stay in the world.")
            .define("bankGuards", true);
    public static final ModConfigSpec.BooleanValue GUARD_DINOSAUR_ALERT = BUILDER
            .comment("Whether a guard dinosaur plays its alert and calls nearby guards on a new target.")
            .define("guardDinosaurAlert", true);
    public static final ModConfigSpec.IntValue GUARD_DINOSAUR_ALERT_RADIUS = BUILDER
            .comment("Blocks within which an alerted guard dinosaur calls guards and segways; 0 calls none.")
            .defineInRange("guardDinosaurAlertRadius", 16, 0, 64);
    public static final ModConfigSpec.BooleanValue MINERAL_CONVERTER_ENABLED = BUILDER
            .comment("Whether the mineral converter converts.")
            .define("mineralConverterEnabled", true);
    public static final ModConfigSpec.BooleanValue SHADOW_EYE_GAZE = BUILDER
            .comment("Whether shadow eyes charge their gaze beam.")
            .define("shadowEyeGaze", true);
    /**
     * Ranges from 0.0 to 1.0; the default of 0.6 lets about three in five natural troll spawns go
     * ahead.
     */
    public static final ModConfigSpec.DoubleValue TROLL_SPAWN_CHANCE = BUILDER
            .comment("Chance that a natural troll spawn goes ahead.")
            .defineInRange("trollSpawnChance", 0.6, 0.0, 1.0);
    public static final ModConfigSpec.DoubleValue EVIL_FAIRY_SPAWN_CHANCE = BUILDER
            .comment("Chance that a natural evil fairy spawn goes ahead.")
            .defineInRange("evilFairySpawnChance", 0.4, 0.0, 1.0);
    public static final ModConfigSpec.DoubleValue SHADOW_EYE_SPAWN_CHANCE = BUILDER
            .comment("Chance that a natural shadow eye spawn goes ahead.")
            .defineInRange("shadowEyeSpawnChance", 0.3, 0.0, 1.0);
    public static final ModConfigSpec.IntValue ICE_CREAM_PINNACLES = BUILDER
            .comment("Ice cream pinnacles per chunk where placed.")
            .defineInRange("iceCreamPinnacles", 1, 0, 16);
    public static final ModConfigSpec.IntValue GIANT_MUSHROOMS = BUILDER
            .comment("Giant mushrooms per chunk where placed.")
            .defineInRange("giantMushrooms", 2, 0, 16);
    /**
     * Read once in common setup and passed to MysticRegion as its weight.
     */
    public static final ModConfigSpec.IntValue MYSTIC_REGION_WEIGHT = BUILDER
            .comment("Weight of the mystic region among the overworld regions.")
            .defineInRange("mysticRegionWeight", 2, 0, 100);
    public static final ModConfigSpec.BooleanValue MUSHROOM_DEPTHS = BUILDER
            .comment("Whether the mystic region adds its underground biomes, Mushroom Depths under the mystic grove.")
            .define("mushroomDepths", true);

    /**
     * Arguments run stone veins, min Y and max Y, then the same three for deepslate, which is not
     * the field order. Cobalt thus gets 6 stone veins between y 0 and 64, and 3 deepslate veins
     * between y -48 and 0.
     */
    public static final OreSettings COBALT_ORE = new OreSettings(BUILDER, "cobalt", 6, 0, 64, 3, -48, 0);
    public static final OreSettings CHROMITE_ORE = new OreSettings(BUILDER, "chromite", 4, -16, 48, 4, -56, -8);
    public static final OreSettings LEAD_ORE = new OreSettings(BUILDER, "lead", 8, 16, 96, 2, -32, 0);
    public static final OreSettings TOURMALINE_ORE = new OreSettings(BUILDER, "tourmaline", 2, -8, 32, 3, -60, -16);
    public static final OreSettings JADE_ORE = new OreSettings(BUILDER, "jade", 3, 0, 48, 2, -48, -8);

    /**
     * Built only after every entry, the ore sections included, has been added.
     */
    public static final ModConfigSpec SPEC = BUILDER.build();

    private RevivalConfig() {}

    /** Vein counts and heights of one alloy ore in stone and deepslate, and the biomes it generates in. */
    public static final class OreSettings {
        public final ModConfigSpec.BooleanValue enabled;
        public final ModConfigSpec.IntValue stoneVeins;
        public final ModConfigSpec.IntValue deepslateVeins;
        public final ModConfigSpec.IntValue stoneMinY;
        public final ModConfigSpec.IntValue stoneMaxY;
        public final ModConfigSpec.IntValue deepslateMinY;
        public final ModConfigSpec.IntValue deepslateMaxY;
        /** Biome ids, or biome tags written as {@code #namespace:path}. */
        public final ModConfigSpec.ConfigValue<List<? extends String>> biomes;

        /**
         * Each ore gets its own group; cobalt's keys, for example, sit under cobaltOre as enabled,
         * stoneVeins and so on. pop closes the group so that later entries are not nested inside
         * it.
         */
        OreSettings(ModConfigSpec.Builder builder, String name, int stoneVeins, int stoneMinY, int stoneMaxY,
                    int deepslateVeins, int deepslateMinY, int deepslateMaxY) {
            builder.push(name + "Ore");
            this.enabled = builder.define("enabled", true);
            this.stoneVeins = builder.defineInRange("stoneVeins", stoneVeins, 0, 64);
            this.deepslateVeins = builder.defineInRange("deepslateVeins", deepslateVeins, 0, 64);
            // Heights are limited to -64 through 320, the overworld build range.
            this.stoneMinY = builder.defineInRange("stoneMinY", stoneMinY, -64, 320);
            this.stoneMaxY = builder.defineInRange("stoneMaxY", stoneMaxY, -64, 320);
            this.deepslateMinY = builder.defineInRange("deepslateMinY", deepslateMinY, -64, 320);
            this.deepslateMaxY = builder.defineInRange("deepslateMaxY", deepslateMaxY, -64, 320);
            // Defaults to the overworld biome tag; the list may be left empty, and any String
            // entry passes the validator.
            this.biomes = builder.defineListAllowEmpty("biomes", List.of("#minecraft:is_overworld"),
                    () -> "", entry -> entry instanceof String);
            builder.pop();
        }
    }
}
