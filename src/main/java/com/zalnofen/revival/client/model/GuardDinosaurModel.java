/*
 * Builds and animates a two-legged creature model from a RevivalRenderState. createBodyLayer
 * defines a named part tree on a 128x64 texture, and the constructor fetches those parts by the
 * same names. setupAnim runs each frame and first writes a base pose from walk phase, speed, age,
 * stance and look angles. It then layers the attack, action A and action B blocks on top, each
 * adding to or blending from the values already written, so the order of the blocks decides what
 * wins. The rest constants are shared by both methods, so at zero speed the legs sit at their
 * built angles.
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
 * A two-legged horned predator. Stance-driven crouch, an idle head scan
 * when calm, a slash on attack, and two cued animations (actions A and B).
 */
public class GuardDinosaurModel extends EntityModel<RevivalRenderState> {
    /**
     * Each field is a part looked up by name in the constructor, so a part renamed in
     * createBodyLayer must be renamed there too.
     */
    private final ModelPart body;
    private final ModelPart neck;
    private final ModelPart head;
    private final ModelPart rightArm;
    private final ModelPart leftArm;
    private final ModelPart rightForearm;
    private final ModelPart leftForearm;
    private final ModelPart tail1;
    private final ModelPart tail2;
    private final ModelPart tail3;
    private final ModelPart rightLeg;
    private final ModelPart leftLeg;
    private final ModelPart rightShin;
    private final ModelPart leftShin;
    private final ModelPart rightFoot;
    private final ModelPart leftFoot;

    /**
     * Rest rotations in radians. They are used as pivot angles when the parts are built and as the
     * base values in setupAnim.
     */
    private static final float BODY_LEAN = 0.3F;
    private static final float THIGH = -0.35F, SHIN = 0.65F, FOOT = -0.3F;
    private static final float ARM = -0.9F, FOREARM = -0.7F;
    private static final float NECK = -0.1F, HEAD = -0.25F, TAIL = -0.15F;

    /**
     * The legs hang from the root rather than from the body, so the body's lean and bob do not
     * carry them; setupAnim moves the legs' y separately.
     */
    public GuardDinosaurModel(ModelPart root) {
        super(root);
        this.body = root.getChild("body");
        this.neck = body.getChild("neck");
        this.head = neck.getChild("head");
        this.rightArm = body.getChild("right_arm");
        this.leftArm = body.getChild("left_arm");
        this.rightForearm = rightArm.getChild("forearm");
        this.leftForearm = leftArm.getChild("forearm");
        this.tail1 = body.getChild("tail1");
        this.tail2 = tail1.getChild("tail2");
        this.tail3 = tail2.getChild("tail3");
        this.rightLeg = root.getChild("right_leg");
        this.leftLeg = root.getChild("left_leg");
        this.rightShin = rightLeg.getChild("shin");
        this.leftShin = leftLeg.getChild("shin");
        this.rightFoot = rightShin.getChild("foot");
        this.leftFoot = leftShin.getChild("foot");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();

        PartDefinition body = root.addOrReplaceChild("body",
                CubeListBuilder.create()
                        .texOffs(0, 0).addBox(-4.5F, -14.0F, -3.5F, 9.0F, 15.0F, 7.0F)
                        .texOffs(72, 35).addBox(-1.0F, -13.0F, -4.5F, 2.0F, 10.0F, 1.0F),
                PartPose.offsetAndRotation(0.0F, 10.5F, 1.0F, BODY_LEAN, 0.0F, 0.0F));

        PartDefinition neck = body.addOrReplaceChild("neck",
                CubeListBuilder.create()
                        .texOffs(32, 0).addBox(-2.5F, -5.0F, -2.5F, 5.0F, 6.0F, 5.0F)
                        .texOffs(52, 0).addBox(-3.0F, -1.0F, -3.0F, 6.0F, 2.0F, 6.0F),
                PartPose.offsetAndRotation(0.0F, -14.0F, -1.0F, NECK, 0.0F, 0.0F));

        neck.addOrReplaceChild("head",
                CubeListBuilder.create()
                        .texOffs(76, 0).addBox(-4.0F, -7.0F, -5.0F, 8.0F, 7.0F, 8.0F)
                        .texOffs(0, 22).addBox(-3.0F, -5.0F, -13.0F, 6.0F, 5.0F, 8.0F) // muzzle
                        .texOffs(108, 0).addBox(-4.5F, -6.5F, -6.0F, 9.0F, 2.0F, 1.0F) // frill arc
                        .texOffs(108, 4).addBox(4.0F, -6.0F, -5.0F, 1.0F, 1.0F, 4.0F)  // frill horns
                        .texOffs(108, 4).mirror().addBox(-5.0F, -6.0F, -5.0F, 1.0F, 1.0F, 4.0F),
                PartPose.offsetAndRotation(0.0F, -4.5F, -0.5F, HEAD, 0.0F, 0.0F));

        // side -1 builds the right limbs and +1 the left, so x offsets mirror by sign. For
        // example, the right arm sits at x -5 with roll +0.15, which are the same rolls setupAnim
        // writes back each frame.
        for (int side = -1; side <= 1; side += 2) {
            PartDefinition arm = body.addOrReplaceChild(side < 0 ? "right_arm" : "left_arm",
                    CubeListBuilder.create()
                            .texOffs(84, 22).addBox(-1.0F, -1.0F, -1.5F, 2.0F, 5.0F, 3.0F),
                    PartPose.offsetAndRotation(side * 5.0F, -11.0F, -2.0F, ARM, 0.0F, side * -0.15F));
            PartDefinition forearm = arm.addOrReplaceChild("forearm",
                    CubeListBuilder.create()
                            .texOffs(94, 22).addBox(-1.0F, 0.0F, -1.0F, 2.0F, 4.0F, 2.0F),
                    PartPose.offsetAndRotation(0.0F, 3.5F, 0.0F, FOREARM, 0.0F, 0.0F));
            forearm.addOrReplaceChild("claws",
                    CubeListBuilder.create()
                            .texOffs(102, 22).addBox(-1.0F, 0.0F, -1.0F, 2.0F, 1.0F, 1.0F),
                    PartPose.offset(0.0F, 4.0F, 0.0F));

            // The leg pivots sit at y 10.5, the same height as the body pivot, which is the base
            // both use for their bob in setupAnim.
            PartDefinition leg = root.addOrReplaceChild(side < 0 ? "right_leg" : "left_leg",
                    CubeListBuilder.create()
                            .texOffs(28, 22).addBox(-2.0F, -1.0F, -2.5F, 4.0F, 7.0F, 5.0F),
                    PartPose.offsetAndRotation(side * 3.0F, 10.5F, 1.5F, THIGH, 0.0F, 0.0F));
            PartDefinition shin = leg.addOrReplaceChild("shin",
                    CubeListBuilder.create()
                            .texOffs(46, 22).addBox(-1.5F, 0.0F, -1.5F, 3.0F, 7.0F, 3.0F),
                    PartPose.offsetAndRotation(0.0F, 5.5F, 0.5F, SHIN, 0.0F, 0.0F));
            shin.addOrReplaceChild("foot",
                    CubeListBuilder.create()
                            .texOffs(58, 22).addBox(-2.0F, 0.0F, -4.5F, 4.0F, 2.0F, 6.0F)
                            // Three forward toe claws along the lower-front edge.
                            .texOffs(78, 22).addBox(-2.0F, 1.0F, -6.5F, 1.0F, 1.0F, 2.0F)
                            .texOffs(78, 22).addBox(-0.5F, 1.0F, -6.5F, 1.0F, 1.0F, 2.0F)
                            .texOffs(78, 22).addBox(1.0F, 1.0F, -6.5F, 1.0F, 1.0F, 2.0F),
                    PartPose.offsetAndRotation(0.0F, 6.5F, 0.0F, FOOT, 0.0F, 0.0F));
        }

        // A three-segment tail.
        PartDefinition t1 = body.addOrReplaceChild("tail1",
                CubeListBuilder.create().texOffs(0, 35).addBox(-3.0F, -2.5F, 0.0F, 6.0F, 5.0F, 8.0F),
                PartPose.offsetAndRotation(0.0F, -1.5F, 2.5F, TAIL - 0.3F, 0.0F, 0.0F));
        // Each segment starts 7.5 along z inside the 8-deep box of its parent, so the segments
        // overlap by 0.5. Each one adds 0.1 of pitch, bending the tail slightly as it goes.
        PartDefinition t2 = t1.addOrReplaceChild("tail2",
                CubeListBuilder.create().texOffs(28, 35).addBox(-2.0F, -2.0F, 0.0F, 4.0F, 4.0F, 8.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 7.5F, 0.1F, 0.0F, 0.0F));
        t2.addOrReplaceChild("tail3",
                CubeListBuilder.create().texOffs(52, 35).addBox(-1.0F, -1.0F, 0.0F, 2.0F, 2.0F, 7.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 7.5F, 0.1F, 0.0F, 0.0F));

        // The texture size must match the texture file, or the texOffs coordinates map to the
        // wrong pixels.
        return LayerDefinition.create(mesh, 128, 64);
    }

    @Override
    public void setupAnim(RevivalRenderState state) {
        super.setupAnim(state);
        float age = state.ageInTicks;
        float swing = state.walkAnimationPos * 0.6F;
        // Speed is capped at 1, so every walk amplitude scales from 0 when standing to its full
        // value when running.
        float speed = Math.min(1.0F, state.walkAnimationSpeed);
        float stance = state.stance;

        // The left leg is offset by PI, so the two legs swing half a cycle apart. up keeps only
        // the positive half of the sine, so the knee bends only during the lifting half of each
        // step. At speed 1 and p = PI/2, fwd is 0 and up is 0.7, which gives thigh -0.63, shin
        // 1.35 and foot -0.58.
        for (int leg = 0; leg < 2; leg++) {
            float p = leg == 0 ? swing : swing + Mth.PI;
            ModelPart thigh = leg == 0 ? rightLeg : leftLeg;
            ModelPart shin = leg == 0 ? rightShin : leftShin;
            ModelPart foot = leg == 0 ? rightFoot : leftFoot;
            float fwd = Mth.cos(p) * 0.7F * speed;
            float up = Math.max(0.0F, Mth.sin(p)) * 0.7F * speed;
            thigh.xRot = THIGH + fwd - up * 0.4F;
            shin.xRot = SHIN + up;
            foot.xRot = FOOT - fwd * 0.6F - up * 0.4F;
        }

        // abs(cos) peaks twice per cycle, once for each footfall, reaching 1.2 at full speed. The
        // legs drop only half as much as the body.
        float bob = Math.abs(Mth.cos(swing)) * 1.2F * speed;
        body.y = 10.5F + bob;
        rightLeg.y = leftLeg.y = 10.5F + bob * 0.5F;
        // Stance deepens the forward lean, with a slight breathing sway.
        body.xRot = BODY_LEAN + stance * 0.12F + Mth.sin(age * 0.06F) * 0.015F;
        body.zRot = Mth.cos(swing) * 0.07F * speed;
        body.yRot = 0.0F;

        // Calm and idle: a slow side-to-side scan of the head.
        float scan = stance > 0.5F ? 0.0F
                : Mth.sin(age * 0.025F) * 0.55F * (1.0F - stance) * (1.0F - speed);
        // Look yaw is split 60% to the head and 40% to the neck. Because the head is the neck's
        // child, the two shares add up to the full turn. The idle scan has a period of about 251
        // ticks, and at stance 0.2 and speed 0 it swings up to 0.55 × 0.8 = 0.44 rad.
        head.yRot = state.yRot * Mth.DEG_TO_RAD * 0.60F + scan;
        neck.yRot = state.yRot * Mth.DEG_TO_RAD * 0.40F;
        head.xRot = HEAD + state.xRot * Mth.DEG_TO_RAD * 0.70F;
        // The head hangs from the body, so negating the body's roll keeps the head level.
        head.zRot = -body.zRot;
        // A higher stance lowers the neck pitch, raising the neck along with the deeper body lean.
        neck.xRot = NECK - stance * 0.10F;

        // Short, slightly tucked arms.
        rightArm.xRot = ARM - stance * 0.25F + Mth.sin(age * 0.08F) * 0.04F;
        // The sway term has the opposite sign to the right arm's, so the arms bob out of step.
        leftArm.xRot = ARM - stance * 0.25F - Mth.sin(age * 0.08F) * 0.04F;
        rightArm.yRot = leftArm.yRot = 0.0F;
        // The rolls are rewritten every frame because the action blocks below overwrite or add to
        // them.
        rightArm.zRot = 0.15F;
        leftArm.zRot = -0.15F;
        rightForearm.xRot = leftForearm.xRot = FOREARM;

        // The walk term is opposite in sign to the body roll. Since tail2 and tail3 each copy 0.8
        // of tail1 and are nested under it, the tip turns 1 + 0.8 + 0.8 = 2.6 times tail1's yaw in
        // total.
        tail1.yRot = Mth.sin(age * 0.07F) * 0.08F - Mth.cos(swing) * 0.15F * speed;
        tail2.yRot = tail1.yRot * 0.8F;
        tail3.yRot = tail1.yRot * 0.8F;
        // At stance 0 this equals the built pitch of TAIL - 0.3 = -0.45. Stance tilts the tail
        // further.
        tail1.xRot = TAIL - 0.3F - stance * 0.12F;

        // Attack: a slash with both forearms.
        float attack = state.attackAnim;
        // sin(attack × PI) rises from 0 to 1 at attack 0.5 and falls back to 0. The arms lift by
        // up to 0.9 while the forearms fold.
        if (attack > 0.0F) {
            float s = Mth.sin(attack * Mth.PI);
            body.xRot += s * 0.25F;
            head.xRot += s * 0.35F;
            rightArm.xRot -= s * 0.9F;
            leftArm.xRot -= s * 0.9F;
            rightForearm.xRot += s * 0.6F;
            leftForearm.xRot += s * 0.6F;
        }

        // Action A: 40 ticks, right arm raised with a tugging motion.
        float adjustT = state.ticksSince(state.actionA);
        // ticksSince returns -1 when the cue is not started, which fails the >= 0 test. env ramps
        // in over 8 ticks, holds at 1, and ramps out over the last 8; for example, tick 4 and tick
        // 36 both give 0.5. drive runs from tick 10 to tick 30 with a 10-tick period, giving two
        // tugs of ±0.12.
        if (adjustT >= 0.0F && adjustT < 40.0F) {
            float env = adjustT < 8.0F ? adjustT / 8.0F
                    : adjustT > 32.0F ? (40.0F - adjustT) / 8.0F : 1.0F;
            float drive = adjustT > 10.0F && adjustT < 30.0F
                    ? Mth.sin((adjustT - 10.0F) * Mth.PI / 5.0F) * 0.12F : 0.0F;
            body.xRot -= env * 0.15F;
            // Lerping from the pose already computed means that at env 1 the target fully replaces
            // the base and attack arm pose. drive is added after the lerp, so the tug stays on
            // top.
            rightArm.xRot = Mth.lerp(env, rightArm.xRot, -1.2F) + drive;
            rightArm.zRot = Mth.lerp(env, rightArm.zRot, -0.45F);
            rightForearm.xRot = Mth.lerp(env, rightForearm.xRot, -1.5F);
            head.xRot += env * 0.35F;
            // Scaling by 1 - env removes both the look turn and the scan while the action is at
            // full strength.
            head.yRot *= 1.0F - env;             // head turn fades out
        }

        // Action B: 25 ticks, head shake with arms spread.
        float dispT = state.ticksSince(state.actionB);
        // This uses the same ramp shape as action A, with 5-tick ramps over 25 ticks. Because it
        // runs after action A, it adds on top if both are playing. The shake has a period of about
        // 2.9 ticks and an amplitude of 0.05 scaled by env.
        if (dispT >= 0.0F && dispT < 25.0F) {
            float env = dispT < 5.0F ? dispT / 5.0F
                    : dispT > 20.0F ? (25.0F - dispT) / 5.0F : 1.0F;
            float shake = Mth.sin(dispT * 2.2F) * 0.05F * env;
            body.xRot -= env * 0.20F;
            neck.xRot -= env * 0.35F;
            head.xRot -= env * 0.55F;
            head.yRot += shake;                  // head shake
            rightArm.xRot -= env * 0.5F;
            leftArm.xRot -= env * 0.5F;
            rightArm.zRot += env * 0.6F;         // arms spread
            leftArm.zRot -= env * 0.6F;
            tail1.xRot += env * 0.35F;
        }
    }
}
