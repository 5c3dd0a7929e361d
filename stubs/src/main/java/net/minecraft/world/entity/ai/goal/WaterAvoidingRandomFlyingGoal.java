// Stand-in for Minecraft's WaterAvoidingRandomFlyingGoal: a random flight to a spot nearby.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;

public class WaterAvoidingRandomFlyingGoal extends WaterAvoidingRandomStrollGoal {
  /**
   * Moves like a level stroll here, while Minecraft's version also picks spots up in the air.
   */
  public WaterAvoidingRandomFlyingGoal(PathfinderMob mob, double speedModifier) {
    super(mob, speedModifier);
  }
}
