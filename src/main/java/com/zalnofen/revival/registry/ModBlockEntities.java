/*
 * Registers the converter's block entity type under the mod namespace, tied to the converter
 * block.
 */
package com.zalnofen.revival.registry;

import com.zalnofen.revival.block.entity.MineralConverterBlockEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModBlockEntities {

  public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
      DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "zalnofen_revival");

  /**
   * The block is looked up inside the supplier, so it resolves when the registry runs rather than
   * at class load; the type is valid only on that block.
   */
  public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<MineralConverterBlockEntity>> MINERAL_CONVERTER =
      BLOCK_ENTITIES.register("mineral_converter",
          () -> new BlockEntityType<>(MineralConverterBlockEntity::new, ModBlocks.MINERAL_CONVERTER.get()));

  private ModBlockEntities() {}
}
