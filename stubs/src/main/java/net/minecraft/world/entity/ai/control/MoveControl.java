// Stand-in for Minecraft's MoveControl: holds where the mob wants to go; the move itself is not simulated.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;

public class MoveControl {
  protected final Mob mob;
  protected double wantedX;
  protected double wantedY;
  protected double wantedZ;
  private boolean hasWanted;

  public MoveControl(Mob mob) {
    this.mob = mob;
  }

  public void setWantedPosition(double x, double y, double z, double speed) {
    this.wantedX = x;
    this.wantedY = y;
    this.wantedZ = z;
    this.hasWanted = true;
  }

  public boolean hasWanted() {
    return hasWanted;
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
