// Stand-in for Minecraft's HurtByTargetGoal: targets the last attacker, unless of an ignored kind, and can alert others.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.AABB;

public class HurtByTargetGoal extends TargetGoal {
  private final Class<?>[] toIgnoreDamage;
  private boolean alertSameType;
  private int timestamp;

  public HurtByTargetGoal(PathfinderMob mob, Class<?>... toIgnoreDamage) {
    super(mob, true);
    this.toIgnoreDamage = toIgnoreDamage;
    setFlags(EnumSet.of(Flag.TARGET));
  }

  @Override
  public boolean canUse() {
    LivingEntity attacker = mob.getLastHurtByMob();
    if (attacker == null || mob.getLastHurtByMobTimestamp() == timestamp) {
      return false;
    }
    for (Class<?> ignored : toIgnoreDamage) {
      if (ignored.isInstance(attacker)) {
        return false;
      }
    }
    return attacker.isAlive() && attacker != mob;
  }

  /**
   * reinforcementTypes is ignored here, while in Minecraft's HurtByTargetGoal it names the kinds
   * that are not alerted.
   */
  public HurtByTargetGoal setAlertOthers(Class<?>... reinforcementTypes) {
    this.alertSameType = true;
    return this;
  }

  @Override
  public void start() {
    targetMob = mob.getLastHurtByMob();
    timestamp = mob.getLastHurtByMobTimestamp();
    super.start();
    if (alertSameType && targetMob != null) {
      double range = getFollowDistance();
      AABB box = mob.getBoundingBox().inflate(range, 10.0, range);
      for (Mob other : mob.level().getEntitiesOfClass(mob.getClass(), box, m -> m != mob && m.getTarget() == null)) {
        other.setTarget(targetMob);
      }
    }
  }
}
