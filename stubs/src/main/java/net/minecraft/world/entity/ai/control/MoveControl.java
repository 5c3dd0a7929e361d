// Stand-in for Minecraft's MoveControl: holds where the mob wants to go; the move itself is not simulated.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;

public class MoveControl {
  protected double wantedY;
  protected double wantedZ;

  public MoveControl(Mob mob) {
  }

  /**
   * x and speed are dropped, and tick does nothing, unlike Minecraft's MoveControl.
   */
  public void setWantedPosition(double x, double y, double z, double speed) {
    this.wantedY = y;
    this.wantedZ = z;
  }

  public double getWantedY() {
    return wantedY;
  }

  public double getWantedZ() {
    return wantedZ;
  }

  public void tick() {
  }
}
