// Stand-in for Minecraft's ServerLevel: the server's level; particles sent are recorded.
package net.minecraft.server.level;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;

public class ServerLevel extends Level implements WorldGenLevel {
  private final MinecraftServer server;

  public ServerLevel(MinecraftServer server) {
    super(false);
    this.server = server;
  }

  @Override
  public MinecraftServer getServer() {
    return server;
  }

  @Override
  public ServerLevel getLevel() {
    return this;
  }

  /**
   * Minecraft returns how many players it reached; this records the particle count times and
   * returns count.
   */
  public <T extends ParticleOptions> int sendParticles(T particle, double x, double y, double z, int count,
                            double dx, double dy, double dz, double speed) {
    for (int i = 0; i < count; i++) {
      particles.add(particle);
    }
    return count;
  }
}
