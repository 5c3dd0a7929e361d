/*
 * Supplies a per-chunk repeat count for placed features. Data names a Setting, the codec wraps it
 * in an instance, and count asks that setting's supplier for the config value each time it runs.
 * The value is therefore read at generation time, not when the data is loaded.
 */
package com.zalnofen.revival.worldgen;

import com.zalnofen.revival.config.RevivalConfig;
import com.zalnofen.revival.registry.ModPlacementModifiers;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.function.IntSupplier;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.level.levelgen.placement.PlacementModifierType;
import net.minecraft.world.level.levelgen.placement.RepeatingPlacement;

/** Repeats its placement a config-controlled number of times per chunk; 0 places nothing. */
public class ConfigCountPlacement extends RepeatingPlacement {
    /**
     * Each constant pairs its serialized name with a supplier bound to one config value.
     */
    public enum Setting implements StringRepresentable {
        ICE_CREAM_PINNACLES("ice_cream_pinnacles", RevivalConfig.ICE_CREAM_PINNACLES::getAsInt),
        GIANT_MUSHROOMS("giant_mushrooms", RevivalConfig.GIANT_MUSHROOMS::getAsInt);

        public static final Codec<Setting> CODEC = StringRepresentable.fromEnum(Setting::values);

        private final String name;
        private final IntSupplier value;

        Setting(String name, IntSupplier value) {
            this.name = name;
            this.value = value;
        }

        @Override
        public String getSerializedName() {
            return name;
        }
    }

    /**
     * The map codec stores only the setting's name, under the key "setting".
     */
    public static final MapCodec<ConfigCountPlacement> CODEC = Setting.CODEC.fieldOf("setting").xmap(ConfigCountPlacement::new,
            q -> q.setting);

    private final Setting setting;

    public ConfigCountPlacement(Setting setting) {
        this.setting = setting;
    }

    @Override
    protected int count(RandomSource random, BlockPos pos) {
        // Ignores random and pos, so every chunk gets the same count.
        return setting.value.getAsInt();
    }

    @Override
    public PlacementModifierType<?> type() {
        return ModPlacementModifiers.CONFIG_COUNT.get();
    }
}
