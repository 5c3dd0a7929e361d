// Stand-in for Minecraft's TradeWithPlayerGoal: stands still while a player trades.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.npc.villager.AbstractVillager;

public class TradeWithPlayerGoal extends Goal {
  private final AbstractVillager mob;

  public TradeWithPlayerGoal(AbstractVillager mob) {
    this.mob = mob;
    setFlags(EnumSet.of(Flag.JUMP, Flag.MOVE));
  }

  @Override
  public boolean canUse() {
    // Only alive and trading are checked here, while Minecraft's version also needs the mob on the
    // ground and the player nearby.
    return mob.isAlive() && mob.isTrading();
  }

  @Override
  public void start() {
    mob.getNavigation().stop();
  }
}
