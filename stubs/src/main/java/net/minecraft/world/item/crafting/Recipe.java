// Stand-in for Minecraft's Recipe: matches an input and assembles its result.
package net.minecraft.world.item.crafting;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.display.RecipeDisplay;
import net.minecraft.world.level.Level;

public interface Recipe<T extends RecipeInput> {
  boolean matches(T input, Level level);

  /**
   * Takes only the input, while vanilla also passes registry lookups.
   */
  ItemStack assemble(T input);

  RecipeSerializer<? extends Recipe<T>> getSerializer();

  RecipeType<? extends Recipe<T>> getType();

  default boolean isSpecial() {
    return false;
  }

  default boolean showNotification() {
    return true;
  }

  default String group() {
    return "";
  }

  PlacementInfo placementInfo();

  default List<RecipeDisplay> display() {
    return List.of();
  }

  RecipeBookCategory recipeBookCategory();
}
