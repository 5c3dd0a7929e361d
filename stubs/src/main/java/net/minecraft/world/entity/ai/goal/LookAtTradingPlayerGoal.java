// Stand-in for Minecraft's LookAtTradingPlayerGoal: watches the player who trades.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.npc.villager.AbstractVillager;

/**
 * Looks while trading, with no distance check or time limit.
 */
public class LookAtTradingPlayerGoal extends Goal {
  private final AbstractVillager mob;

  public LookAtTradingPlayerGoal(AbstractVillager mob) {
    this.mob = mob;
    setFlags(EnumSet.of(Flag.LOOK));
  }

  @Override
  public boolean canUse() {
    return mob.isTrading();
  }

  @Override
  public void tick() {
    if (mob.getTradingPlayer() != null) {
      mob.getLookControl().setLookAt(mob.getTradingPlayer(), 10.0F, 10.0F);
    }
  }
}
