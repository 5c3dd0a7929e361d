/*
 * Builds and animates a humanoid model from a RevivalRenderState. createBodyLayer nests chest,
 * head and cap under a waist, hangs arms with forearm and fist from the chest, and places the legs
 * on the root; the constructor fetches these parts by name. setupAnim sets a base pose from walk
 * phase, stance and look angles. It then applies either the action A slam or, only when no slam is
 * running, the attack swing.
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
 * A one-eyed humanoid mushroom brute. Stance-driven posture, a two-arm
 * swing on attack, and a cued raise-and-smash animation (action A).
 * Kept deliberately low-poly.
 */
public class MushroomCyclopsModel extends EntityModel<RevivalRenderState> {
    private final ModelPart waist;
    private final ModelPart chest;
    private final ModelPart head;
    /**
     * Index 0 is the right arm and index 1 the left, the same order as the side loops, where sx is
     * -1 for right.
     */
    private final ModelPart[] upper = new ModelPart[2]; // right, left
    private final ModelPart[] forearm = new ModelPart[2];
    private final ModelPart rightLeg;
    private final ModelPart leftLeg;

    // Action A phases, in ticks.
    private static final float WINDUP = 16.0F, STRIKE = 8.0F;
    // Resting arm pose: slightly forward, forearms hanging.
    private static final float UPPER_X = -0.15F, FOREARM_X = -0.6F, ARM_Z = 0.3F;

    public MushroomCyclopsModel(ModelPart root) {
        super(root);
        this.waist = root.getChild("waist");
        this.chest = waist.getChild("chest");
        this.head = chest.getChild("head");
        this.rightLeg = root.getChild("right_leg");
        this.leftLeg = root.getChild("left_leg");
        for (int i = 0; i < 2; i++) {
            upper[i] = chest.getChild(i == 0 ? "right_arm" : "left_arm");
            forearm[i] = upper[i].getChild("forearm");
        }
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();

        PartDefinition waist = root.addOrReplaceChild("waist",
                CubeListBuilder.create()
                        .texOffs(32, 17).addBox(-4.0F, -5.0F, -2.5F, 8.0F, 5.0F, 5.0F),
                PartPose.offset(0.0F, 12.0F, 0.0F));

        PartDefinition chest = waist.addOrReplaceChild("chest",
                CubeListBuilder.create()
                        .texOffs(0, 17).addBox(-5.0F, -7.0F, -3.0F, 10.0F, 7.0F, 6.0F),
                PartPose.offset(0.0F, -5.0F, 0.0F));

        PartDefinition head = chest.addOrReplaceChild("head",
                CubeListBuilder.create()
                        .texOffs(84, 0).addBox(-4.0F, -7.0F, -3.5F, 8.0F, 7.0F, 7.0F)
                        .texOffs(114, 0).addBox(-2.0F, -5.5F, -3.8F, 4.0F, 4.0F, 1.0F)   // eye
                        .texOffs(114, 5).addBox(-2.0F, -1.2F, -3.6F, 4.0F, 1.0F, 1.0F), // brow
                PartPose.offset(0.0F, -7.0F, 0.0F));
        head.addOrReplaceChild("cap",
                CubeListBuilder.create()
                        .texOffs(0, 0).addBox(-6.0F, -4.0F, -5.5F, 12.0F, 5.0F, 11.0F)
                        .texOffs(46, 0).addBox(-5.0F, -6.0F, -4.5F, 10.0F, 2.0F, 9.0F), // ridge
                PartPose.offset(0.0F, -7.0F, 0.0F));

        // With sx -1 the right arm sits at x -7 with roll -0.3, and the left sits at +7 with roll
        // +0.3. setupAnim resets these rolls every frame.
        for (int side = 0; side < 2; side++) {
            float sx = side == 0 ? -1.0F : 1.0F;
            PartDefinition arm = chest.addOrReplaceChild(side == 0 ? "right_arm" : "left_arm",
                    CubeListBuilder.create().texOffs(58, 17).addBox(-2.0F, -1.0F, -2.0F, 4.0F, 7.0F, 4.0F),
                    PartPose.offsetAndRotation(sx * 7.0F, -6.0F, 0.0F, UPPER_X, 0.0F, sx * ARM_Z));
            PartDefinition fore = arm.addOrReplaceChild("forearm",
                    CubeListBuilder.create().texOffs(74, 17).addBox(-2.0F, 0.0F, -2.0F, 4.0F, 7.0F, 4.0F),
                    PartPose.offsetAndRotation(0.0F, 6.0F, 0.0F, FOREARM_X, 0.0F, -sx * 0.15F));
            fore.addOrReplaceChild("fist",
                    CubeListBuilder.create().texOffs(90, 17).addBox(-2.0F, 0.0F, -2.0F, 4.0F, 3.0F, 4.0F),
                    PartPose.offset(0.0F, 7.0F, 0.0F));
            // The legs sit on the root at y 12, where the waist pivot starts, so the waist's bob
            // does not move them.
            root.addOrReplaceChild(side == 0 ? "right_leg" : "left_leg",
                    CubeListBuilder.create().texOffs(0, 30).addBox(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F),
                    PartPose.offset(sx * 2.5F, 12.0F, 0.0F));
        }

        return LayerDefinition.create(mesh, 128, 64);
    }

    @Override
    public void setupAnim(RevivalRenderState state) {
        super.setupAnim(state);
        float age = state.ageInTicks;
        float swing = state.walkAnimationPos * 0.5F;
        float speed = Math.min(1.0F, state.walkAnimationSpeed);
        float stance = state.stance;

        float legSwing = Mth.cos(swing) * 0.6F * speed;
        rightLeg.xRot = legSwing;
        leftLeg.xRot = -legSwing;

        // abs(sin) peaks twice per walk cycle, lifting the waist up to 0.8 at full speed.
        waist.y = 12.0F + Math.abs(Mth.sin(swing)) * 0.8F * speed;
        waist.zRot = Mth.sin(swing) * 0.07F * speed;
        waist.xRot = 0.0F;
        chest.xRot = 0.18F * stance + Mth.sin(age * 0.05F) * 0.015F;

        head.yRot = state.yRot * Mth.DEG_TO_RAD * 0.8F;
        head.xRot = state.xRot * Mth.DEG_TO_RAD * 0.6F - 0.12F * stance;

        for (int side = 0; side < 2; side++) {
            float sx = side == 0 ? -1.0F : 1.0F;
            // The right arm gets +0.4 × legSwing and the left -0.4 × legSwing, so each arm's pitch
            // follows the leg on its own side. Stance pulls both arms back by up to 0.3.
            upper[side].xRot = UPPER_X - (side == 0 ? -legSwing : legSwing) * 0.4F - 0.3F * stance;
            upper[side].zRot = sx * ARM_Z;
            forearm[side].xRot = FOREARM_X - 0.3F * stance;
        }

        // Action A: both arms overhead, then smash down.
        float slamT = state.ticksSince(state.actionA);
        // The slam lasts WINDUP + STRIKE = 24 ticks. In the windup, raise reaches 1 at tick 11.2
        // (0.7 of 16) and holds there. In the strike, t goes from 0 to 1: raise falls to 0 by t =
        // 0.5, while smash peaks at about t = 0.38 and returns to 0 at t ≈ 0.77.
        if (slamT >= 0.0F && slamT < WINDUP + STRIKE) {
            float raise, smash;
            if (slamT < WINDUP) {
                raise = smooth(slamT / (WINDUP * 0.7F));
                smash = 0.0F;
            } else {
                float t = (slamT - WINDUP) / STRIKE;
                raise = 1.0F - smooth(t * 2.0F);
                smash = Mth.sin(Math.min(1.0F, t * 1.3F) * Mth.PI);
            }
            for (int side = 0; side < 2; side++) {
                float sx = side == 0 ? -1.0F : 1.0F;
                // At raise 1 the arms fully replace the walk pose with the overhead angle of -2.9.
                // smash is added after the lerp, so the swing-down shows even as raise falls.
                upper[side].xRot = Mth.lerp(raise, upper[side].xRot, -2.9F) + smash * 0.5F;
                upper[side].zRot = Mth.lerp(raise, upper[side].zRot, sx * 0.12F);
                forearm[side].xRot = Mth.lerp(raise, forearm[side].xRot, -0.4F) - smash * 0.2F;
            }
            chest.xRot += raise * -0.25F + smash * 0.45F;
            head.xRot += raise * -0.15F + smash * 0.2F;
            waist.y += smash * 1.2F;
        } else if (state.attackAnim > 0.0F) {
            // This swing only plays when no slam is active. It raises both arms by up to 1.4 at
            // attackAnim 0.5.
            float s = Mth.sin(state.attackAnim * Mth.PI);
            for (int side = 0; side < 2; side++) {
                upper[side].xRot -= s * 1.4F;
            }
            chest.xRot += s * 0.25F;
        }
    }

    // Smoothstep, with the input clamped to 0..1.
    private static float smooth(float v) {
        // With clamping, inputs past 1 hold at 1, which keeps raise steady for the rest of the
        // windup. For example, 0.25 maps to 0.156 and 0.5 maps to 0.5.
        v = Mth.clamp(v, 0.0F, 1.0F);
        return v * v * (3.0F - 2.0F * v);
    }
}
