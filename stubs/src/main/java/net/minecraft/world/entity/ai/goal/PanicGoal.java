// Stand-in for Minecraft's PanicGoal: runs off for a while after being hurt.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.PathfinderMob;

public class PanicGoal extends Goal {
  private final PathfinderMob mob;
  private final double speedModifier;

  public PanicGoal(PathfinderMob mob, double speedModifier) {
    this.mob = mob;
    this.speedModifier = speedModifier;
    setFlags(EnumSet.of(Flag.MOVE));
  }

  /**
   * With no canContinueToUse override, the goal keeps running while canUse holds, while
   * Minecraft's PanicGoal runs until navigation is done.
   */
  @Override
  public boolean canUse() {
    return mob.getLastHurtByMob() != null && mob.tickCount - mob.getLastHurtByMobTimestamp() < 60;
  }

  @Override
  public void start() {
    mob.getNavigation().moveTo(mob.getX() + mob.getRandom().nextInt(11) - 5, mob.getY(),
        mob.getZ() + mob.getRandom().nextInt(11) - 5, speedModifier);
  }
}
