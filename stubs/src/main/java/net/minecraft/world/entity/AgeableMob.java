// Stand-in for Minecraft's AgeableMob: a mob that is a baby while its age is below zero.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class AgeableMob extends PathfinderMob {
  private int age;

  protected AgeableMob(EntityType<? extends AgeableMob> type, Level level) {
    super(type, level);
  }

  public void setAge(int age) {
    this.age = age;
  }

  @Override
  public boolean isBaby() {
    return age < 0;
  }
}
