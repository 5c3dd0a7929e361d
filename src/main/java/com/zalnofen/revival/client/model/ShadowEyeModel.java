package com.zalnofen.revival.client.model;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

/**
 * The Shadow Eye: a floating core with a slit pupil, circled by three tilted, spinning rings. The stance value
 * flattens the rings toward one plane, spins them faster and widens the pupil; action A briefly swells the core.
 */
public class ShadowEyeModel extends EntityModel<RevivalRenderState> {
    private static final int SEGMENTS = 8;
    private static final float RADIUS = 9.0F;
    /**
     * Per-ring rest orientation as x, y, z rotations in radians; both createBodyLayer and
     * setupAnim read this one table, so changing it changes the built pose and the stance blend
     * together.
     */
    private static final float[][] TILTS = {{0.35F, 0.0F, 0.25F}, {0.2F, 1.35F, -0.3F}, {1.25F, 0.3F, 0.15F}};
    private static final float[] SPIN = {0.035F, -0.025F, 0.045F}; // rad/tick per ring

    private final ModelPart core;
    private final ModelPart pupil;
    /**
     * Each ring is two nested parts: tilt holds the orientation and spin turns about its own z
     * inside it, so spinning never alters the tilt.
     */
    private final ModelPart[] tilt = new ModelPart[3];
    private final ModelPart[] spin = new ModelPart[3];

    public ShadowEyeModel(ModelPart root) {
        super(root);
        core = root.getChild("core");
        pupil = core.getChild("pupil");
        for (int i = 0; i < 3; i++) {
            // Child names must match those given in createBodyLayer.
            tilt[i] = core.getChild("ring" + i);
            spin[i] = tilt[i].getChild("spin");
        }
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();

        PartDefinition core = root.addOrReplaceChild("core",
                CubeListBuilder.create().texOffs(0, 0).addBox(-5.0F, -5.0F, -5.0F, 10.0F, 10.0F, 10.0F) // body
                        .texOffs(0, 20).addBox(-4.0F, -6.0F, -4.0F, 8.0F, 1.0F, 8.0F) // crown lid
                        .texOffs(34, 20).addBox(-2.5F, -7.0F, -2.5F, 5.0F, 1.0F, 5.0F) // inner plug
                        .texOffs(0, 30).addBox(-3.5F, -3.5F, -5.5F, 7.0F, 7.0F, 1.0F), // rim lip, facing -Z
                PartPose.offset(0.0F, 17.0F, 0.0F));
        // A centre at z -5.7 puts the pupil's front face at -6.2, which is 0.7 ahead of the rim
        // lip's face at -5.5, so the pupil shows in front of the lip.
        core.addOrReplaceChild("pupil",
                CubeListBuilder.create().texOffs(18, 30).addBox(-0.5F, -2.0F, -0.5F, 1.0F, 4.0F, 1.0F),
                PartPose.offset(0.0F, 0.0F, -5.7F)); // vertical slit, animated horizontal

        for (int i = 0; i < 3; i++) {
            PartDefinition ring = core.addOrReplaceChild("ring" + i,
                    CubeListBuilder.create(),
                    PartPose.rotation(TILTS[i][0], TILTS[i][1], TILTS[i][2]));
            PartDefinition spin = ring.addOrReplaceChild("spin", CubeListBuilder.create(), PartPose.ZERO);
            for (int s = 0; s < SEGMENTS; s++) {
                // Eight segments step by 45 degrees, and the extra quarter turn lays each bar
                // along the circle. Shrunk by 0.3 per face, a bar is 7.4 long against a 6.9 chord
                // at radius 9, so neighbours overlap and the ring looks closed.
                float a = s * Mth.TWO_PI / SEGMENTS;
                spin.addOrReplaceChild("seg" + s,
                        CubeListBuilder.create().texOffs(24, 30)
                                .addBox(-4.0F, -0.5F, -0.5F, 8.0F, 1.0F, 1.0F, new CubeDeformation(-0.3F)),
                        PartPose.offsetAndRotation(Mth.cos(a) * RADIUS, Mth.sin(a) * RADIUS, 0.0F,
                                0.0F, 0.0F, a + Mth.HALF_PI));
            }
        }
        return LayerDefinition.create(mesh, 64, 64);
    }

    @Override
    public void setupAnim(RevivalRenderState state) {
        super.setupAnim(state);
        float t = state.ageInTicks;
        float c = state.stance; // stance blend factor

        // Lazy float: bob (zero at full stance), slow tracking wobble.
        core.y = 17.0F + Mth.sin(t * 0.1F) * 1.2F * (1.0F - c);
        core.yRot = state.yRot * Mth.DEG_TO_RAD * 0.3F;
        core.xRot = Mth.sin(t * 0.05F) * 0.05F * (1.0F - c);
        core.zRot = Mth.cos(t * 0.07F) * 0.04F * (1.0F - c);

        // Full pupil travel comes at 45 degrees: a yaw of 22.5 gives x 0.9, and anything past 45
        // stays at 1.8.
        pupil.x = Mth.clamp(state.yRot / 45.0F, -1.0F, 1.0F) * 1.8F;
        pupil.y = Mth.clamp(state.xRot / 45.0F, -1.0F, 1.0F) * 1.2F;
        pupil.xScale = 1.0F + 2.2F * c; // the pupil widens with stance
        pupil.yScale = 1.0F + 0.25F * c;

        for (int i = 0; i < 3; i++) {
            float aligned = i * 0.2F; // target z tilt at full stance: rings 0.2 rad apart
            // At stance 1 the x and y tilts reach 0, so the rings nearly share one plane, turned
            // 0, 0.2 and 0.4 about z.
            tilt[i].xRot = Mth.lerp(c, TILTS[i][0], 0.0F);
            tilt[i].yRot = Mth.lerp(c, TILTS[i][1], 0.0F);
            tilt[i].zRot = Mth.lerp(c, TILTS[i][2], aligned);
            // At stance 1 the rate is five times the rest rate, so ring 0 turns 0.175 rad per
            // tick.
            spin[i].zRot = t * SPIN[i] * (1.0F + 4.0F * c);
            // Rings scale to 1.0, 0.88 and 0.76 at stance 1. Only x and y are scaled, because that
            // is the plane the segments lie in.
            float scale = 1.0F - 0.12F * i * c; // outer rings shrink with stance
            spin[i].xScale = scale;
            spin[i].yScale = scale;
        }

        // A: a brief swell of the core.
        float a = state.ticksSince(state.actionA);
        // The swell lasts 6 ticks and peaks at tick 3 with scale 1.12. Outside that window the
        // scale is set back to 1, so it never lingers.
        if (a >= 0.0F && a < 6.0F) {
            float jolt = Mth.sin(a / 6.0F * Mth.PI);
            core.xScale = core.yScale = core.zScale = 1.0F + 0.12F * jolt;
        } else {
            core.xScale = core.yScale = core.zScale = 1.0F;
        }
    }
}
