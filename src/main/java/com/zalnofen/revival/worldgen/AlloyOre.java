/*
 * Names the five alloy ores and the two host stones, each with a lowercase serialized name that
 * its codec reads and writes, and maps each ore to its own config settings block.
 */
package com.zalnofen.revival.worldgen;

import com.zalnofen.revival.config.RevivalConfig;
import com.mojang.serialization.Codec;

import net.minecraft.util.StringRepresentable;

/** The alloy ores; each is placed separately in stone and deepslate. */
public enum AlloyOre implements StringRepresentable {
    COBALT("cobalt"),
    CHROMITE("chromite"),
    LEAD("lead"),
    TOURMALINE("tourmaline"),
    JADE("jade");

    /**
     * The codec decodes by serialized name, so data files must use the strings passed to the
     * constructors.
     */
    public static final Codec<AlloyOre> CODEC = StringRepresentable.fromEnum(AlloyOre::values);

    private final String name;

    AlloyOre(String name) {
        this.name = name;
    }

    /**
     * This is a switch expression over the enum with no default, so adding an ore without a
     * matching case fails to compile.
     */
    public RevivalConfig.OreSettings settings() {
        return switch (this) {
            case COBALT -> RevivalConfig.COBALT_ORE;
            case CHROMITE -> RevivalConfig.CHROMITE_ORE;
            case LEAD -> RevivalConfig.LEAD_ORE;
            case TOURMALINE -> RevivalConfig.TOURMALINE_ORE;
            case JADE -> RevivalConfig.JADE_ORE;
        };
    }

    @Override
    public String getSerializedName() {
        return name;
    }

    /** The host stone a placed vein sits in. */
    public enum Variant implements StringRepresentable {
        STONE("stone"),
        DEEPSLATE("deepslate");

        public static final Codec<Variant> CODEC = StringRepresentable.fromEnum(Variant::values);

        private final String name;

        Variant(String name) {
            this.name = name;
        }

        @Override
        public String getSerializedName() {
            return name;
        }
    }
}
