/*
 * Throws one SporeShot per use. The throw sound plays on both sides, the projectile spawns only on
 * the server, and the held stack then loses one item.
 */
package com.zalnofen.revival.item;

import com.zalnofen.revival.entity.projectile.SporeShot;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A mushroom spore, thrown like a snowball; it flies as a {@link SporeShot}. */
public class MushroomSporeItem extends Item {
    public MushroomSporeItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        level.playSound(null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.SNOWBALL_THROW, SoundSource.NEUTRAL, 0.5F, 0.4F / (level.getRandom().nextFloat() * 0.4F + 0.8F));
        if (level instanceof ServerLevel server) {
            // The shot carries a one-item copy taken before consume, so shrinking the held stack
            // later doesn't change it.
            SporeShot shot = new SporeShot(server, player, stack.copyWithCount(1));
            shot.shootFromRotation(player, player.getXRot(), player.getYRot(), 0.0F, 1.5F, 1.0F);
            server.addFreshEntity(shot);
        }
        // Counted on both sides; SUCCESS is likewise returned whether or not this side spawned the
        // shot.
        player.awardStat(Stats.ITEM_USED.get(this));
        stack.consume(1, player);
        return InteractionResult.SUCCESS;
    }
}
