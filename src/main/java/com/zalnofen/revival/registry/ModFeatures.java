/*
 * Declares the mod's world-generation features and its one structure type as deferred entries.
 * Both features take no configuration. The structure type only hands back the structure's codec.
 * The holders become bound only after these registers are attached to the mod event bus.
 */
package com.zalnofen.revival.registry;

import com.zalnofen.revival.worldgen.GiantMushroomFeature;
import com.zalnofen.revival.worldgen.MushroomCaveStructure;
import com.zalnofen.revival.worldgen.WallMushroomFeature;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModFeatures {

  /**
   * Declared above the holders because static fields initialise in order, and calling register()
   * on a still-null field would throw.
   */
  public static final DeferredRegister<Feature<?>> FEATURES =
      DeferredRegister.create(Registries.FEATURE, "zalnofen_revival");
  public static final DeferredRegister<StructureType<?>> STRUCTURE_TYPES =
      DeferredRegister.create(Registries.STRUCTURE_TYPE, "zalnofen_revival");

  public static final DeferredHolder<Feature<?>, GiantMushroomFeature> GIANT_MUSHROOM =
      FEATURES.register("giant_mushroom", () -> new GiantMushroomFeature(NoneFeatureConfiguration.CODEC));
  public static final DeferredHolder<Feature<?>, WallMushroomFeature> WALL_MUSHROOM =
      FEATURES.register("wall_mushroom", () -> new WallMushroomFeature(NoneFeatureConfiguration.CODEC));

  /**
   * StructureType is a single-method interface that returns the codec. The inner lambda is the
   * type itself, and the outer one is the supplier that the register calls.
   */
  public static final DeferredHolder<StructureType<?>, StructureType<MushroomCaveStructure>> MUSHROOM_CAVE_STRUCTURE =
      STRUCTURE_TYPES.register("mushroom_cave", () -> () -> MushroomCaveStructure.CODEC);

  private ModFeatures() {}
}
