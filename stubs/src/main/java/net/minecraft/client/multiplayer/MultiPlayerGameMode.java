// Stand-in for Minecraft's MultiPlayerGameMode: sends the client's menu clicks to the server's menu.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.entity.player.Player;

public class MultiPlayerGameMode {
  private final ServerPlayer server;

  public MultiPlayerGameMode(ServerPlayer server) {
    this.server = server;
  }

  private AbstractContainerMenu open(int containerId) {
    AbstractContainerMenu menu = server.containerMenu;
    return menu != null && menu.containerId == containerId ? menu : null;
  }

  public void handleInventoryButtonClick(int containerId, int buttonId) {
    AbstractContainerMenu menu = open(containerId);
    if (menu != null && menu.stillValid(server) && menu.clickMenuButton(server, buttonId)) {
      menu.broadcastChanges();
    }
  }

  public void handleInventoryMouseClick(int containerId, int slotId, int button, ClickType clickType, Player player) {
    AbstractContainerMenu menu = open(containerId);
    if (menu != null && menu.stillValid(server)) {
      // The server menu handles the click at once, on the caller's thread, where Minecraft sends a
      // packet.
      menu.clicked(slotId, button, clickType, server);
    }
  }
}
