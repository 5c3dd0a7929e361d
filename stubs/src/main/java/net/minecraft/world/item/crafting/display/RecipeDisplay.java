// Stand-in for Minecraft's RecipeDisplay: how the recipe book shows a recipe.
package net.minecraft.world.item.crafting.display;

public interface RecipeDisplay {
}
