// Stand-in for Minecraft's Blocks: the vanilla blocks the mod and its world generation touch, and their tags.
package net.minecraft.world.level.block;

import java.util.List;
import java.util.function.Function;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class Blocks {
  public static final Block AIR = register("air", Block::new, BlockBehaviour.Properties.of().air());
  public static final Block STONE = register("stone", Block::new, BlockBehaviour.Properties.of());
  public static final Block DEEPSLATE = register("deepslate", Block::new, BlockBehaviour.Properties.of());
  public static final Block DIRT = register("dirt", Block::new, BlockBehaviour.Properties.of());
  public static final Block GRASS_BLOCK = register("grass_block", Block::new, BlockBehaviour.Properties.of());
  public static final Block OAK_LEAVES = register("oak_leaves", Block::new, BlockBehaviour.Properties.of());
  /**
   * Water is a plain Block marked liquid here, where Minecraft uses a LiquidBlock.
   */
  public static final Block WATER = register("water", Block::new, BlockBehaviour.Properties.of().noCollision().replaceable().liquid());
  public static final Block FIRE = register("fire", BaseFireBlock::new, BlockBehaviour.Properties.of().noCollision().replaceable());
  public static final Block RED_MUSHROOM_BLOCK = register("red_mushroom_block", HugeMushroomBlock::new, BlockBehaviour.Properties.of());
  public static final Block MUSHROOM_STEM = register("mushroom_stem", HugeMushroomBlock::new, BlockBehaviour.Properties.of());

  static {
    BuiltInRegistries.BLOCK.bindTag(BlockTags.DIRT, List.of(id(DIRT), id(GRASS_BLOCK)));
    BuiltInRegistries.BLOCK.bindTag(BlockTags.LEAVES, List.of(id(OAK_LEAVES)));
  }

  private Blocks() {}

  private static Identifier id(Block block) {
    return BuiltInRegistries.BLOCK.getKey(block);
  }

  private static Block register(String name, Function<BlockBehaviour.Properties, Block> factory, BlockBehaviour.Properties properties) {
    ResourceKey<Block> key = ResourceKey.create(Registries.BLOCK, Identifier.withDefaultNamespace(name));
    Block block = factory.apply(properties.setId(key));
    BuiltInRegistries.BLOCK.register(key.identifier(), block);
    return block;
  }
}
