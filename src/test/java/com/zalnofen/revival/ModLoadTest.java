/*
 * Loads the mod as the host does and checks in one pass that its registers, entity setup, data
 * pack recipes and advancement all arrived.
 */
package com.zalnofen.revival;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalnofen.revival.client.AlloyTableRecipes;
import com.zalnofen.revival.registry.ModEntities;
import com.zalnofen.revival.registry.ModItems;
import com.zalnofen.revival.registry.ModPlacementModifiers;
import com.zalnofen.revival.registry.ModRecipes;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.neoforged.fml.ModLoader;

import org.junit.jupiter.api.Test;

class ModLoadTest {
    @Test
    void theLoaderRegistersTheModAndLoadsItsDataPack() {
        ModLoader loader = TestGame.load();
        MinecraftServer server = loader.server();

        // isBound turns true only once registration filled the holder, so checking one entry from
        // each of four registers shows all four were attached.
        assertTrue(ModItems.MONEY.isBound() && ModRecipes.ALLOY_TABLE_TYPE.isBound()
                && ModEntities.FAIRY.isBound() && ModPlacementModifiers.ALLOY_ORES_MODIFIER.isBound());
        assertTrue(DefaultAttributes.hasSupplier(ModEntities.TROLL.get()));
        assertTrue(SpawnPlacements.hasPredicate(ModEntities.SHADOW_EYE.get()));
        // Requires exactly three alloy table recipes, here and from the client list below, but
        // only at least four converter recipes. A new converter recipe needs no change here, while
        // a new alloy recipe means raising both counts.
        assertEquals(3, server.getRecipeManager().recipeMap().byType(ModRecipes.ALLOY_TABLE_TYPE.get()).size());
        assertTrue(server.getRecipeManager().recipeMap().byType(ModRecipes.MINERAL_CONVERTER_TYPE.get()).size() >= 4);
        assertTrue(server.getAdvancements().get(ZalnoFenRevival.id("the_miracle_of_life")) != null);
        assertEquals(3, AlloyTableRecipes.all().size());
        // The refused list is passed as the failure message, so a failure shows what the loader
        // rejected.
        assertTrue(loader.refused.isEmpty(), loader.refused.toString());
    }
}
