// Stand-in for Minecraft's ParticleTypes: the vanilla particles the mod sends.
package net.minecraft.core.particles;

public final class ParticleTypes {
  /**
   * None of these types is put in a registry here, unlike Minecraft's particle types.
   */
  public static final SimpleParticleType SMOKE = new SimpleParticleType("smoke");
  public static final SimpleParticleType ENCHANT = new SimpleParticleType("enchant");
  public static final SimpleParticleType END_ROD = new SimpleParticleType("end_rod");
  public static final SimpleParticleType HEART = new SimpleParticleType("heart");
  public static final SimpleParticleType FLAME = new SimpleParticleType("flame");
  public static final SimpleParticleType SMALL_FLAME = new SimpleParticleType("small_flame");
  public static final SimpleParticleType SPLASH = new SimpleParticleType("splash");
  public static final SimpleParticleType BUBBLE_POP = new SimpleParticleType("bubble_pop");
  public static final SimpleParticleType CLOUD = new SimpleParticleType("cloud");
  public static final SimpleParticleType ELECTRIC_SPARK = new SimpleParticleType("electric_spark");
  public static final SimpleParticleType GUST = new SimpleParticleType("gust");
  public static final ParticleType<BlockParticleOption> BLOCK = new ParticleType<>("block");

  private ParticleTypes() {}
}
