// Stand-in for Minecraft's MenuScreens: the screen made for each menu type.
package net.minecraft.client.gui.screens;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

import org.jspecify.annotations.Nullable;

public final class MenuScreens {
  private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();

  private MenuScreens() {}

  public static <M extends AbstractContainerMenu, U extends AbstractContainerScreen<M>> void register(
      MenuType<? extends M> type, ScreenConstructor<M, U> constructor) {
    // A second registration for the same type silently replaces the first here, while Minecraft's
    // MenuScreens throws on a duplicate.
    SCREENS.put(type, constructor);
  }

  @SuppressWarnings("unchecked")
  public static <M extends AbstractContainerMenu> @Nullable AbstractContainerScreen<M> create(
      M menu, Inventory inventory, Component title) {
    ScreenConstructor<M, ?> constructor = (ScreenConstructor<M, ?>) SCREENS.get(menu.getType());
    return constructor == null ? null : constructor.create(menu, inventory, title);
  }

  @FunctionalInterface
  public interface ScreenConstructor<M extends AbstractContainerMenu, U extends AbstractContainerScreen<M>> {
    U create(M menu, Inventory inventory, Component title);
  }
}
