/*
 * Places a block that owns a MineralConverterBlockEntity and opens that entity's menu when used
 * with an empty hand. The block entity itself serves as the menu provider, so the block holds no
 * menu logic of its own.
 */
package com.zalnofen.revival.block;

import com.zalnofen.revival.block.entity.MineralConverterBlockEntity;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.jspecify.annotations.Nullable;

/** The Mineral Converter: holds a {@link MineralConverterBlockEntity} and opens its menu. */
public class MineralConverterBlock extends BaseEntityBlock {
    /**
     * Rebuilds the block from its Properties alone, the only state the block carries; codec()
     * returns it.
     */
    public static final MapCodec<MineralConverterBlock> CODEC = simpleCodec(MineralConverterBlock::new);

    public MineralConverterBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    public @Nullable BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // One converter entity per placed block, created by the level when the block is set.
        return new MineralConverterBlockEntity(pos, state);
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        // MODEL has the block drawn from its block model.
        return RenderShape.MODEL;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // If no converter entity stands at the position, nothing opens, yet the click still counts
        // as handled.
        if (!level.isClientSide() && level.getBlockEntity(pos) instanceof MineralConverterBlockEntity converter) {
            player.openMenu(converter);
        }
        return InteractionResult.SUCCESS;
    }
}
