/*
 * Turns a use of the table with an empty hand into opening the alloy crafting menu, with the menu
 * provider built anew for each use.
 */
package com.zalnofen.revival.block;

import com.zalnofen.revival.menu.AlloyTableMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/** The Alloy Table: using it opens the 7x7 alloy crafting menu. */
public class AlloyTableBlock extends Block {
    private static final Component TITLE = Component.translatable("container.zalnofen_revival.alloy_table");

    public AlloyTableBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // Only the server opens the menu, which the client then mirrors; both sides return
        // SUCCESS, so the client also treats the click as handled.
        if (!level.isClientSide()) {
            player.openMenu(state.getMenuProvider(level, pos));
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    protected MenuProvider getMenuProvider(BlockState state, Level level, BlockPos pos) {
        // Each new menu gets the table's level and position, which ties it to this block, and the
        // translated title.
        return new SimpleMenuProvider((id, inventory, player) ->
                new AlloyTableMenu(id, inventory, ContainerLevelAccess.create(level, pos)), TITLE);
    }
}
