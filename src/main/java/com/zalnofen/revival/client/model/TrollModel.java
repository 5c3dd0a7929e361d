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
 * The Troll: a squat, bulky body on short legs, with long arms and a large head. The stance value leans it
 * forward and raises the arms; action A makes it look to one side and then the other, action B (or the attack
 * animation) raises both arms overhead and brings them down.
 */
public class TrollModel extends EntityModel<RevivalRenderState> {
    private final ModelPart body;
    private final ModelPart head;
    private final ModelPart rightArm;
    private final ModelPart leftArm;
    private final ModelPart rightLeg;
    private final ModelPart leftLeg;
    private final ModelPart skirt;

    public TrollModel(ModelPart root) {
        super(root);
        body = root.getChild("body");
        head = body.getChild("head");
        rightArm = body.getChild("right_arm");
        leftArm = body.getChild("left_arm");
        // The skirt sits on the body's pivot at the hip line, so it follows the body's bob, sway
        // and lean.
        skirt = body.getChild("skirt");
        // The legs hang from the root, so they take only the 0.3 share of the bob set in
        // setupAnim, not the body's full bob or lean.
        rightLeg = root.getChild("right_leg");
        leftLeg = root.getChild("left_leg");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();

        // The body box rises 14 from a pivot at y 15, which is also where the legs start, so the
        // body leans about the hips.
        PartDefinition body = root.addOrReplaceChild("body",
                CubeListBuilder.create().texOffs(0, 0).addBox(-7.0F, -14.0F, -4.0F, 14.0F, 14.0F, 8.0F), // bulk
                PartPose.offset(0.0F, 15.0F, 0.0F));
        body.addOrReplaceChild("skirt",
                CubeListBuilder.create().texOffs(52, 22).addBox(-7.5F, -1.0F, -4.5F, 15.0F, 5.0F, 9.0F),
                PartPose.ZERO); // covers the hips

        body.addOrReplaceChild("head",
                CubeListBuilder.create().texOffs(44, 0).addBox(-6.0F, -10.0F, -6.0F, 12.0F, 10.0F, 10.0F) // head
                        .texOffs(100, 22).addBox(-1.5F, -7.5F, -10.0F, 3.0F, 5.0F, 4.0F) // nose
                        .texOffs(114, 22).addBox(6.0F, -8.0F, -2.0F, 3.0F, 4.0F, 1.0F) // ears
                        .texOffs(114, 22).mirror().addBox(-9.0F, -8.0F, -2.0F, 3.0F, 4.0F, 1.0F)
                        .texOffs(0, 22).addBox(-6.5F, -11.0F, -6.5F, 13.0F, 2.0F, 13.0F) // top cap
                        .texOffs(0, 37).addBox(-5.0F, -9.0F, -7.0F, 10.0F, 3.0F, 1.0F) // brow ridge
                        .texOffs(22, 37).addBox(-5.0F, -0.5F, -6.5F, 10.0F, 2.0F, 2.0F), // jaw
                PartPose.offset(0.0F, -13.0F, -1.0F));

        // Side -1 is the right limb, at negative x.
        for (int side = -1; side <= 1; side += 2) {
            body.addOrReplaceChild(side < 0 ? "right_arm" : "left_arm",
                    CubeListBuilder.create().texOffs(88, 0).addBox(-2.5F, -1.0F, -2.5F, 5.0F, 16.0F, 5.0F),
                    PartPose.offsetAndRotation(side * 9.5F, -12.0F, 0.0F, 0.0F, 0.0F, side * 0.08F));
            root.addOrReplaceChild(side < 0 ? "right_leg" : "left_leg",
                    CubeListBuilder.create().texOffs(108, 0).addBox(-2.5F, 0.0F, -2.5F, 5.0F, 9.0F, 5.0F),
                    PartPose.offset(side * 3.5F, 15.0F, 0.0F));
        }
        return LayerDefinition.create(mesh, 128, 64);
    }

    @Override
    public void setupAnim(RevivalRenderState state) {
        super.setupAnim(state);
        float t = state.ageInTicks;
        float pos = state.walkAnimationPos * 0.55F;
        float spd = Math.min(1.0F, state.walkAnimationSpeed);
        float fight = state.stance;

        // Walk: opposing leg swing, body sway and bob.
        float swing = Mth.cos(pos) * 0.75F * spd;
        this.rightLeg.xRot = swing;
        leftLeg.xRot = -swing;
        float bob = Math.abs(Mth.sin(pos)) * 1.0F * spd;
        body.y = 15.0F + bob;
        // The legs take 30% of the bob, so the body lifts slightly relative to them.
        this.rightLeg.y = this.leftLeg.y = 15.0F + bob * 0.3F;
        body.zRot = Mth.cos(pos) * 0.06F * spd; // side-to-side sway
        body.xRot = 0.12F * fight + Mth.sin(t * 0.05F) * 0.015F; // stance lean plus a slight idle sway

        // Arms swing opposite the legs, with a slight idle drift.
        this.rightArm.xRot = -swing * 0.8F - 0.5F * fight + Mth.sin(t * 0.07F) * 0.03F;
        this.leftArm.xRot = swing * 0.8F - 0.5F * fight - Mth.sin(t * 0.07F) * 0.03F;
        // Arm zRot and yRot are set outright each frame because the B block below overwrites zRot.
        this.rightArm.zRot = -0.08F - 0.05F * spd;
        this.leftArm.zRot = 0.08F + 0.05F * spd;
        rightArm.yRot = leftArm.yRot = 0.0F;
        // The skirt cancels half the body's pitch. body.xRot is read before the B block changes
        // it, so the skirt does not counter the slam lean.
        skirt.xRot = -body.xRot * 0.5F + Math.abs(swing) * 0.2F;

        // Head follows the look direction and counters the body sway.
        head.yRot = state.yRot * Mth.DEG_TO_RAD;
        head.xRot = state.xRot * Mth.DEG_TO_RAD - 0.12F * fight + Mth.sin(pos * 2.0F) * 0.04F * spd;
        // The head is a child of the body, so negating the body's roll keeps the head level.
        head.zRot = -body.zRot;

        // A: look to one side, then the other, then back to centre.
        float s = state.ticksSince(state.actionA);
        // Over 60 ticks: turn to one side by tick 12, hold to 22, sweep to the other side by 38,
        // hold to 48, and return by 60. A full turn is 0.85 rad, and the pitch stays fixed at 0.05
        // throughout.
        if (s >= 0.0F && s < 60.0F) {
            float look;
            if (s < 12.0F) look = smooth(s / 12.0F);
            else if (s < 22.0F) look = 1.0F;
            else if (s < 38.0F) look = 1.0F - 2.0F * smooth((s - 22.0F) / 16.0F);
            else if (s < 48.0F) look = -1.0F;
            else look = -1.0F + smooth((s - 48.0F) / 12.0F);
            head.yRot = look * 0.85F;
            head.xRot = 0.05F;
        }
        // B, else the attack animation: arms raised overhead, brought down past rest, then settling back.
        float a = state.ticksSince(state.actionB);
        float raise = 0.0F;
        if (a >= 0.0F && a < 16.0F) {
            // A smooth rise to 1 over 6 ticks, then a linear drop to -0.15 at tick 9 (1 - 1.15),
            // then back to 0 at tick 16. Each piece meets the next.
            raise = a < 6.0F ? smooth(a / 6.0F)
                    : a < 9.0F ? 1.0F - (a - 6.0F) / 3.0F * 1.15F
                    : -0.15F * (1.0F - (a - 9.0F) / 7.0F);
        } else if (state.attackAnim > 0.0F) {
            // Used only when B is not running; the sine rises and falls once over the attack.
            raise = Mth.sin(state.attackAnim * Mth.PI);
        }
        if (raise != 0.0F) {
            // A negative raise blends at most 15% toward 0.4, pushing the arms a little past
            // rest. A positive raise blends toward -2.9, overhead.
            this.rightArm.xRot = Mth.lerp(Math.abs(raise), this.rightArm.xRot, raise > 0.0F ? -2.9F : 0.4F);
            // The left arm copies the right, so both arms move together and the walk's opposing
            // swing is dropped.
            leftArm.xRot = this.rightArm.xRot;
            this.rightArm.zRot = 0.25F * raise;
            leftArm.zRot = -0.25F * raise;
            // The body leans back while the arms are up and slightly forward during the
            // follow-through.
            body.xRot -= 0.15F * raise;
        }
    }

    private static float smooth(float x) {
        x = Mth.clamp(x, 0.0F, 1.0F);
        return x * x * (3.0F - 2.0F * x);
    }
}
