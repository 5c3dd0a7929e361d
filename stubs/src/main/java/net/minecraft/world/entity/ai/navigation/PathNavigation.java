// Stand-in for Minecraft's PathNavigation: walks straight to its goal; there is no path finding.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

public abstract class PathNavigation {
  protected final Mob mob;
  private @Nullable Vec3 goal;
  private double speedModifier;

  protected PathNavigation(Mob mob, Level level) {
    this.mob = mob;
  }

  public boolean moveTo(double x, double y, double z, double speed) {
    this.goal = new Vec3(x, y, z);
    this.speedModifier = speed;
    // Always reports success, while Minecraft's moveTo returns false when it finds no path.
    return true;
  }

  public boolean moveTo(@Nullable Entity entity, double speed) {
    return entity != null && moveTo(entity.getX(), entity.getY(), entity.getZ(), speed);
  }

  public void stop() {
    goal = null;
  }

  public boolean isDone() {
    return goal == null;
  }

  public void tick() {
    if (goal == null) {
      return;
    }
    Vec3 toGoal = goal.subtract(mob.position());
    if (toGoal.horizontalDistance() < 1.0) {
      goal = null;
      return;
    }
    double step = mob.getAttributeValue(Attributes.MOVEMENT_SPEED) * speedModifier;
    Vec3 move = toGoal.normalize().scale(Math.min(step, toGoal.length()));
    // The position is set directly, skipping collisions and the move control that Minecraft's
    // navigation drives.
    mob.setPos(mob.position().add(move.x, mob.isNoGravity() ? move.y : 0.0, move.z));
    mob.setYRot((float) Math.toDegrees(Math.atan2(move.z, move.x)) - 90.0F);
    mob.yBodyRot = mob.getYRot();
  }
}
