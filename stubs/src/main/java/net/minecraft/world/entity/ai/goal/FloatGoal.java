// Stand-in for Minecraft's FloatGoal: swims up in water; there is no water simulated, so it never runs.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.Mob;

public class FloatGoal extends Goal {
  /**
   * The mob is ignored here, while Minecraft's FloatGoal also turns on floating for the mob's
   * navigation.
   */
  public FloatGoal(Mob mob) {
    setFlags(EnumSet.of(Flag.JUMP));
  }

  @Override
  public boolean canUse() {
    return false;
  }
}
