package com.zalnofen.revival.item;

import com.zalnofen.revival.entity.Fairy;
import com.zalnofen.revival.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * A jar holding a fairy. Using it on a block releases the fairy beside the
 * clicked face and leaves an empty jar behind.
 */
public class FairyJarItem extends Item {
    public FairyJarItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult useOn(UseOnContext ctx) {
        Level level = ctx.getLevel();
        // Only the server releases the fairy. The client returns SUCCESS so the hand still swings.
        if (!(level instanceof ServerLevel server)) return InteractionResult.SUCCESS;

        // The fairy goes into the block space beside the clicked face, not into the clicked block.
        BlockPos at = ctx.getClickedPos().relative(ctx.getClickedFace());
        ItemStack jar = ctx.getItemInHand();

        // Release the jarred fairy just above the clicked face.
        Fairy.release(server, Vec3.atBottomCenterOf(at).add(0, 0.2, 0), jar);
        server.playSound(null, at, SoundEvents.BOTTLE_EMPTY, SoundSource.NEUTRAL, 1f, 1.3f);

        Player player = ctx.getPlayer();
        if (player != null) {
            // createFilledResult takes one jar from the stack and gives an empty jar back, either
            // in the hand or in the inventory. A creative player keeps the full jar.
            player.setItemInHand(ctx.getHand(), ItemUtils.createFilledResult(jar, player,
                    new ItemStack(ModItems.JAR.get())));
        } else {
            // With no player, one jar is used up and no empty jar is returned.
            jar.shrink(1);
        }
        return InteractionResult.SUCCESS;
    }
}
