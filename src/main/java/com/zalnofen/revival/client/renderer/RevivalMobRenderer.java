/*
 * Draws the mod's mobs, with one texture per renderer. Each frame, extractRenderState copies the
 * mob's combat and animation data into a RevivalRenderState, and the model's setupAnim then reads
 * that state.
 */
package com.zalnofen.revival.client.renderer;

import com.zalnofen.revival.ZalnoFenRevival;
import com.zalnofen.revival.client.model.RevivalRenderState;
import com.zalnofen.revival.entity.AnimatedMob;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Mob;

/**
 * The renderer of the mod's mobs: fills a {@link RevivalRenderState} from the mob, including its
 * stance, roll and action animations when it is an {@link AnimatedMob}.
 */
public class RevivalMobRenderer<T extends Mob> extends MobRenderer<T, RevivalRenderState, EntityModel<RevivalRenderState>> {
    /**
     * Resolved once in the constructor and returned for every state.
     */
    private final Identifier texture;

    public RevivalMobRenderer(EntityRendererProvider.Context context, EntityModel<RevivalRenderState> model,
                              float shadowRadius, String texture) {
        super(context, model, shadowRadius);
        // A texture name such as "troll" resolves to textures/entity/troll.png.
        this.texture = ZalnoFenRevival.id("textures/entity/" + texture + ".png");
    }

    @Override
    public RevivalRenderState createRenderState() {
        return new RevivalRenderState();
    }

    @Override
    public void extractRenderState(T mob, RevivalRenderState state, float partialTick) {
        super.extractRenderState(mob, state, partialTick);
        // The attack swing is read at the partial tick, so it moves smoothly between ticks.
        state.attackAnim = mob.getAttackAnim(partialTick);
        state.offHandSwing = mob.swingingArm == InteractionHand.OFF_HAND;
        state.aggressive = mob.isAggressive();
        state.onGround = mob.onGround();
        // For a mob that is not an AnimatedMob, stance, roll and both actions are not written
        // here.
        if (mob instanceof AnimatedMob animated) {
            state.stance = animated.stance(partialTick);
            state.roll = animated.roll(partialTick);
            // Actions are copied into the state's own animation states rather than shared with the
            // mob.
            state.actionA.copyFrom(animated.actionA());
            state.actionB.copyFrom(animated.actionB());
        }
    }

    @Override
    public Identifier getTextureLocation(RevivalRenderState state) {
        return this.texture;
    }
}
