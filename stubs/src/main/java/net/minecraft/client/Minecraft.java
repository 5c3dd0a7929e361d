// Stand-in for Minecraft's client: the local player, its level, the open screen and the menu clicks it sends.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;

import org.jspecify.annotations.Nullable;

public class Minecraft {
  private static final Minecraft INSTANCE = new Minecraft();

  public @Nullable LocalPlayer player;
  public @Nullable ClientLevel level;
  public @Nullable MultiPlayerGameMode gameMode;
  public @Nullable Screen screen;
  public final Font font = new Font();

  public static Minecraft getInstance() {
    return INSTANCE;
  }

  public LocalPlayer join(ServerPlayer server) {
    level = new ClientLevel();
    player = new LocalPlayer(level, server);
    gameMode = new MultiPlayerGameMode(server);
    screen = null;
    return player;
  }

  /**
   * Screens are sized at a fixed 480 by 270 and null just clears the screen, unlike the real
   * client, which uses the window's scaled size and shows the title screen when no level is
   * loaded.
   */
  public void setScreen(@Nullable Screen screen) {
    this.screen = screen;
    if (screen != null) {
      screen.init(this, 480, 270);
    }
  }

  public void menuOpened(ServerPlayer server, AbstractContainerMenu menu, Component title) {
    if (player == null || player.server() != server) {
      return;
    }
    AbstractContainerMenu copy = menu.getType().create(menu.containerId, player.getInventory(), null);
    menu.setRemote(copy);
    player.containerMenu = copy;
    AbstractContainerScreen<?> created = MenuScreens.create(copy, player.getInventory(), title);
    setScreen(created);
  }

  public void menuClosed(ServerPlayer server) {
    if (player != null && player.server() == server) {
      player.containerMenu = null;
      screen = null;
    }
  }
}
