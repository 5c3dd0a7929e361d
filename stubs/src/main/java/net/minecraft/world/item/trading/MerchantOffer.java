// Stand-in for Minecraft's MerchantOffer: a cost, a result and how often it may be traded before a restock.
package net.minecraft.world.item.trading;

import net.minecraft.world.item.ItemStack;

public class MerchantOffer {
  private final ItemCost baseCostA;
  private final ItemStack result;
  private final int maxUses;
  private int uses;

  /**
   * Ignores xp and priceMultiplier, so unlike vanilla, prices never shift with demand or
   * discounts.
   */
  public MerchantOffer(ItemCost baseCostA, ItemStack result, int maxUses, int xp, float priceMultiplier) {
    this.baseCostA = baseCostA;
    this.result = result;
    this.maxUses = maxUses;
  }

  public ItemCost getItemCostA() {
    return baseCostA;
  }

  public ItemStack assemble() {
    return result.copy();
  }

  public int getUses() {
    return uses;
  }

  public boolean isOutOfStock() {
    return uses >= maxUses;
  }

  public void increaseUses() {
    uses++;
  }

  public boolean satisfiedBy(ItemStack payment, ItemStack paymentB) {
    return baseCostA.test(payment) && payment.getCount() >= baseCostA.count() && paymentB.isEmpty();
  }

  public boolean take(ItemStack payment, ItemStack paymentB) {
    if (!satisfiedBy(payment, paymentB)) {
      return false;
    }
    payment.shrink(baseCostA.count());
    return true;
  }
}
