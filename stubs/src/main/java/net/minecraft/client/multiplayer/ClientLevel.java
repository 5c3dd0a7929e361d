// Stand-in for Minecraft's ClientLevel: a level on the client side, for the client-only branches.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
  public ClientLevel() {
    super(true);
  }
}
