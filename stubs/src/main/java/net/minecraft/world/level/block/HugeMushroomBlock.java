// Stand-in for Minecraft's HugeMushroomBlock: cap and stem blocks with a face flag per side.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.world.level.block.state.properties.BooleanProperty;

public class HugeMushroomBlock extends Block {
  /**
   * Only up and down exist here; Minecraft's block also has the four horizontal faces.
   */
  public static final BooleanProperty UP = BooleanProperty.create("up");
  public static final BooleanProperty DOWN = BooleanProperty.create("down");

  public HugeMushroomBlock(Properties properties) {
    super(properties);
    registerDefaultState(Map.of(UP, true, DOWN, true));
  }
}
