/*
 * Builds and animates a bearded wizard model. createBodyLayer defines the mesh once, the
 * constructor looks parts up by the same names, and setupAnim rewrites their poses every frame
 * from the render state. The hat pieces are chained children, so each tilt adds to its parent's.
 * setupAnim runs in a fixed order: walk and idle first, then the trading blend, then the timed
 * action, because each later step lerps from the angles the earlier ones left.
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
 * A bearded wizard: body over a long robe, a stacked pointed hat and a beard.
 * Idle sway of robe, beard and hat, a trading stance blended on both arms, and
 * one timed action (beard stroke, then a cast).
 */
public class WizardModel extends EntityModel<RevivalRenderState> {
    private final ModelPart body;
    private final ModelPart robe;
    private final ModelPart head;
    private final ModelPart beard;
    private final ModelPart hat2;
    private final ModelPart hat3;
    private final ModelPart tip;
    private final ModelPart rightArm;
    private final ModelPart leftArm;

    /**
     * Child names must match those given in createBodyLayer. hat1 is only a path to hat2 and is
     * never animated, so it is not kept as a field.
     */
    public WizardModel(ModelPart root) {
        super(root);
        body = root.getChild("body");
        robe = root.getChild("robe");
        head = root.getChild("head");
        beard = head.getChild("beard");
        ModelPart hat1 = head.getChild("hat1");
        hat2 = hat1.getChild("hat2");
        hat3 = hat2.getChild("hat3");
        tip = hat3.getChild("tip");
        rightArm = root.getChild("right_arm");
        leftArm = root.getChild("left_arm");
    }

    /**
     * Texture offsets assume a 128x64 sheet, the size passed to LayerDefinition.create at the end.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();

        // Upper body, with the wider robe hanging below it.
        root.addOrReplaceChild("body", CubeListBuilder.create()
                .texOffs(32, 0).addBox(-4.0f, 0.0f, -2.5f, 8.0f, 12.0f, 5.0f), PartPose.ZERO);
        root.addOrReplaceChild("robe", CubeListBuilder.create()
                .texOffs(0, 17).addBox(-5.0f, 0.0f, -3.5f, 10.0f, 12.0f, 7.0f),
            PartPose.offset(0.0f, 12.0f, 0.0f));

        // The second box is a 12-wide, one-unit-thick brim that sits one unit above the 8-wide
        // head cube.
        PartDefinition head = root.addOrReplaceChild("head", CubeListBuilder.create()
                .texOffs(0, 0).addBox(-4.0f, -8.0f, -4.0f, 8.0f, 8.0f, 8.0f)
                .texOffs(64, 20).addBox(-6.0f, -9.0f, -6.0f, 12.0f, 1.0f, 12.0f),
            PartPose.ZERO);
        head.addOrReplaceChild("beard", CubeListBuilder.create()
                .texOffs(36, 36).addBox(-3.0f, 0.0f, -0.5f, 6.0f, 6.0f, 1.0f)
                .texOffs(50, 36).addBox(-2.0f, 6.0f, -0.5f, 4.0f, 3.0f, 1.0f)
                .texOffs(50, 40).addBox(-1.0f, 9.0f, -0.5f, 2.0f, 2.0f, 1.0f),
            PartPose.offset(0.0f, -2.5f, -4.6f));

        PartDefinition hat1 = head.addOrReplaceChild("hat1", CubeListBuilder.create()
                .texOffs(64, 0).addBox(-4.0f, -3.0f, -4.0f, 8.0f, 3.0f, 8.0f),
            PartPose.offset(0.0f, -9.0f, 0.0f));
        // Each hat piece is offset up by its parent's 3-unit height so it rests on top, and the
        // small x and z tilts add up into a bent cone.
        PartDefinition hat2 = hat1.addOrReplaceChild("hat2", CubeListBuilder.create()
                .texOffs(96, 0).addBox(-3.0f, -3.0f, -3.0f, 6.0f, 3.0f, 6.0f),
            PartPose.offsetAndRotation(0.0f, -3.0f, 0.0f, -0.12f, 0.0f, 0.0f));
        PartDefinition hat3 = hat2.addOrReplaceChild("hat3", CubeListBuilder.create()
                .texOffs(64, 11).addBox(-2.0f, -3.0f, -2.0f, 4.0f, 3.0f, 4.0f),
            PartPose.offsetAndRotation(0.0f, -3.0f, 0.0f, -0.25f, 0.0f, 0.08f));
        hat3.addOrReplaceChild("tip", CubeListBuilder.create()
                .texOffs(80, 11).addBox(-1.0f, -3.0f, -1.0f, 2.0f, 3.0f, 2.0f),
            PartPose.offsetAndRotation(0.0f, -2.5f, 0.0f, -0.45f, 0.0f, 0.1f));

        // side -1 gives the right arm at x -6.5 and side +1 gives the left arm at 6.5, with
        // mirrored outward zRot of ±0.1.
        for (int side = -1; side <= 1; side += 2) {
            root.addOrReplaceChild(side < 0 ? "right_arm" : "left_arm", CubeListBuilder.create()
                    .texOffs(34, 17).addBox(-2.5f, -1.5f, -2.5f, 5.0f, 11.0f, 5.0f)
                    .texOffs(0, 36).addBox(-3.0f, 7.0f, -3.0f, 6.0f, 3.0f, 6.0f)
                    .texOffs(24, 36).addBox(-1.5f, 9.5f, -1.5f, 3.0f, 2.0f, 3.0f),
                PartPose.offsetAndRotation(side * 6.5f, 1.5f, 0.0f, 0.0f, 0.0f, side * 0.1f));
        }
        return LayerDefinition.create(mesh, 128, 64);
    }

    @Override
    public void setupAnim(RevivalRenderState state) {
        super.setupAnim(state);
        float t = state.ageInTicks;
        float pos = state.walkAnimationPos * 0.6f;
        // Clamped so fast movement cannot swing the arms past 0.35 rad.
        float spd = Math.min(1.0f, state.walkAnimationSpeed);
        float trade = state.stance;

        // Walk swing plus a slow breathing motion on the arms.
        float swing = Mth.cos(pos) * 0.35f * spd;
        rightArm.xRot = swing + Mth.sin(t * 0.05f) * 0.03f;
        leftArm.xRot = -swing - Mth.sin(t * 0.05f) * 0.03f;
        // Set on every frame so yaw and roll from trading or casting never linger once those
        // branches stop running.
        rightArm.yRot = 0.0f;
        leftArm.yRot = 0.0f;
        rightArm.zRot = -0.1f;
        leftArm.zRot = 0.1f;

        robe.zRot = Mth.cos(pos) * 0.04f * spd;
        robe.xRot = Math.abs(Mth.sin(pos)) * 0.05f * spd;

        // The robe sits at y 12, so the body sits 12 above it and bobs down by up to 0.4 at the
        // peak of each stride.
        body.y = robe.y - 12.0f + Math.abs(Mth.sin(pos)) * 0.4f * spd;
        head.yRot = state.yRot * Mth.DEG_TO_RAD;
        head.xRot = state.xRot * Mth.DEG_TO_RAD;
        // Keeps the head on the bobbing body.
        head.y = body.y;
        // When the head pitches up (negative xRot), the beard swings out by 0.3 of that angle, so
        // it hangs away from the chin.
        beard.xRot = Mth.sin(t * 0.06f) * 0.04f + Math.max(0.0f, -head.xRot) * 0.3f + swing * 0.1f;
        hat2.zRot = Mth.sin(t * 0.04f) * 0.03f;
        // Phase offsets of 0.6 and 1.2 delay each higher piece, so the sway travels up the hat
        // toward the tip.
        hat3.zRot = 0.08f + Mth.sin(t * 0.04f + 0.6f) * 0.04f;
        tip.zRot = 0.1f + Mth.sin(t * 0.04f + 1.2f) * 0.06f + swing * 0.1f;

        // Trading: both arms brought forward, blended by the stance.
        if (trade > 0.0f) {
            // A stance of 0.5 lands the arm halfway between its walking angle and -0.75.
            rightArm.xRot = Mth.lerp(trade, rightArm.xRot, -0.75f);
            leftArm.xRot = Mth.lerp(trade, leftArm.xRot, -0.75f);
            rightArm.yRot = -0.35f * trade;
            leftArm.yRot = 0.35f * trade;
        }

        // --- action: beard stroke, then cast ---
        float a = state.ticksSince(state.actionA);
        // The action lasts 60 ticks. Any value outside 0 to 60 leaves the pose from the steps
        // above.
        if (a >= 0.0f && a < 60.0f) {
            // Weight ramps up over ticks 0 to 6 and down over 54 to 60. For example, at a = 3
            // smooth(0.5) gives 0.5, and at a = 57 the weight is 1 - 0.5 = 0.5.
            float in = smooth(a / 6.0f) * (1.0f - smooth((a - 54.0f) / 6.0f));
            // Ticks 0 to 27 stroke the beard and ticks 28 to 59 cast.
            if (a < 28.0f) {
                // Stroke the beard: both hands up to the chin, head tilted down.
                rightArm.xRot = Mth.lerp(in, rightArm.xRot, -1.15f);
                leftArm.xRot = Mth.lerp(in, leftArm.xRot, -1.15f);
                rightArm.yRot = -0.45f * in;
                leftArm.yRot = 0.45f * in;
                head.xRot = Mth.lerp(in, head.xRot, 0.45f);
                head.yRot = Mth.lerp(in, head.yRot, Mth.sin(a * 0.25f) * 0.08f);
            } else {
                // Cast: the right hand circles forward, the left stays low.
                float k = (a - 28.0f) * 0.4f;
                // k grows 0.4 rad per tick, so the hand completes a circle about every 15.7 ticks.
                rightArm.xRot = Mth.lerp(in, rightArm.xRot, -0.95f + Mth.sin(k) * 0.15f);
                rightArm.zRot = Mth.lerp(in, rightArm.zRot, Mth.cos(k) * 0.25f);
                leftArm.xRot = Mth.lerp(in, leftArm.xRot, -0.3f);
                head.xRot = Mth.lerp(in, head.xRot, 0.35f);
            }
        }
    }

    /**
     * Smoothstep on the input clamped to 0..1. For example, 0.25 gives 0.15625, 0.5 gives 0.5, and
     * anything at or above 1 gives 1.
     */
    private static float smooth(float x) {
        x = Mth.clamp(x, 0.0f, 1.0f);
        return x * x * (3.0f - 2.0f * x);
    }
}
