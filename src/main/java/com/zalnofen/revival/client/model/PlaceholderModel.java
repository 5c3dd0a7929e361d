/*
 * Builds and animates a two-part box figure. createBodyLayer defines a body with a head fixed to
 * its top, and setupAnim poses both each frame from the render state the renderer fills.
 */
package com.zalnofen.revival.client.model;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

/**
 * A plain box body with a head, for the mobs whose own model is missing. It leans with the stance,
 * rolls with the roll and nods while an action plays.
 */
public class PlaceholderModel extends EntityModel<RevivalRenderState> {
    private final ModelPart body;
    private final ModelPart head;

    public PlaceholderModel(ModelPart root) {
        super(root);
        this.body = root.getChild("body");
        this.head = this.body.getChild("head");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        // The 8x12x6 body rises from a pivot at y 24, so its base sits on the ground. Its
        // unwrapped texture takes 28x18 pixels, which is why the head's texture starts at row 18
        // of the 64x32 sheet.
        PartDefinition body = root.addOrReplaceChild("body",
                CubeListBuilder.create().texOffs(0, 0).addBox(-4.0F, -12.0F, -3.0F, 8.0F, 12.0F, 6.0F),
                PartPose.offset(0.0F, 24.0F, 0.0F));
        body.addOrReplaceChild("head",
                CubeListBuilder.create().texOffs(0, 18).addBox(-3.0F, -6.0F, -3.0F, 6.0F, 6.0F, 6.0F),
                PartPose.offset(0.0F, -12.0F, 0.0F));
        return LayerDefinition.create(mesh, 64, 32);
    }

    @Override
    public void setupAnim(RevivalRenderState state) {
        super.setupAnim(state);
        // A full stance of 1 leans the body forward by 0.3 radians; the head angles arrive in
        // degrees and are converted to radians.
        this.body.xRot = 0.3F * state.stance;
        this.body.zRot = state.roll;
        this.head.yRot = state.yRot * Mth.DEG_TO_RAD;
        this.head.xRot = state.xRot * Mth.DEG_TO_RAD;
        float a = state.ticksSince(state.actionA);
        // The nod follows half a sine wave over 20 ticks: at 10 ticks it adds the full 0.5
        // radians, at 0 and at 20 it adds nothing, and a negative tick count is skipped.
        if (a >= 0.0F && a < 20.0F) {
            this.head.xRot += Mth.sin(a / 20.0F * Mth.PI) * 0.5F;
        }
    }
}
