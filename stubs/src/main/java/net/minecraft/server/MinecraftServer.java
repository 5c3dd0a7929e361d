// Stand-in for Minecraft's MinecraftServer: holds the recipes, the advancements and the overworld.
package net.minecraft.server;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.crafting.RecipeManager;

public class MinecraftServer {
  private final RecipeManager recipeManager = new RecipeManager();
  private final ServerAdvancementManager advancements = new ServerAdvancementManager();

  public RecipeManager getRecipeManager() {
    return recipeManager;
  }

  public ServerAdvancementManager getAdvancements() {
    return advancements;
  }

  public ServerLevel createLevel() {
    return new ServerLevel(this);
  }
}
