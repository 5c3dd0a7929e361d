// Stand-in for Minecraft's BooleanProperty: a true/false block state property.
package net.minecraft.world.level.block.state.properties;

public record BooleanProperty(String name) {
  public static BooleanProperty create(String name) {
    return new BooleanProperty(name);
  }
}
