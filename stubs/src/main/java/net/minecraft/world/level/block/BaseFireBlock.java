// Stand-in for Minecraft's BaseFireBlock: fire.
package net.minecraft.world.level.block;

/**
 * Concrete here, with one argument, where Minecraft's BaseFireBlock is abstract and also takes a
 * fire damage amount.
 */
public class BaseFireBlock extends Block {
  public BaseFireBlock(Properties properties) {
    super(properties);
  }
}
