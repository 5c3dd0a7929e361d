// Stand-in for Minecraft's DustParticleOptions: coloured dust.
package net.minecraft.core.particles;

/**
 * Scale is kept as given; Minecraft clamps it to 0.01–4.
 */
public record DustParticleOptions(int color, float scale) implements ParticleOptions {
}
