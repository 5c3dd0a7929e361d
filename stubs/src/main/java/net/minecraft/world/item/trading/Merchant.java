// Stand-in for Minecraft's Merchant: who trades, and opening the vanilla trading screen.
package net.minecraft.world.item.trading;

import net.minecraft.network.chat.Component;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MerchantMenu;

import org.jspecify.annotations.Nullable;

public interface Merchant {
  void setTradingPlayer(@Nullable Player player);

  @Nullable Player getTradingPlayer();

  MerchantOffers getOffers();

  void notifyTrade(MerchantOffer offer);

  default void openTradingScreen(Player player, Component name, int level) {
    // Only opens the menu, while vanilla also sends non-empty offers to the player.
    player.openMenu(new SimpleMenuProvider((containerId, inventory, p) -> new MerchantMenu(containerId, inventory, this), name));
  }
}
