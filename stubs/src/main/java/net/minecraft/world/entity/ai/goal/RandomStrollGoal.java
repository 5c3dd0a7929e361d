// Stand-in for Minecraft's RandomStrollGoal: now and then walks to a random spot nearby.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.PathfinderMob;

public class RandomStrollGoal extends Goal {
  protected final PathfinderMob mob;
  protected final double speedModifier;
  private final int interval;

  public RandomStrollGoal(PathfinderMob mob, double speedModifier, int interval) {
    this.mob = mob;
    this.speedModifier = speedModifier;
    this.interval = interval;
    setFlags(EnumSet.of(Flag.MOVE));
  }

  @Override
  public boolean canUse() {
    return mob.getTarget() == null && mob.getRandom().nextInt(interval) == 0;
  }

  @Override
  public boolean canContinueToUse() {
    return !mob.getNavigation().isDone();
  }

  @Override
  public void start() {
    double x = mob.getX() + mob.getRandom().nextInt(21) - 10;
    double z = mob.getZ() + mob.getRandom().nextInt(21) - 10;
    // A spot outside home is dropped rather than retried, so the goal ends on the next tick, while
    // Minecraft's version finds a spot before it starts.
    if (mob.isWithinHome(net.minecraft.core.BlockPos.containing(x, mob.getY(), z))) {
      mob.getNavigation().moveTo(x, mob.getY(), z, speedModifier);
    }
  }

  @Override
  public void stop() {
    mob.getNavigation().stop();
  }
}
