/*
 * Keeps the client's copy of the alloy-table recipes, replaced as a whole each time the server
 * syncs recipes; until the first sync, all() returns an empty list.
 */
package com.zalnofen.revival.client;

import com.zalnofen.revival.recipe.AlloyTableRecipe;
import com.zalnofen.revival.registry.ModRecipes;

import java.util.Comparator;
import java.util.List;

import net.minecraft.world.item.crafting.RecipeHolder;
import net.neoforged.neoforge.client.event.RecipesReceivedEvent;

/** The alloy-table recipes this client received from the server, in id order. */
public final class AlloyTableRecipes {
    private static List<RecipeHolder<AlloyTableRecipe>> recipes = List.of();

    private AlloyTableRecipes() {}

    public static List<RecipeHolder<AlloyTableRecipe>> all() {
        return recipes;
    }

    public static void onRecipesReceived(RecipesReceivedEvent event) {
        // Sorting by id keeps the list order stable across syncs, and toList gives callers a list
        // they cannot modify.
        recipes = event.getRecipeMap().byType(ModRecipes.ALLOY_TABLE_TYPE.get()).stream()
                .sorted(Comparator.comparing(holder -> holder.id().identifier()))
                .toList();
    }
}
