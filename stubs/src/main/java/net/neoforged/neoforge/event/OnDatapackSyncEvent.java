// Stand-in for NeoForge's OnDatapackSyncEvent: which recipe types the server sends to clients.
package net.neoforged.neoforge.event;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.world.item.crafting.RecipeType;
import net.neoforged.bus.api.Event;

public class OnDatapackSyncEvent extends Event {
  private final Set<RecipeType<?>> recipeTypes = new LinkedHashSet<>();

  public void sendRecipes(RecipeType<?>... types) {
    recipeTypes.addAll(Set.of(types));
  }

  public Set<RecipeType<?>> getRecipeTypesToSync() {
    return recipeTypes;
  }
}
