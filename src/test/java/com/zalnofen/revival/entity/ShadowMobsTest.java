/*
 * Checks the shadow eye's gaze attack (its range, its cooldown, line of sight and its config
 * switch), the eye's distance keeping, night-only natural spawning, and the spore shot with the
 * brutes' reply. spawn and until come from GuardMobsTest. The config values are static and shared
 * between tests, so every test that changes one puts it back in a finally block.
 */
package com.zalnofen.revival.entity;

import static com.zalnofen.revival.entity.GuardMobsTest.spawn;
import static com.zalnofen.revival.entity.GuardMobsTest.until;
import static com.zalnofen.revival.registry.ModEntities.*;
import static net.minecraft.world.entity.EntitySpawnReason.*;
import static org.junit.jupiter.api.Assertions.*;

import com.zalnofen.revival.TestGame;
import com.zalnofen.revival.config.RevivalConfig;
import com.zalnofen.revival.entity.projectile.SporeShot;
import com.zalnofen.revival.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class ShadowMobsTest {
    final TestGame g = new TestGame();

    {
        // JUnit makes a new instance for each test, so this initializer runs before every test
        // body.
        g.player.setOnGround(true);
    }

    @Test
    void aShadowEyeGazesAtAPlayerInSightAndItsBeamHits() {
        // Near the player, so that a random flight before it finds its target can't take it out of range.
        ShadowEye eye = spawn(g, SHADOW_EYE.get(), 0.5, 66, 2.5);
        // until ticks the game until the eye starts charging, so the counts below start at the
        // first charging tick.
        until(g, eye::isCharging);
        assertSame(g.player, eye.getTarget());
        assertTrue(eye.actionA().isStarted());
        // Health stays at 20 for CHARGE_TICKS - 2 more ticks, and the next tick brings it to 16,
        // so the beam deals 4 and lands exactly when the charge ends.
        g.tick(ShadowEye.CHARGE_TICKS - 2);
        assertEquals(20, g.player.getHealth());
        g.tick(1);
        assertEquals(16, g.player.getHealth());
        assertTrue(g.player.hasEffect(MobEffects.DARKNESS));
        Troll troll = spawn(g, TROLL.get(), 0.5, 64, 5.5);
        // gaze can also be called directly on a mob, and on a troll it gives slowness with
        // amplifier 1.
        assertTrue(eye.gaze(g.level, troll));
        assertEquals(1, troll.getEffect(MobEffects.SLOWNESS).getAmplifier());
    }

    @Test
    void aGazeFizzlesOutOfRangeCostsACooldownAndNeedsItsSwitch() {
        ShadowEye eye = spawn(g, SHADOW_EYE.get(), 0.5, 66, 10.5);
        eye.setTarget(g.player);
        g.tick(1);
        assertTrue(eye.isCharging());
        // The player moves about 20 blocks from the eye mid-charge, so the charge ends without
        // damage and plays the ender eye death sound.
        g.player.snapTo(0.5, 64, -10);
        g.tick(ShadowEye.CHARGE_TICKS + 2);
        assertEquals(20, g.player.getHealth());
        assertFalse(eye.isCharging());
        assertTrue(g.level.sounds.stream().anyMatch(s -> s.sound() == SoundEvents.ENDER_EYE_DEATH));
        g.player.snapTo(0.5, 64, 0.5);
        int waited = 0;
        // The loop counts ticks until the next charge begins, and the count must fall between 59
        // and 100 for the cooldown to be right.
        for (; waited < 200 && !eye.isCharging(); waited++) g.tick(1);
        assertTrue(waited >= 59 && waited <= 100, "cooldown " + waited);

        // Stone at z 5 lies between the eye at z 10.5 and the player at z 0.5, so it blocks the
        // eye's sight and the player takes no damage.
        g.level.setBlockAndUpdate(new BlockPos(0, 66, 5), Blocks.STONE.defaultBlockState());
        g.tick(ShadowEye.CHARGE_TICKS);
        assertEquals(20, g.player.getHealth());

        // With the gaze switched off, a targeting eye never starts its action, even after 200
        // ticks.
        RevivalConfig.SHADOW_EYE_GAZE.set(false);
        try {
            ShadowEye off = spawn(g, SHADOW_EYE.get(), 3.5, 66, -4.5);
            off.setTarget(g.player);
            g.tick(200);
            assertFalse(off.actionA().isStarted());
        } finally {
            RevivalConfig.SHADOW_EYE_GAZE.set(true);
        }
    }

    @Test
    void aShadowEyeKeepsFiveToTenBlocksFromItsTarget() {
        // The gaze is off here so that charging can't change where the eye wants to move.
        RevivalConfig.SHADOW_EYE_GAZE.set(false);
        try {
            ShadowEye eye = spawn(g, SHADOW_EYE.get(), 0.5, 64, 12.5);
            eye.setTarget(g.player);
            g.tick(2);
            assertEquals(6.5, eye.getMoveControl().getWantedZ(), 1e-6);
            assertEquals(66, eye.getMoveControl().getWantedY(), 1e-6);
            // With the player moved to z 9.5, three blocks from the eye, the eye's goal lies 4
            // blocks further along z, away from the target.
            g.player.snapTo(0.5, 64, 9.5);
            g.tick(2);
            assertEquals(eye.getZ() + 4, eye.getMoveControl().getWantedZ(), 1e-6);
        } finally {
            RevivalConfig.SHADOW_EYE_GAZE.set(true);
        }
    }

    @Test
    void shadowMobsSpawnNaturallyOnlyAtNight() {
        BlockPos pos = new BlockPos(0, 70, 0);
        RandomSource random = RandomSource.create();
        g.level.setBlockAndUpdate(pos.below(), Blocks.STONE.defaultBlockState());
        // A spawn chance of 1.0 makes the eye's roll always pass, so only the time of day decides.
        // 0.0 always fails, and 0.3 is put back afterwards.
        RevivalConfig.SHADOW_EYE_SPAWN_CHANCE.set(1.0);
        try {
            // Time 1000 is daytime, so natural spawns fail, while spawner spawns still pass. 24000
            // + 14000 is night on the next day and lets both mobs spawn naturally.
            g.level.setDayTime(1000);
            assertFalse(SpawnPlacements.checkSpawnRules(SHADOW_WANDERER.get(), g.level, NATURAL, pos, random));
            assertFalse(SpawnPlacements.checkSpawnRules(SHADOW_EYE.get(), g.level, NATURAL, pos, random));
            assertTrue(SpawnPlacements.checkSpawnRules(SHADOW_WANDERER.get(), g.level, SPAWNER, pos, random));
            g.level.setDayTime(24000 + 14000);
            assertTrue(SpawnPlacements.checkSpawnRules(SHADOW_WANDERER.get(), g.level, NATURAL, pos, random));
            assertTrue(SpawnPlacements.checkSpawnRules(SHADOW_EYE.get(), g.level, NATURAL, pos, random));
            RevivalConfig.SHADOW_EYE_SPAWN_CHANCE.set(0.0);
            assertFalse(SpawnPlacements.checkSpawnRules(SHADOW_EYE.get(), g.level, NATURAL, pos, random));
        } finally {
            RevivalConfig.SHADOW_EYE_SPAWN_CHANCE.set(0.3);
        }
    }

    @Test
    void aThrownSporePoisonsTheMobItHitsAndTheBrutesStrikeBack() {
        MushroomCyclops cyclops = spawn(g, MUSHROOM_CYCLOPS.get(), 0.5, 64, 4.5);
        ShadowWanderer wanderer = spawn(g, SHADOW_WANDERER.get(), -3.5, 64, 0.5);
        wanderer.setTarget(g.player);
        // Setting a target is enough to start the wanderer's second action, without any tick.
        assertTrue(wanderer.actionB().isStarted());
        g.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.MUSHROOM_SPORE.get()));
        // Using the spore spends the one item, and 4 ticks later the shot has hit the cyclops 4
        // blocks ahead, taking off DAMAGE and poisoning it, and the shot is gone.
        g.player.getMainHandItem().use(g.level, g.player, InteractionHand.MAIN_HAND);
        assertTrue(g.player.getMainHandItem().isEmpty());
        g.tick(4);
        assertEquals(50 - SporeShot.DAMAGE, cyclops.getHealth());
        assertTrue(cyclops.hasEffect(MobEffects.POISON));
        assertTrue(g.level.getEntities().stream().noneMatch(e -> e instanceof SporeShot));
        // The hit cyclops and the wanderer both reach their first action within until's tick
        // limit.
        until(g, () -> cyclops.actionA().isStarted() && wanderer.actionA().isStarted());
        assertTrue(cyclops.actionA().isStarted() && wanderer.actionA().isStarted());
    }
}
