/*
 * Registers the mod's blocks under its namespace: two fixed blocks, plus a generated ore block for
 * every pair of alloy ore and host-stone variant. The generated ores are kept in nested EnumMaps
 * for lookup by ore, then by variant.
 */
package com.zalnofen.revival.registry;

import com.zalnofen.revival.block.AlloyTableBlock;
import com.zalnofen.revival.block.MineralConverterBlock;
import com.zalnofen.revival.worldgen.AlloyOre;

import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModBlocks {

  public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("zalnofen_revival");

  public static final DeferredBlock<AlloyTableBlock> ALLOY_TABLE =
      BLOCKS.registerBlock("alloy_table", AlloyTableBlock::new,
          p -> p.strength(2.5F).sound(SoundType.METAL));

  public static final DeferredBlock<MineralConverterBlock> MINERAL_CONVERTER =
      BLOCKS.registerBlock("mineral_converter", MineralConverterBlock::new,
          p -> p.strength(3.5F).requiresCorrectToolForDrops().sound(SoundType.METAL));

  /** One ore block per alloy ore and host stone, named like cobalt_ore and deepslate_cobalt_ore. */
  public static final Map<AlloyOre, Map<AlloyOre.Variant, DeferredBlock<Block>>> ORES = registerOres();

  private static Map<AlloyOre, Map<AlloyOre.Variant, DeferredBlock<Block>>> registerOres() {
    Map<AlloyOre, Map<AlloyOre.Variant, DeferredBlock<Block>>> ores = new EnumMap<>(AlloyOre.class);
    for (AlloyOre ore : AlloyOre.values()) {
      Map<AlloyOre.Variant, DeferredBlock<Block>> variants = new EnumMap<>(AlloyOre.Variant.class);
      for (AlloyOre.Variant variant : AlloyOre.Variant.values()) {
        // Deepslate variants get 4.5 strength and the deepslate sound; every other variant gets
        // 3.0 and the stone sound.
        boolean deepslate = variant == AlloyOre.Variant.DEEPSLATE;
        variants.put(variant, BLOCKS.registerBlock(oreName(ore, variant), Block::new,
            p -> p.strength(deepslate ? 4.5F : 3.0F).requiresCorrectToolForDrops()
                .sound(deepslate ? SoundType.DEEPSLATE : SoundType.STONE)));
      }
      ores.put(ore, variants);
    }
    return ores;
  }

  public static String oreName(AlloyOre ore, AlloyOre.Variant variant) {
    // Only DEEPSLATE adds a prefix: an ore named cobalt gives cobalt_ore and deepslate_cobalt_ore.
    // Locale.ROOT keeps the lowercasing independent of the system language.
    String name = ore.getSerializedName() + "_ore";
    return variant == AlloyOre.Variant.DEEPSLATE ? variant.name().toLowerCase(Locale.ROOT) + "_" + name : name;
  }

  private ModBlocks() {}
}
