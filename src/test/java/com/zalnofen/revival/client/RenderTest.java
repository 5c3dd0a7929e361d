/*
 * Renders every registered entity through its registered renderer on a client level, and compares
 * model poses to show animations react to mob state. A pose is a flat list of every model part's
 * position, rotation and scale, so two entities differ once any part has moved. The same pass also
 * checks that every texture a living renderer uses exists.
 */
package com.zalnofen.revival.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.zalnofen.revival.TestGame;
import com.zalnofen.revival.entity.AnimatedMob;
import com.zalnofen.revival.registry.ModEntities;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

import org.junit.jupiter.api.Test;

class RenderTest {
    private final ClientLevel level = new ClientLevel();

    @Test
    void everyMobPosesFromItsMobAndItsActionEvent() {
        TestGame.load();
        int mobs = 0;
        // Each type gets an idle copy and a copy sent action event A. Both are ticked the same
        // three ticks, so only the event can tell their poses apart.
        for (var holder : ModEntities.ENTITIES.getEntries()) {
            Entity idle = spawn(holder.get());
            Entity acting = spawn(holder.get());
            acting.handleEntityEvent(AnimatedMob.EVENT_ACTION_A);
            tick(3);
            List<Float> pose = pose(idle);
            if (idle instanceof Mob) {
                mobs++;
                // Every Mob must yield a non-empty pose, which means it needs a living renderer
                // and a model.
                assertFalse(pose.isEmpty(), holder.getId().toString());
            }
            // A changed pose is only demanded when the event really started action A. Entities
            // that ignore the event are skipped.
            if (acting instanceof AnimatedMob animated && animated.actionA().isStarted()) {
                assertNotEquals(pose, pose(acting), holder.getId().toString());
            }
        }
        // Ten registered types must be Mobs, so adding or removing a mob entity means updating
        // this count.
        assertEquals(10, mobs);

        Mob calm = spawn(ModEntities.TROLL.get());
        Mob angry = spawn(ModEntities.TROLL.get());
        // An aggressive troll must pose differently from a calm one after five ticks.
        angry.setAggressive(true);
        tick(5);
        assertNotEquals(pose(calm), pose(angry));

        for (var type : List.of(ModEntities.TROLL.get(), ModEntities.GUARD_DINOSAUR.get(), ModEntities.MUSHROOM_CYCLOPS.get())) {
            Mob stood = spawn(type);
            Mob walked = spawn(type);
            // Walking comes only from a velocity of 0.25 along x. After five ticks the walk must
            // have moved some part of each of these three models.
            walked.setDeltaMovement(0.25, 0.0, 0.0);
            tick(5);
            assertNotEquals(pose(stood), pose(walked), type.toString());
        }
    }

    private <T extends Entity> T spawn(EntityType<T> type) {
        T entity = type.create(this.level, EntitySpawnReason.SPAWN_ITEM_USE);
        this.level.addFreshEntity(entity);
        return entity;
    }

    private void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            this.level.tick();
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static List<Float> pose(Entity entity) {
        // Builds a renderer from the registered provider on every call, so each pose comes from a
        // new renderer.
        EntityRenderer renderer = EntityRenderersEvent.RENDERERS.get(entity.getType())
                .create(new EntityRendererProvider.Context(EntityRenderersEvent.LAYERS));
        Object state = renderer.createRenderState(entity, 0.5F);
        List<Float> pose = new ArrayList<>();
        if (renderer instanceof LivingEntityRenderer living && state instanceof LivingEntityRenderState s) {
            living.render(s);
            List<Identifier> textures = new ArrayList<>(List.of(living.getTextureLocation(s)));
            for (Object layer : living.layers()) {
                // Every extra layer is cast to EyesLayer, so a living renderer with any other kind
                // of layer fails this test with a ClassCastException.
                textures.add(((EyesLayer<?, ?>) layer).renderType().texture());
            }
            for (Identifier texture : textures) {
                // Looks up each texture by path alone under /assets/zalnofen_revival/ on the test
                // classpath, whatever the identifier's namespace is.
                assertNotNull(RenderTest.class.getResource("/assets/zalnofen_revival/" + texture.getPath()), texture + "");
            }
            for (ModelPart p : ((EntityModel<?>) living.getModel()).allParts()) {
                // Adds nine floats per part, so a model of 12 parts gives 108 values. Non-living
                // renderers leave the list empty.
                pose.addAll(List.of(p.x, p.y, p.z, p.xRot, p.yRot, p.zRot, p.xScale, p.yScale, p.zScale));
            }
        }
        return pose;
    }
}
