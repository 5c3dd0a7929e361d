// Stand-in for Minecraft's MerchantMenu: vanilla trading with two payment slots and a result slot.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;

import org.jspecify.annotations.Nullable;

public class MerchantMenu extends AbstractContainerMenu {
  private final Merchant trader;
  private final SimpleContainer payments = new SimpleContainer(2) {
    @Override
    public void setChanged() {
      updateResult();
    }
  };
  private final ResultContainer result = new ResultContainer();
  private @Nullable MerchantOffer activeOffer;
  private int selectionHint;

  public MerchantMenu(int containerId, Inventory inventory) {
    this(containerId, inventory, new ClientSideMerchant());
  }

  public MerchantMenu(int containerId, Inventory inventory, Merchant trader) {
    super(MenuType.MERCHANT, containerId);
    this.trader = trader;
    addSlot(new Slot(payments, 0, 136, 37));
    addSlot(new Slot(payments, 1, 162, 37));
    addSlot(new Slot(result, 0, 220, 37) {
      @Override
      public boolean mayPlace(ItemStack stack) {
        return false;
      }

      @Override
      public void onTake(Player player, ItemStack stack) {
        takeTrade();
      }
    });
    addStandardInventorySlots(inventory, 108, 84);
  }

  public MerchantOffers getOffers() {
    return trader.getOffers();
  }

  /** The offer the player picked; only it can fill the result. */
  public void setSelectionHint(int index) {
    selectionHint = index;
    updateResult();
  }

  /** Returns the payment to the inventory, then fills the first payment slot with the picked offer's cost. */
  public void tryMoveItems(int index) {
    // Only the first cost is moved here; Minecraft's tryMoveItems also fills the second payment
    // slot with the offer's second cost.
    if (index >= getOffers().size()) {
      return;
    }
    for (int i = 0; i < 2; i++) {
      ItemStack paid = payments.getItem(i);
      if (!paid.isEmpty() && !moveItemStackTo(paid, 3, slots.size(), true)) {
        return;
      }
    }
    ItemCost cost = getOffers().get(index).getItemCostA();
    for (int i = 3; i < slots.size(); i++) {
      if (cost.test(slots.get(i).getItem())) {
        moveItemStackTo(slots.get(i).getItem(), 0, 1, false);
      }
    }
    updateResult();
  }

  private void updateResult() {
    MerchantOffers offers = trader.getOffers();
    // Only the hinted offer is tried here; Minecraft's MerchantOffers.getRecipeFor falls back to
    // any other offer the payments satisfy.
    MerchantOffer offer = selectionHint < offers.size() ? offers.get(selectionHint) : null;
    boolean usable = offer != null && !offer.isOutOfStock() && offer.satisfiedBy(payments.getItem(0), payments.getItem(1));
    activeOffer = usable ? offer : null;
    result.setItem(0, usable ? offer.assemble() : ItemStack.EMPTY);
  }

  private void takeTrade() {
    if (activeOffer != null && activeOffer.take(payments.getItem(0), payments.getItem(1))) {
      trader.notifyTrade(activeOffer);
    }
    updateResult();
  }

  /**
   * Only the result slot moves here; Minecraft's MerchantMenu also shift-moves items between the
   * payment slots and the inventory.
   */
  @Override
  public ItemStack quickMoveStack(Player player, int index) {
    Slot slot = slots.get(index);
    if (index != 2 || !slot.hasItem()) {
      return ItemStack.EMPTY;
    }
    ItemStack taken = slot.getItem().copy();
    if (!moveItemStackTo(slot.getItem(), 3, slots.size(), true)) {
      return ItemStack.EMPTY;
    }
    takeTrade();
    return taken;
  }

  @Override
  public boolean stillValid(Player player) {
    return trader.getTradingPlayer() == player;
  }

  @Override
  public void removed(Player player) {
    super.removed(player);
    trader.setTradingPlayer(null);
    clearContainer(player, payments);
  }

  private static final class ClientSideMerchant implements Merchant {
    private final MerchantOffers offers = new MerchantOffers();
    private @Nullable Player tradingPlayer;

    @Override
    public void setTradingPlayer(@Nullable Player player) {
      this.tradingPlayer = player;
    }

    @Override
    public @Nullable Player getTradingPlayer() {
      return tradingPlayer;
    }

    @Override
    public MerchantOffers getOffers() {
      return offers;
    }

    /**
     * Does nothing here; Minecraft's ClientSideMerchant counts the use on the offer.
     */
    @Override
    public void notifyTrade(MerchantOffer offer) {
    }
  }
}
