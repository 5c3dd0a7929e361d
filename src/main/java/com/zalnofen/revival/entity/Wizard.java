/*
 * A merchant NPC with a fixed list of six offers. A plain right-click opens a custom trading menu,
 * which is given only the wizard's entity id. openOtherTrades marks a player as the trading
 * partner and then opens the standard merchant screen. Sounds come from the mod's WIZARD sound
 * set, and homeRadius supplies a value to MysticDweller.
 */
package com.zalnofen.revival.entity;

import com.zalnofen.revival.menu.WizardTradingMenu;
import com.zalnofen.revival.registry.ModItems;
import com.zalnofen.revival.registry.ModSounds;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.villager.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.Level;

/**
 * A mystic dweller who buys mushrooms for emeralds and sells jars, glowstone dust and potions.
 */
public class Wizard extends MysticDweller {
    public Wizard(EntityType<? extends AbstractVillager> type, Level level) {
        super(type, level);
    }

    @Override
    protected List<MerchantOffer> tradeList() {
        // Each offer takes a cost, a result, maximum uses, experience and a price multiplier. For
        // example, four purple mushrooms buy one emerald, 16 times before the offer runs out,
        // giving 2 experience each time.
        return List.of(
                new MerchantOffer(new ItemCost(ModItems.PURPLE_MUSHROOM.get(), 4),
                        new ItemStack(Items.EMERALD), 16, 2, 0.05f),
                new MerchantOffer(new ItemCost(ModItems.BLUE_MUSHROOM.get(), 4),
                        new ItemStack(Items.EMERALD), 16, 2, 0.05f),
                new MerchantOffer(new ItemCost(Items.EMERALD, 1),
                        new ItemStack(ModItems.JAR.get(), 2), 12, 1, 0.05f),
                new MerchantOffer(new ItemCost(Items.EMERALD, 2),
                        new ItemStack(Items.GLOWSTONE_DUST, 6), 12, 1, 0.05f),
                new MerchantOffer(new ItemCost(Items.EMERALD, 3),
                        PotionContents.createItemStack(Items.POTION, Potions.HEALING), 8, 5, 0.05f),
                new MerchantOffer(new ItemCost(Items.EMERALD, 4),
                        PotionContents.createItemStack(Items.POTION, Potions.NIGHT_VISION), 6, 5, 0.05f)
        );
    }

    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Spawn eggs, death, an ongoing trade or being a baby all fall back to the inherited
        // interaction, so none of these cases opens the menu.
        if (stack.getItem() instanceof SpawnEggItem || !isAlive() || isTrading() || isBaby()) {
            return super.mobInteract(player, hand);
        }

        if (hand == InteractionHand.MAIN_HAND) {
            // The stat is counted only for the main hand.
            player.awardStat(Stats.TALKED_TO_VILLAGER);
        }

        if (player instanceof ServerPlayer serverPlayer) {
            // Only the int id is captured, so the menu has to find the wizard again by that id. On
            // the client no menu is opened, but SUCCESS is still returned.
            int id = getId();
            serverPlayer.openMenu(new SimpleMenuProvider(
                    (cid, inventory, p) -> new WizardTradingMenu(cid, inventory, id),
                    Component.translatable("gui.zalnofen_revival.wizard_trading.title")
            ));
        }

        return InteractionResult.SUCCESS;
    }

    /** Opens the vanilla merchant screen with the wizard's offers, unless he is busy or has none. */
    public void openOtherTrades(ServerPlayer player) {
        // Returns silently when someone is already trading or when there are no offers.
        if (isTrading() || getOffers().isEmpty()) return;

        // Setting the trading player first makes isTrading true, so further calls and mobInteract
        // are turned away while the screen is open.
        setTradingPlayer(player);
        openTradingScreen(player, getDisplayName(), 1);
    }

    @Override
    protected int homeRadius() {
        return 6;
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return ModSounds.WIZARD.ambient().get();
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        return ModSounds.WIZARD.hurt().get();
    }

    @Override
    protected SoundEvent getDeathSound() {
        return ModSounds.WIZARD.death().get();
    }
}
