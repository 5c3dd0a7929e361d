/*
 * Defines a dwarf mesh with a beard and cap attached to the head, plus mirrored arms and legs, and
 * poses it each frame from RevivalRenderState. setupAnim layers its poses in order: walk swing,
 * bob and head look first, then a blend toward a folded-arms trading stance, then a 60-tick action
 * sequence. Each later stage lerps from the angles already set by the earlier ones, so reordering
 * the stages changes which pose wins.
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

// Dwarf model on a 64x64 texture.
public class DwarfModel extends EntityModel<RevivalRenderState> {
    private final ModelPart body;
    private final ModelPart head;
    private final ModelPart beard;
    private final ModelPart cap;
    private final ModelPart rightArm;
    private final ModelPart leftArm;
    private final ModelPart rightLeg;
    private final ModelPart leftLeg;

    /**
     * Child names must match those created in createBodyLayer. Beard and cap are looked up under
     * head, so they follow the head's rotation and bob.
     */
    public DwarfModel(ModelPart root) {
        super(root);
        this.body = root.getChild("body");
        this.head = root.getChild("head");
        this.beard = head.getChild("beard");
        this.cap = head.getChild("cap");
        this.rightArm = root.getChild("right_arm");
        this.leftArm = root.getChild("left_arm");
        this.rightLeg = root.getChild("right_leg");
        this.leftLeg = root.getChild("left_leg");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        root.addOrReplaceChild("body", CubeListBuilder.create()
                .texOffs(36, 0).addBox(-4F, 0F, -2.5F, 8F, 8F, 5F),
                PartPose.offset(0F, 10F, 0F));
        PartDefinition head = root.addOrReplaceChild("head", CubeListBuilder.create()
                .texOffs(0, 0).addBox(-4.5F, -9F, -4.5F, 9F, 9F, 9F),
                PartPose.offset(0F, 10F, 0F));
        // Beard hangs in front of the face; the animation sways it.
        head.addOrReplaceChild("beard", CubeListBuilder.create()
                .texOffs(16, 31).addBox(-4F, 0F, -0.5F, 8F, 6F, 1F)
                .texOffs(34, 31).addBox(-3F, 6F, -0.5F, 6F, 3F, 1F)
                .texOffs(48, 31).addBox(-3.5F, 4F, -0.8F, 1F, 5F, 1F)
                .texOffs(48, 31).addBox(2.5F, 4F, -0.8F, 1F, 5F, 1F),
                PartPose.offset(0F, -3F, -5F));
        // Cap: crown, brim and a small front badge.
        head.addOrReplaceChild("cap", CubeListBuilder.create()
                .texOffs(0, 18).addBox(-5F, -3F, -5F, 10F, 3F, 10F)
                .texOffs(16, 38).addBox(-5F, -0.5F, -6F, 10F, 1F, 2F)
                .texOffs(52, 31).addBox(-1F, -2.5F, -5.6F, 2F, 2F, 1F),
                PartPose.offset(0F, -8F, 0F));
        // The loop runs twice, with side -1 then side 1. The first pass builds the right arm at x
        // -6 and the right leg at x -2, and the second builds the mirrored left parts at 6 and 2.
        for (int side = -1; side <= 1; side += 2) {
            root.addOrReplaceChild(side < 0 ? "right_arm" : "left_arm", CubeListBuilder.create()
                    .texOffs(40, 18).addBox(-2F, -1F, -2F, 4F, 8F, 4F),
                    PartPose.offset(side * 6F, 11F, 0F));
            root.addOrReplaceChild(side < 0 ? "right_leg" : "left_leg", CubeListBuilder.create()
                    .texOffs(0, 31).addBox(-2F, 0F, -2F, 4F, 6F, 4F),
                    PartPose.offset(side * 2F, 18F, 0F));
        }
        // 64 by 64 must match the texture size that all texOffs values above assume.
        return LayerDefinition.create(mesh, 64, 64);
    }

    @Override
    public void setupAnim(RevivalRenderState state) {
        super.setupAnim(state);
        float t = state.ageInTicks;
        float pos = state.walkAnimationPos * 0.9F;
        // Speed is capped at 1, so very fast movement does not enlarge the swing or bob beyond
        // their set amplitudes.
        float spd = Math.min(1F, state.walkAnimationSpeed);
        float trade = state.stance;
        // Legs swing oppositely by up to 0.8 rad. Arms move opposite to their leg at 80% of the
        // swing, plus a small breathing sine.
        float swing = Mth.cos(pos) * 0.8F * spd;
        this.rightLeg.xRot = swing;
        this.leftLeg.xRot = -swing;
        this.rightArm.xRot = -swing * 0.8F + Mth.sin(t * 0.07F) * 0.03F; // idle breathing
        this.leftArm.xRot = swing * 0.8F - Mth.sin(t * 0.07F) * 0.03F;
        // These are assigned every frame, so the yRot and zRot set by the trading stance return to
        // neutral once trade is zero.
        this.rightArm.yRot = this.leftArm.yRot = 0F;
        this.rightArm.zRot = 0.05F;
        this.leftArm.zRot = -0.05F;
        // The absolute sine peaks twice per stride, up to 0.6 units. Body, head and arms all shift
        // by the same bob, so they stay joined.
        float bob = Math.abs(Mth.sin(pos)) * 0.6F * spd;
        this.body.y = this.head.y = 10F + bob;
        this.rightArm.y = this.leftArm.y = 11F + bob;
        // State angles are in degrees, while model parts take radians.
        this.head.yRot = state.yRot * Mth.DEG_TO_RAD;
        this.head.xRot = state.xRot * Mth.DEG_TO_RAD;
        // The beard lags behind pitch and sways with walking and idle breathing.
        this.beard.xRot = Math.max(0F, -this.head.xRot) * 0.4F
                + Mth.sin(t * 0.08F) * 0.03F
                + Math.abs(swing) * 0.08F;

        // Cap rests unless an action tilts it.
        this.cap.xRot = 0F;
        // The cap is zeroed each frame because the action's tug writes to it only during ticks 12
        // to 20.
        this.cap.zRot = 0F;

        // trade acts as a 0 to 1 blend weight. For example, at trade 0.5 with a walk xRot of 0,
        // the right arm's xRot becomes -0.1, halfway to the folded pose.
        if (trade > 0F) { // trading: arms folded in front
            this.rightArm.xRot = Mth.lerp(trade, this.rightArm.xRot, -0.2F);
            this.leftArm.xRot = Mth.lerp(trade, this.leftArm.xRot, -0.2F);
            this.rightArm.zRot = Mth.lerp(trade, this.rightArm.zRot, 0.7F);
            this.leftArm.zRot = Mth.lerp(trade, this.leftArm.zRot, -0.7F);
            this.rightArm.yRot = 0.6F * trade;
            this.leftArm.yRot = -0.6F * trade;
        }

        float a = state.ticksSince(state.actionA);
        if (a >= 0F && a < 60F) {
            // The envelope eases in over ticks 0 to 6, holds at 1, and eases out over ticks 54 to
            // 60. At a=3 it is smooth(0.5) times 1, giving 0.5. At a=57 it is 1 times (1 −
            // smooth(0.5)), also 0.5.
            float in = smooth(a / 6F) * (1F - smooth((a - 54F) / 6F));
            if (a < 24F) { // right arm raised high while the cap gets tugged
                this.rightArm.xRot = Mth.lerp(in, this.rightArm.xRot, -2.7F);
                this.rightArm.zRot = Mth.lerp(in, this.rightArm.zRot, 0.35F);
                // The tug rises from 0 at tick 12, peaks at 1 at tick 16, and returns to 0 at tick
                // 20.
                float tug = (a > 12F && a < 20F) ? Mth.sin((a - 12F) / 8F * Mth.PI) : 0F; // cap tug between ticks 12 and 20
                this.cap.zRot = -0.12F * tug;
                this.cap.xRot = -0.05F * tug;
                this.head.zRot = 0.08F * in;
            } else { // left arm gestures, head dips slightly
                // k advances 0.35 rad per tick, so the gesture wobble repeats roughly every 18
                // ticks.
                float k = (a - 24F) * 0.35F;
                this.leftArm.xRot = Mth.lerp(in, this.leftArm.xRot, -1.35F + Mth.sin(k) * 0.2F);
                this.leftArm.zRot = Mth.lerp(in, this.leftArm.zRot, 0.45F);
                this.head.xRot = Mth.lerp(in, this.head.xRot, 0.15F);
                this.beard.xRot += 0.08F * Mth.sin(k) * in;
                this.head.zRot = 0F;
            }
        } else {
            // Head roll is cleared whenever the action is inactive, because the action's first
            // phase leaves it tilted.
            this.head.zRot = 0F;
        }

    }

    /**
     * Smoothstep over the input clamped to [0,1]. For example, 0.25 gives 0.15625 and 0.5 gives
     * 0.5, with zero slope at both ends.
     */
    private static float smooth(float x) {
        x = Mth.clamp(x, 0F, 1F);
        return x * x * (3F - 2F * x);
    }
}
