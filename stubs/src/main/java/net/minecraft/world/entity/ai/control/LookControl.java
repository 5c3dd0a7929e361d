// Stand-in for Minecraft's LookControl: turns the head toward what the mob looks at.
package net.minecraft.world.entity.ai.control;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class LookControl {
  private final Mob mob;
  private double wantedX;
  private double wantedZ;
  private boolean lookAtRequested;

  public LookControl(Mob mob) {
    this.mob = mob;
  }

  /**
   * yMax and xMax are ignored here, while Minecraft's LookControl uses them to cap how far the
   * head turns each tick.
   */
  public void setLookAt(Entity entity, float yMax, float xMax) {
    setLookAt(entity.getX(), entity.getEyeY(), entity.getZ());
  }

  public void setLookAt(double x, double y, double z) {
    this.wantedX = x;
    this.wantedZ = z;
    this.lookAtRequested = true;
  }

  public void tick() {
    if (lookAtRequested) {
      double dx = wantedX - mob.getX();
      double dz = wantedZ - mob.getZ();
      mob.yHeadRot = (float) (Mth.atan2(dz, dx) * (180.0 / Math.PI)) - 90.0F;
      lookAtRequested = false;
    }
  }
}
