/*
 * Wires the mod into the mod bus at construction. Each deferred register is attached so that its
 * entries are created when registration runs, and the common config spec is registered. Listeners
 * are added for entity attributes, spawn placements and common setup. Common setup later reads two
 * config values from that spec to build the mystic region. A game-bus listener also adds the
 * alloy-table recipe type to every data pack sync.
 */
package com.zalnofen.revival;

import com.zalnofen.revival.config.RevivalConfig;
import com.zalnofen.revival.registry.ModAttachments;
import com.zalnofen.revival.registry.ModBlockEntities;
import com.zalnofen.revival.registry.ModBlocks;
import com.zalnofen.revival.registry.ModDataComponents;
import com.zalnofen.revival.registry.ModEntities;
import com.zalnofen.revival.registry.ModFeatures;
import com.zalnofen.revival.registry.ModItems;
import com.zalnofen.revival.registry.ModMenus;
import com.zalnofen.revival.registry.ModPlacementModifiers;
import com.zalnofen.revival.registry.ModRecipes;
import com.zalnofen.revival.registry.ModSounds;
import com.zalnofen.revival.worldgen.MysticRegion;

import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.OnDatapackSyncEvent;

import terrablender.api.Regions;

/**
 * The mod entry: registers every deferred register, the config and the common listeners.
 */
@Mod(ZalnoFenRevival.MODID)
public class ZalnoFenRevival {
    public static final String MODID = "zalnofen_revival";

    public ZalnoFenRevival(IEventBus modBus, ModContainer container) {
        // Registers are only attached here; their entries exist once the bus fires registration,
        // so none of their holders can be resolved inside this constructor.
        ModBlocks.BLOCKS.register(modBus);
        ModItems.ITEMS.register(modBus);
        ModDataComponents.COMPONENTS.register(modBus);
        ModAttachments.ATTACHMENTS.register(modBus);
        ModBlockEntities.BLOCK_ENTITIES.register(modBus);
        ModEntities.ENTITIES.register(modBus);
        ModMenus.MENUS.register(modBus);
        ModRecipes.TYPES.register(modBus);
        ModRecipes.SERIALIZERS.register(modBus);
        ModRecipes.CATEGORIES.register(modBus);
        ModSounds.SOUNDS.register(modBus);
        ModFeatures.FEATURES.register(modBus);
        ModFeatures.STRUCTURE_TYPES.register(modBus);
        ModPlacementModifiers.PLACEMENT_MODIFIERS.register(modBus);
        ModPlacementModifiers.BIOME_MODIFIERS.register(modBus);
        container.registerConfig(ModConfig.Type.COMMON, RevivalConfig.SPEC);

        modBus.addListener(ModEntities::registerAttributes);
        modBus.addListener(ModEntities::registerSpawnPlacements);
        modBus.addListener(this::commonSetup);
        // Clients list the alloy-table recipes, so the server sends that type on every sync.
        NeoForge.EVENT_BUS.addListener((OnDatapackSyncEvent event) -> event.sendRecipes(ModRecipes.ALLOY_TABLE_TYPE.get()));
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        // enqueueWork runs the region registration on the main thread after parallel setup. The
        // weight and the mushroom-depths switch are read only once, here, so a change to them
        // applies on the next launch.
        event.enqueueWork(() -> Regions.register(new MysticRegion(id("mystic"),
                RevivalConfig.MYSTIC_REGION_WEIGHT.getAsInt(), RevivalConfig.MUSHROOM_DEPTHS.getAsBoolean())));
    }

    /**
     * Builds an id in the mod's namespace, e.g. id("mystic") gives zalnofen_revival:mystic.
     */
    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(MODID, path);
    }
}
