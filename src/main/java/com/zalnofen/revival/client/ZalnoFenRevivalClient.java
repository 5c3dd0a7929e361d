/*
 * Sets up the mod's client side on the mod bus. Model layer definitions are registered, renderers
 * bake those layers into models, and menu types are paired with their screens. The layer constants
 * are shared between the first two steps, so every layer a renderer bakes needs a matching
 * registerLayerDefinition call. The alloy-table recipe list is filled by a game-bus listener
 * whenever the client receives recipes.
 */
package com.zalnofen.revival.client;

import com.zalnofen.revival.ZalnoFenRevival;
import com.zalnofen.revival.client.layer.GlowEyesLayer;
import com.zalnofen.revival.client.model.DwarfModel;
import com.zalnofen.revival.client.model.GuardDinosaurModel;
import com.zalnofen.revival.client.model.MushroomCyclopsModel;
import com.zalnofen.revival.client.model.PlaceholderModel;
import com.zalnofen.revival.client.model.ShadowEyeModel;
import com.zalnofen.revival.client.model.ShadowWandererModel;
import com.zalnofen.revival.client.model.TrollModel;
import com.zalnofen.revival.client.model.WizardModel;
import com.zalnofen.revival.client.renderer.RevivalMobRenderer;
import com.zalnofen.revival.client.screen.AlloyTableScreen;
import com.zalnofen.revival.client.screen.MineralConverterScreen;
import com.zalnofen.revival.client.screen.StaffScreen;
import com.zalnofen.revival.client.screen.WizardTradingScreen;
import com.zalnofen.revival.registry.ModEntities;
import com.zalnofen.revival.registry.ModMenus;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.renderer.entity.NoopRenderer;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;

/**
 * The client entry: model layers, entity renderers, menu screens and the alloy-table recipe list.
 */
@Mod(value = ZalnoFenRevival.MODID, dist = Dist.CLIENT)
public class ZalnoFenRevivalClient {
    /**
     * Each layer is named after its mob in the mod's namespace, with the layer name main; TROLL,
     * for example, is zalnofen_revival:troll#main.
     */
    public static final ModelLayerLocation TROLL = layer("troll");
    public static final ModelLayerLocation DWARF = layer("dwarf");
    public static final ModelLayerLocation WIZARD = layer("wizard");
    public static final ModelLayerLocation GUARD_DINOSAUR = layer("guard_dinosaur");
    public static final ModelLayerLocation SHADOW_EYE = layer("shadow_eye");
    public static final ModelLayerLocation SHADOW_WANDERER = layer("shadow_wanderer");
    public static final ModelLayerLocation MUSHROOM_CYCLOPS = layer("mushroom_cyclops");
    /** Stands in for the mobs whose own model is still missing. */
    public static final ModelLayerLocation PLACEHOLDER = layer("placeholder");

    public ZalnoFenRevivalClient(IEventBus modBus, ModContainer container) {
        // Layer definitions must be in place for bakeLayer to find them, and the layer event fires
        // before renderers are built.
        modBus.addListener(this::registerLayers);
        modBus.addListener(this::registerRenderers);
        modBus.addListener(this::registerScreens);
        // Uses the game bus, where the receipt of recipes is posted.
        NeoForge.EVENT_BUS.addListener(AlloyTableRecipes::onRecipesReceived);
    }

    private static ModelLayerLocation layer(String name) {
        return new ModelLayerLocation(ZalnoFenRevival.id(name), "main");
    }

    /**
     * Binds each layer to the static method that builds its mesh and texture size; PLACEHOLDER is
     * defined once here and reused by three renderers.
     */
    private void registerLayers(EntityRenderersEvent.RegisterLayerDefinitions event) {
        event.registerLayerDefinition(TROLL, TrollModel::createBodyLayer);
        event.registerLayerDefinition(DWARF, DwarfModel::createBodyLayer);
        event.registerLayerDefinition(WIZARD, WizardModel::createBodyLayer);
        event.registerLayerDefinition(GUARD_DINOSAUR, GuardDinosaurModel::createBodyLayer);
        event.registerLayerDefinition(SHADOW_EYE, ShadowEyeModel::createBodyLayer);
        event.registerLayerDefinition(SHADOW_WANDERER, ShadowWandererModel::createBodyLayer);
        event.registerLayerDefinition(MUSHROOM_CYCLOPS, MushroomCyclopsModel::createBodyLayer);
        event.registerLayerDefinition(PLACEHOLDER, PlaceholderModel::createBodyLayer);
    }

    private void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Each renderer pairs a model baked from its layer with a shadow radius in blocks and a
        // texture name; the radius runs from 0.2 for the fairies up to 1.0 for the troll.
        event.registerEntityRenderer(ModEntities.TROLL.get(),
                ctx -> new RevivalMobRenderer<>(ctx, new TrollModel(ctx.bakeLayer(TROLL)), 1.0F, "troll"));
        event.registerEntityRenderer(ModEntities.DWARF.get(),
                ctx -> new RevivalMobRenderer<>(ctx, new DwarfModel(ctx.bakeLayer(DWARF)), 0.5F, "dwarf"));
        event.registerEntityRenderer(ModEntities.WIZARD.get(),
                ctx -> new RevivalMobRenderer<>(ctx, new WizardModel(ctx.bakeLayer(WIZARD)), 0.5F, "wizard"));
        event.registerEntityRenderer(ModEntities.GUARD_DINOSAUR.get(),
                ctx -> new RevivalMobRenderer<>(ctx, new GuardDinosaurModel(ctx.bakeLayer(GUARD_DINOSAUR)), 0.9F, "guard_dinosaur"));
        event.registerEntityRenderer(ModEntities.SHADOW_EYE.get(), ctx -> {
            // The glow layer is added only after the renderer exists, since it takes that renderer
            // and the same texture name.
            var renderer = new RevivalMobRenderer<>(ctx, new ShadowEyeModel(ctx.bakeLayer(SHADOW_EYE)), 0.4F, "shadow_eye");
            renderer.addLayer(new GlowEyesLayer<>(renderer, "shadow_eye"));
            return renderer;
        });
        event.registerEntityRenderer(ModEntities.SHADOW_WANDERER.get(), ctx -> {
            var renderer = new RevivalMobRenderer<>(ctx, new ShadowWandererModel(ctx.bakeLayer(SHADOW_WANDERER)), 0.5F, "shadow_wanderer");
            renderer.addLayer(new GlowEyesLayer<>(renderer, "shadow_wanderer"));
            return renderer;
        });
        event.registerEntityRenderer(ModEntities.MUSHROOM_CYCLOPS.get(),
                ctx -> new RevivalMobRenderer<>(ctx, new MushroomCyclopsModel(ctx.bakeLayer(MUSHROOM_CYCLOPS)), 0.9F, "mushroom_cyclops"));
        // Segway, fairy and evil fairy share the box model baked from PLACEHOLDER and differ only
        // in texture and shadow radius.
        event.registerEntityRenderer(ModEntities.SEGWAY.get(),
                ctx -> new RevivalMobRenderer<>(ctx, new PlaceholderModel(ctx.bakeLayer(PLACEHOLDER)), 0.5F, "segway"));
        event.registerEntityRenderer(ModEntities.FAIRY.get(),
                ctx -> new RevivalMobRenderer<>(ctx, new PlaceholderModel(ctx.bakeLayer(PLACEHOLDER)), 0.2F, "fairy"));
        event.registerEntityRenderer(ModEntities.EVIL_FAIRY.get(),
                ctx -> new RevivalMobRenderer<>(ctx, new PlaceholderModel(ctx.bakeLayer(PLACEHOLDER)), 0.2F, "evil_fairy"));
        // The spore shot is drawn as a flat thrown-item sprite.
        event.registerEntityRenderer(ModEntities.SPORE_SHOT.get(), ThrownItemRenderer::new);
        // The bolt has no body; its trail is particles.
        event.registerEntityRenderer(ModEntities.SPELL_BOLT.get(), NoopRenderer::new);
    }

    private void registerScreens(RegisterMenuScreensEvent event) {
        // Each menu type the server opens is shown with the screen constructor registered here; a
        // menu type without an entry would have no screen on the client.
        event.register(ModMenus.ALLOY_TABLE.get(), AlloyTableScreen::new);
        event.register(ModMenus.MINERAL_CONVERTER.get(), MineralConverterScreen::new);
        event.register(ModMenus.WIZARD_STAFF.get(), StaffScreen::new);
        event.register(ModMenus.WIZARD_TRADING.get(), WizardTradingScreen::new);
    }
}
