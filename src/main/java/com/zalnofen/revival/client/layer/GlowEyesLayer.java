/*
 * Draws a full-bright eyes overlay for models using RevivalRenderState. The render type is built
 * once in the constructor from the mod-namespaced path textures/entity/<texture>_eyes.png, and
 * renderType returns that cached value on every call.
 */
package com.zalnofen.revival.client.layer;

import com.zalnofen.revival.ZalnoFenRevival;
import com.zalnofen.revival.client.model.RevivalRenderState;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;

/** Renders an entity-model-parented glowing eyes layer from a {@code *_eyes.png}. */
public class GlowEyesLayer<M extends EntityModel<RevivalRenderState>> extends EyesLayer<RevivalRenderState, M> {
    private final RenderType type;

    public GlowEyesLayer(RenderLayerParent<RevivalRenderState, M> renderer, String texture) {
        super(renderer);
        // The texture argument is a base name. For example, "dwarf" resolves to
        // textures/entity/dwarf_eyes.png.
        this.type = RenderTypes.eyes(ZalnoFenRevival.id("textures/entity/" + texture + "_eyes.png"));
    }

    @Override
    public RenderType renderType() {
        return type;
    }
}
