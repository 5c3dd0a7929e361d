// Stand-in for Minecraft's MobCategory: spawn groups.
package net.minecraft.world.entity;

/**
 * Lacks Minecraft's water and axolotl categories.
 */
public enum MobCategory {
  MONSTER,
  CREATURE,
  AMBIENT,
  MISC
}
