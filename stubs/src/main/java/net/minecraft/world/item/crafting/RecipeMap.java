// Stand-in for Minecraft's RecipeMap: recipes grouped by type.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class RecipeMap {
  private final List<RecipeHolder<?>> recipes;

  public RecipeMap(Collection<RecipeHolder<?>> recipes) {
    this.recipes = List.copyOf(recipes);
  }

  @SuppressWarnings("unchecked")
  public <T extends Recipe<?>> Collection<RecipeHolder<T>> byType(RecipeType<T> type) {
    List<RecipeHolder<T>> found = new ArrayList<>();
    for (RecipeHolder<?> holder : recipes) {
      if (holder.value().getType() == type) {
        found.add((RecipeHolder<T>) holder);
      }
    }
    // Fresh mutable list each call; Minecraft returns an immutable grouped collection.
    return found;
  }

  public Collection<RecipeHolder<?>> values() {
    return recipes;
  }
}
