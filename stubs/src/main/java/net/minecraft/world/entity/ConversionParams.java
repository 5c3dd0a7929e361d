// Stand-in for Minecraft's ConversionParams: how a mob converts into another.
package net.minecraft.world.entity;

public record ConversionParams(boolean keepEquipment, boolean preserveCanPickUpLoot) {
  /**
   * The mob is ignored; Minecraft takes its team from it.
   */
  public static ConversionParams single(Mob mob, boolean keepEquipment, boolean preserveCanPickUpLoot) {
    return new ConversionParams(keepEquipment, preserveCanPickUpLoot);
  }

  @FunctionalInterface
  public interface AfterConversion<T extends Mob> {
    void finalizeConversion(T converted);
  }
}
