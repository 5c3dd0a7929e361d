/*
 * Declares the recipe machinery for the alloy table and the mineral converter. Each gets a recipe
 * type to look its recipes up by, a serializer that reads recipes from data packs and sends them
 * to clients, and a recipe book category. The three entries of one machine share a path, but they
 * sit in different registries, so they do not collide.
 */
package com.zalnofen.revival.registry;

import com.zalnofen.revival.recipe.AlloyTableRecipe;
import com.zalnofen.revival.recipe.MineralConverterRecipe;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.crafting.RecipeBookCategory;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModRecipes {

  public static final DeferredRegister<RecipeType<?>> TYPES =
      DeferredRegister.create(Registries.RECIPE_TYPE, "zalnofen_revival");
  public static final DeferredRegister<RecipeSerializer<?>> SERIALIZERS =
      DeferredRegister.create(Registries.RECIPE_SERIALIZER, "zalnofen_revival");
  public static final DeferredRegister<RecipeBookCategory> CATEGORIES =
      DeferredRegister.create(Registries.RECIPE_BOOK_CATEGORY, "zalnofen_revival");

  /**
   * The register passes the full id to the function, and RecipeType.simple builds the type from
   * that id, so the type is named after zalnofen_revival:alloy_table.
   */
  public static final DeferredHolder<RecipeType<?>, RecipeType<AlloyTableRecipe>> ALLOY_TABLE_TYPE =
      TYPES.register("alloy_table", id -> RecipeType.simple(id));
  /**
   * CODEC decodes the recipe files in data packs, and STREAM_CODEC carries recipes from server to
   * client. Changing a recipe's fields means keeping both in step.
   */
  public static final DeferredHolder<RecipeSerializer<?>, RecipeSerializer<AlloyTableRecipe>> ALLOY_TABLE_SERIALIZER =
      SERIALIZERS.register("alloy_table",
          () -> new RecipeSerializer<>(AlloyTableRecipe.CODEC, AlloyTableRecipe.STREAM_CODEC));
  public static final DeferredHolder<RecipeBookCategory, RecipeBookCategory> ALLOY_TABLE_CATEGORY =
      CATEGORIES.register("alloy_table", RecipeBookCategory::new);

  public static final DeferredHolder<RecipeType<?>, RecipeType<MineralConverterRecipe>> MINERAL_CONVERTER_TYPE =
      TYPES.register("mineral_converter", id -> RecipeType.simple(id));
  public static final DeferredHolder<RecipeSerializer<?>, RecipeSerializer<MineralConverterRecipe>> MINERAL_CONVERTER_SERIALIZER =
      SERIALIZERS.register("mineral_converter",
          () -> new RecipeSerializer<>(MineralConverterRecipe.CODEC, MineralConverterRecipe.STREAM_CODEC));
  public static final DeferredHolder<RecipeBookCategory, RecipeBookCategory> MINERAL_CONVERTER_CATEGORY =
      CATEGORIES.register("mineral_converter", RecipeBookCategory::new);

  private ModRecipes() {}
}
