// Stand-in for Minecraft's TargetGoal: keeps a target while it stays valid and within follow range.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

import org.jspecify.annotations.Nullable;

public abstract class TargetGoal extends Goal {
  protected final Mob mob;
  protected final boolean mustSee;
  protected @Nullable LivingEntity targetMob;

  protected TargetGoal(Mob mob, boolean mustSee) {
    this.mob = mob;
    this.mustSee = mustSee;
  }

  protected double getFollowDistance() {
    return mob.getAttributeValue(Attributes.FOLLOW_RANGE);
  }

  protected boolean canAttack(@Nullable LivingEntity target) {
    if (target == null || target == mob || !target.isAlive() || !mob.canAttack(target)) {
      return false;
    }
    if (target instanceof Player player && (player.isCreative() || player.isSpectator())) {
      return false;
    }
    return !mustSee || mob.getSensing().hasLineOfSight(target);
  }

  @Override
  public boolean canContinueToUse() {
    LivingEntity target = mob.getTarget();
    if (target == null) {
      target = targetMob;
    }
    // Continuing skips the team check, the invulnerable-player check and the check on how long the
    // target has gone unseen, all of which Minecraft's TargetGoal makes here.
    if (target == null || !target.isAlive()) {
      return false;
    }
    double range = getFollowDistance();
    if (mob.distanceToSqr(target) > range * range) {
      return false;
    }
    mob.setTarget(target);
    return true;
  }

  @Override
  public void start() {
    mob.setTarget(targetMob);
  }

  @Override
  public void stop() {
    mob.setTarget(null);
    targetMob = null;
  }
}
