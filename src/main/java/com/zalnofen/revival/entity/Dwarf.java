/*
 * Defines a merchant mob built on MysticDweller: it fills in the parent's hooks with a fixed trade
 * list, a home radius of 10 and its own ambient, hurt and death sounds.
 */
package com.zalnofen.revival.entity;

import com.zalnofen.revival.registry.ModItems;
import com.zalnofen.revival.registry.ModSounds;

import java.util.List;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.villager.AbstractVillager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.Level;

/**
 * Dwarf: a mystic dweller that trades ore for emeralds and sells mining gear
 * and tourmaline.
 */
public class Dwarf extends MysticDweller {

    public Dwarf(EntityType<? extends AbstractVillager> type, Level level) {
        super(type, level);
    }

    @Override
    protected List<MerchantOffer> tradeList() {
        // Each offer is cost, result, max uses, villager XP and price multiplier. For example, the
        // first takes 15 coal for one emerald, can be used 16 times and gives 2 XP. The first
        // three buy raw materials for emeralds and the rest sell goods. Tourmaline is the priciest
        // at 6 emeralds, with 4 uses and 10 XP. List.of builds an unmodifiable list, so callers
        // cannot add offers to it.
        return List.of(
                new MerchantOffer(new ItemCost(Items.COAL, 15), new ItemStack(Items.EMERALD), 16, 2, 0.05F),
                new MerchantOffer(new ItemCost(Items.RAW_IRON, 6), new ItemStack(Items.EMERALD), 16, 2, 0.05F),
                new MerchantOffer(new ItemCost(Items.RAW_GOLD, 3), new ItemStack(Items.EMERALD), 12, 2, 0.05F),
                new MerchantOffer(new ItemCost(Items.EMERALD, 1), new ItemStack(Items.TORCH, 8), 16, 1, 0.05F),
                new MerchantOffer(new ItemCost(Items.EMERALD, 3), new ItemStack(Items.IRON_PICKAXE), 4, 5, 0.05F),
                new MerchantOffer(new ItemCost(Items.EMERALD, 2), new ItemStack(Items.LANTERN, 2), 8, 2, 0.05F),
                new MerchantOffer(new ItemCost(Items.EMERALD, 6),
                        new ItemStack(ModItems.TOURMALINE.get()), 4, 10, 0.05F)
        );
    }

    @Override
    protected int homeRadius() {
        return 10;
    }

    @Override
    protected SoundEvent getAmbientSound() {
        // Sounds come from the DWARF group in ModSounds and are resolved through get() on each
        // call.
        return ModSounds.DWARF.ambient().get();
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        return ModSounds.DWARF.hurt().get();
    }

    @Override
    protected SoundEvent getDeathSound() {
        return ModSounds.DWARF.death().get();
    }
}
