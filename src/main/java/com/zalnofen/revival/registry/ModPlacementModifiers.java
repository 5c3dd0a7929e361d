/*
 * Registers two placement modifier types for placed features, plus the codec of one NeoForge biome
 * modifier. A placed-feature or biome-modifier JSON file names one of these by its id under the
 * mod's namespace. The game then decodes the rest of that entry with the codec registered here.
 */
package com.zalnofen.revival.registry;

import com.zalnofen.revival.worldgen.AlloyOrePlacement;
import com.zalnofen.revival.worldgen.AlloyOresBiomeModifier;
import com.zalnofen.revival.worldgen.ConfigCountPlacement;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.levelgen.placement.PlacementModifierType;
import net.neoforged.neoforge.common.world.BiomeModifier;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class ModPlacementModifiers {

  public static final DeferredRegister<PlacementModifierType<?>> PLACEMENT_MODIFIERS =
      DeferredRegister.create(Registries.PLACEMENT_MODIFIER_TYPE, "zalnofen_revival");
  public static final DeferredRegister<MapCodec<? extends BiomeModifier>> BIOME_MODIFIERS =
      DeferredRegister.create(NeoForgeRegistries.Keys.BIOME_MODIFIER_SERIALIZERS, "zalnofen_revival");

  /**
   * PlacementModifierType is a single-method interface returning the codec. The inner lambda is
   * the type, and the outer one is the supplier.
   */
  public static final DeferredHolder<PlacementModifierType<?>, PlacementModifierType<AlloyOrePlacement>> ALLOY_ORE =
      PLACEMENT_MODIFIERS.register("alloy_ore", () -> () -> AlloyOrePlacement.CODEC);
  public static final DeferredHolder<PlacementModifierType<?>, PlacementModifierType<ConfigCountPlacement>> CONFIG_COUNT =
      PLACEMENT_MODIFIERS.register("config_count", () -> () -> ConfigCountPlacement.CODEC);

  /**
   * Registered in NeoForge's biome modifier serializer registry, so only the codec is stored here,
   * not a modifier instance.
   */
  public static final DeferredHolder<MapCodec<? extends BiomeModifier>, MapCodec<AlloyOresBiomeModifier>> ALLOY_ORES_MODIFIER =
      BIOME_MODIFIERS.register("alloy_ores", () -> AlloyOresBiomeModifier.CODEC);

  private ModPlacementModifiers() {}
}
