// Stand-in for Minecraft's ServerPlayer: opens menus (with the client's copy) and syncs them each tick, holds advancements.
package net.minecraft.server.level;

import java.util.OptionalInt;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.entity.player.Player;

import org.jspecify.annotations.Nullable;

public class ServerPlayer extends Player {
  private final PlayerAdvancements advancements = new PlayerAdvancements();
  private int containerCounter;

  public ServerPlayer(MinecraftServer server, ServerLevel level) {
    super(level);
  }

  @Override
  public ServerLevel level() {
    return (ServerLevel) super.level();
  }

  public PlayerAdvancements getAdvancements() {
    return advancements;
  }

  @Override
  public OptionalInt openMenu(@Nullable MenuProvider provider) {
    if (provider == null) {
      return OptionalInt.empty();
    }
    if (containerMenu != null) {
      closeContainer();
    }
    containerCounter = containerCounter % 100 + 1;
    AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
    if (menu == null) {
      return OptionalInt.empty();
    }
    containerMenu = menu;
    // Minecraft sends an open-screen packet to the client; here the menu object itself is handed
    // to Minecraft.getInstance() as the client's copy.
    Minecraft.getInstance().menuOpened(this, menu, provider.getDisplayName());
    menu.broadcastChanges();
    return OptionalInt.of(containerCounter);
  }

  @Override
  public void tick() {
    super.tick();
    if (containerMenu != null) {
      containerMenu.broadcastChanges();
      if (!containerMenu.stillValid(this)) {
        closeContainer();
      }
    }
  }

  @Override
  public void closeContainer() {
    super.closeContainer();
    Minecraft.getInstance().menuClosed(this);
  }
}
