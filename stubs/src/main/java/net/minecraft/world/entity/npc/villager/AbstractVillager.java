// Stand-in for Minecraft's AbstractVillager: a merchant mob whose offers are made on first use.
package net.minecraft.world.entity.npc.villager;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.Nullable;

public abstract class AbstractVillager extends AgeableMob implements Merchant {
  private @Nullable Player tradingPlayer;
  private @Nullable MerchantOffers offers;

  protected AbstractVillager(EntityType<? extends AbstractVillager> type, Level level) {
    super(type, level);
  }

  @Override
  public MerchantOffers getOffers() {
    if (offers == null) {
      offers = new MerchantOffers();
      // On a non-server level the offers stay empty and are kept, while Minecraft's getOffers
      // throws on the client.
      if (level() instanceof ServerLevel level) {
        updateTrades(level);
      }
    }
    return offers;
  }

  protected abstract void updateTrades(ServerLevel level);

  @Override
  public void setTradingPlayer(@Nullable Player player) {
    this.tradingPlayer = player;
  }

  @Override
  public @Nullable Player getTradingPlayer() {
    return tradingPlayer;
  }

  public boolean isTrading() {
    return tradingPlayer != null;
  }

  @Override
  public void notifyTrade(MerchantOffer offer) {
    // Minecraft's notifyTrade also plays a sound and triggers the trade criterion, which this stub
    // skips.
    offer.increaseUses();
    rewardTradeXp(offer);
  }

  protected abstract void rewardTradeXp(MerchantOffer offer);
}
