// Stand-in for Minecraft's FlyingMoveControl: a move control for fliers.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;

public class FlyingMoveControl extends MoveControl {
  /**
   * maxTurn and hoversInPlace are ignored here, while Minecraft's FlyingMoveControl keeps both.
   */
  public FlyingMoveControl(Mob mob, int maxTurn, boolean hoversInPlace) {
    super(mob);
  }
}
