/*
 * Builds and animates a hunched, jointed humanoid mesh. The layer definition nests parts in chains
 * (torso, head and jaw; torso, arm, forearm, hand and fingers; root, thigh, shin and foot), so any
 * rotation on a parent carries its children, and the constructor looks up those same names. Each
 * frame, setupAnim first sets a base pose from the rest constants, walk cycle and stance, then
 * lets the claw swipe and the rear-back overlay adjust that result, so these steps must stay in
 * this order.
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
 * The Shadow Wanderer: a hunched, long-limbed humanoid with bent knees, long arms and twitching fingers.
 * The stance value lowers it into a crouch; action A (or the attack animation) is a two-arm claw swipe,
 * action B rears the torso back with the arms spread.
 */
public class ShadowWandererModel extends EntityModel<RevivalRenderState> {
    /**
     * Angles here are radians and serve both as the built rest pose and as the base that setupAnim
     * adds to, so editing one keeps the idle frame and the built mesh in agreement.
     */
    private static final float HUNCH = 0.6F;
    private static final float THIGH = -0.8F; // rest hip angle
    private static final float SHIN = 1.3F;   // rest knee angle
    private static final float FOOT = -0.5F;  // rest foot angle
    private static final float UPPER_ARM = -0.7F;
    private static final float FOREARM = -0.9F;

    private final ModelPart torso;
    private final ModelPart head;
    private final ModelPart jaw;
    private final ModelPart[] thigh = new ModelPart[2];
    private final ModelPart[] shin = new ModelPart[2];
    private final ModelPart[] foot = new ModelPart[2];
    private final ModelPart[] upperArm = new ModelPart[2];
    private final ModelPart[] forearm = new ModelPart[2];
    private final ModelPart[] hand = new ModelPart[2];
    private final ModelPart[] fingers = new ModelPart[2];

    /**
     * Legs hang from the root rather than the torso, so the torso's hunch and lunge tilts never
     * swing the legs.
     */
    public ShadowWandererModel(ModelPart root) {
        super(root);
        torso = root.getChild("torso");
        head = torso.getChild("head");
        jaw = head.getChild("jaw");
        for (int i = 0; i < 2; i++) {
            String s = i == 0 ? "right" : "left";
            thigh[i] = root.getChild(s + "_thigh");
            shin[i] = thigh[i].getChild("shin");
            foot[i] = shin[i].getChild("foot");
            upperArm[i] = torso.getChild(s + "_arm");
            forearm[i] = upperArm[i].getChild("forearm");
            hand[i] = forearm[i].getChild("hand");
            fingers[i] = hand[i].getChild("fingers");
        }
    }

    /**
     * Texture offsets assume a 64 by 64 sheet, matching the size passed to LayerDefinition.create
     * at the end.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();

        // The whole torso assembly carries the hunch.
        PartDefinition torso = root.addOrReplaceChild("torso",
                CubeListBuilder.create().texOffs(0, 0).addBox(-4.0F, -14.0F, -2.5F, 8.0F, 14.0F, 5.0F) // ribs
                        .texOffs(50, 20).addBox(-0.5F, -12.0F, 2.0F, 1.0F, 2.0F, 2.0F) // back spines
                        .texOffs(50, 20).addBox(-0.5F, -7.0F, 2.0F, 1.0F, 2.0F, 2.0F),
                PartPose.offsetAndRotation(0.0F, 5.5F, 0.0F, HUNCH, 0.0F, 0.0F));

        PartDefinition head = torso.addOrReplaceChild("head",
                CubeListBuilder.create().texOffs(28, 0).addBox(-3.0F, -4.0F, -7.0F, 6.0F, 5.0F, 8.0F) // face
                        .texOffs(0, 20).addBox(-2.0F, -3.0F, -14.0F, 4.0F, 2.0F, 7.0F) // snout
                        .texOffs(44, 20).addBox(-2.5F, -10.0F, -2.0F, 1.0F, 6.0F, 1.0F) // horns
                        .texOffs(44, 20).addBox(1.5F, -10.0F, -2.0F, 1.0F, 6.0F, 1.0F),
                PartPose.offsetAndRotation(0.0F, -14.0F, -1.0F, -0.75F, 0.0F, 0.0F)); // tilted against the hunch
        head.addOrReplaceChild("jaw",
                CubeListBuilder.create().texOffs(24, 20).addBox(-2.0F, 0.0F, -6.0F, 4.0F, 2.0F, 6.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, -7.0F, 0.12F, 0.0F, 0.0F));

        // Index 0 is the right side with side -1 (negative x), index 1 the left; the constructor
        // and setupAnim rely on this same order.
        for (int i = 0; i < 2; i++) {
            float side = i == 0 ? -1.0F : 1.0F;
            String s = i == 0 ? "right" : "left";

            // The hip pivot sits at y 5.5, the torso's pivot, and setupAnim lowers both by 1.5
            // times stance so hips and torso stay joined in the crouch.
            PartDefinition thigh = root.addOrReplaceChild(s + "_thigh",
                    CubeListBuilder.create().texOffs(0, 30).addBox(-1.5F, 0.0F, -1.5F, 3.0F, 11.0F, 3.0F),
                    PartPose.offsetAndRotation(side * 2.5F, 5.5F, 0.0F, THIGH, 0.0F, 0.0F));
            // The knee pivot at 10.5 lies just inside the 11-unit thigh, so the bent shin overlaps
            // rather than leaving a gap.
            PartDefinition shin = thigh.addOrReplaceChild("shin",
                    CubeListBuilder.create().texOffs(12, 30).addBox(-1.0F, 0.0F, -1.0F, 2.0F, 12.0F, 2.0F),
                    PartPose.offsetAndRotation(0.0F, 10.5F, 0.0F, SHIN, 0.0F, 0.0F)); // knee bend
            shin.addOrReplaceChild("foot",
                    CubeListBuilder.create().texOffs(20, 30).addBox(-1.5F, -0.5F, -6.0F, 3.0F, 2.0F, 7.0F),
                    PartPose.offsetAndRotation(0.0F, 11.5F, 0.0F, FOOT, 0.0F, 0.0F));

            PartDefinition arm = torso.addOrReplaceChild(s + "_arm",
                    CubeListBuilder.create().texOffs(40, 30).addBox(-1.0F, -1.0F, -1.0F, 2.0F, 12.0F, 2.0F),
                    PartPose.offsetAndRotation(side * 5.0F, -12.5F, 0.0F, UPPER_ARM, 0.0F, side * 0.15F)); // splayed out
            PartDefinition forearm = arm.addOrReplaceChild("forearm",
                    CubeListBuilder.create().texOffs(48, 30).addBox(-1.0F, 0.0F, -1.0F, 2.0F, 12.0F, 2.0F),
                    PartPose.offsetAndRotation(0.0F, 10.5F, 0.0F, FOREARM, 0.0F, -side * 0.35F)); // bent elbow
            PartDefinition hand = forearm.addOrReplaceChild("hand",
                    CubeListBuilder.create().texOffs(0, 46).addBox(-2.5F, 0.0F, -1.5F, 5.0F, 3.0F, 3.0F),
                    PartPose.offset(0.0F, 11.5F, 0.0F));
            // Four 1-wide fingers start at x -2.5, -1.0, 0.5 and 2.0, all in one part so a single
            // xRot curls them together.
            CubeListBuilder f = CubeListBuilder.create();
            for (int k = 0; k < 4; k++) {
                f.texOffs(16, 46).addBox(-2.5F + k * 1.5F, 0.0F, -0.5F, 1.0F, 5.0F, 1.0F);
            }
            hand.addOrReplaceChild("fingers", f, PartPose.offsetAndRotation(0.0F, 2.5F, -0.5F, -0.3F, 0.0F, 0.0F)); // curled, twitching
        }
        return LayerDefinition.create(mesh, 64, 64);
    }

    @Override
    public void setupAnim(RevivalRenderState state) {
        super.setupAnim(state);
        float t = state.ageInTicks;
        float pos = state.walkAnimationPos * 0.6F;
        // Speed is capped at 1, so fast movement cannot push swing past 0.55 or lift past 0.6.
        float spd = Math.min(1.0F, state.walkAnimationSpeed);
        float stalk = state.stance;
        float lower = 0.15F * stalk; // deeper crouch with stance

        for (int i = 0; i < 2; i++) {
            // A phase of pi puts the legs half a stride apart.
            float phase = i == 0 ? 0.0F : Mth.PI;
            float swing = Mth.cos(pos + phase) * 0.55F * spd;
            // Only the positive half of the sine counts, so each leg lifts during half its stride;
            // at sin 1 and full speed lift is 0.6, raising the thigh by 0.3 and bending the knee
            // by 0.6.
            float lift = Math.max(0.0F, Mth.sin(pos + phase)) * 0.6F * spd;
            thigh[i].xRot = THIGH - lower + swing - lift * 0.5F;
            shin[i].xRot = SHIN + lower * 2.0F + lift; // knee flexes further while the leg lifts
            foot[i].xRot = FOOT - lower - lift * 0.5F;
            thigh[i].y = 5.5F + 1.5F * stalk; // stance lowers the hips
            // Arms swing opposite the legs, with a slight idle drift.
            float armSwing = -swing * 0.6F;
            // The idle drift is phase-shifted by the index so the two arms do not move in
            // lockstep.
            upperArm[i].xRot = UPPER_ARM + armSwing - 0.5F * stalk + Mth.sin(t * 0.06F + i) * 0.04F;
            forearm[i].xRot = FOREARM + 0.2F * stalk;
            // The splay is assigned outright each frame because the claw and rear-back steps later
            // add to zRot.
            upperArm[i].zRot = i == 0 ? -0.15F : 0.15F;
            fingers[i].xRot = -0.3F - 0.25F * stalk + Mth.sin(t * 0.35F + i * 1.7F) * 0.12F; // finger twitch
        }
        // The absolute sine peaks twice per stride, once for each footfall.
        torso.y = 5.5F + 1.5F * stalk + Math.abs(Mth.sin(pos)) * 0.8F * spd;
        torso.xRot = HUNCH + 0.15F * stalk;
        torso.zRot = Mth.cos(pos) * 0.05F * spd;

        // Head follows the look direction; the jaw opens slightly now and then.
        head.yRot = state.yRot * Mth.DEG_TO_RAD * 0.8F;
        // The -0.75 base repeats the head's built tilt against the hunch.
        head.xRot = -0.75F - 0.15F * stalk + state.xRot * Mth.DEG_TO_RAD * 0.6F;
        jaw.xRot = 0.12F + 0.15F * stalk + Math.max(0.0F, Mth.sin(t * 0.04F)) * 0.08F;

        // A, else the attack animation: both arms rise, then rake down and outward.
        float a = state.ticksSince(state.actionA);
        // -1 marks no swipe; action A within its 12 ticks wins over the attack animation, and a=3
        // gives claw 0.25.
        float claw = -1.0F;
        if (a >= 0.0F && a < 12.0F) claw = a / 12.0F;
        else if (state.attackAnim > 0.0F) claw = state.attackAnim;
        if (claw >= 0.0F) {
            // For the first 40% up rises from 0 to 1, then falls back over the last 60% while dn
            // rises and falls; at claw 0.7, up is 0.5 and dn is 1.
            float up = claw < 0.4F ? smooth(claw / 0.4F) : 1.0F - smooth((claw - 0.4F) / 0.6F);
            float dn = claw < 0.4F ? 0.0F : Mth.sin((claw - 0.4F) / 0.6F * Mth.PI);
            for (int i = 0; i < 2; i++) {
                float side = i == 0 ? -1.0F : 1.0F;
                // Blending from the walk pose rather than replacing it keeps the swipe continuous
                // as it starts and ends.
                upperArm[i].xRot = Mth.lerp(up, upperArm[i].xRot, -2.6F) + dn * 0.4F; // arm up, then swiping down
                forearm[i].xRot = Mth.lerp(up, forearm[i].xRot, -0.3F);
                upperArm[i].zRot += side * 0.5F * dn;
                fingers[i].xRot = -0.9F * up;
            }
            jaw.xRot += 0.35F * up;
            // At claw 0.7 this subtracts 0.1 minus 0.25, so the torso tips 0.15 further forward.
            torso.xRot -= 0.2F * up - 0.25F * dn; // wind up, then lunge
        }
        // This runs after the claw, so both offsets stack when the actions overlap; k peaks at
        // r=5.
        float r = state.ticksSince(state.actionB); // B: rear back with the arms spread
        if (r >= 0.0F && r < 10.0F) {
            float k = Mth.sin(r / 10.0F * Mth.PI);
            torso.xRot -= 0.55F * k;
            head.xRot -= 0.3F * k;
            jaw.xRot += 0.3F * k;
            for (int i = 0; i < 2; i++) {
                upperArm[i].zRot += (i == 0 ? -0.7F : 0.7F) * k;
                fingers[i].xRot += 0.4F * k;
            }
        }
    }

    /**
     * Smoothstep with its input clamped to 0..1: smooth(0.25) is 0.15625 and smooth(0.5) is 0.5.
     */
    private static float smooth(float x) {
        x = Mth.clamp(x, 0.0F, 1.0F);
        return x * x * (3.0F - 2.0F * x);
    }
}
