// Stand-in for Minecraft's Abilities: only the creative building flag.
package net.minecraft.world.entity.player;

public class Abilities {
  public boolean instabuild;
}
