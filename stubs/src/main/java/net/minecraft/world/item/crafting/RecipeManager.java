// Stand-in for Minecraft's RecipeManager: the loaded recipes and lookups by type and input.
package net.minecraft.world.item.crafting;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.Nullable;

public class RecipeManager {
  private final Map<ResourceKey<Recipe<?>>, RecipeHolder<?>> byKey = new LinkedHashMap<>();

  public void add(RecipeHolder<?> holder) {
    byKey.put(holder.id(), holder);
  }

  public Collection<RecipeHolder<?>> getRecipes() {
    return byKey.values();
  }

  public RecipeMap recipeMap() {
    return new RecipeMap(byKey.values());
  }

  public <I extends RecipeInput, T extends Recipe<I>> Optional<RecipeHolder<T>> getRecipeFor(RecipeType<T> type, I input, Level level) {
    return getRecipeFor(type, input, level, null);
  }

  public <I extends RecipeInput, T extends Recipe<I>> Optional<RecipeHolder<T>> getRecipeFor(
      RecipeType<T> type, I input, Level level, @Nullable RecipeHolder<T> lastRecipe) {
    // Reuses the last recipe without checking its type, where vanilla looks it up again by key and
    // type.
    if (lastRecipe != null && lastRecipe.value().matches(input, level)) {
      return Optional.of(lastRecipe);
    }
    // Every recipe of the type is tested, even for an empty input, for which vanilla finds
    // nothing.
    return recipeMap().byType(type).stream().filter(holder -> holder.value().matches(input, level)).findFirst();
  }

  public static <I extends RecipeInput, T extends Recipe<I>> CachedCheck<I, T> createCheck(RecipeType<T> type) {
    return new CachedCheck<>() {
      private @Nullable RecipeHolder<T> last;

      @Override
      public Optional<RecipeHolder<T>> getRecipeFor(I input, ServerLevel level) {
        Optional<RecipeHolder<T>> found = level.getServer().getRecipeManager().getRecipeFor(type, input, level, last);
        found.ifPresent(holder -> last = holder);
        return found;
      }
    };
  }

  public interface CachedCheck<I extends RecipeInput, T extends Recipe<I>> {
    Optional<RecipeHolder<T>> getRecipeFor(I input, ServerLevel level);
  }
}
