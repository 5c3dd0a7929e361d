/*
 * Tests the troll, guard dinosaur and segway on a server level. It covers targeting and attacks,
 * the dinosaur's alert and call for help, the segway's shove and client lean, spawn rules, and the
 * bank-guard switch. Mobs are summoned already on the ground. until() ticks up to 600 times and
 * stops early once its condition holds, so a wait that never succeeds falls through to the next
 * assertion.
 */
package com.zalnofen.revival.entity;

import static com.zalnofen.revival.registry.ModEntities.*;
import static net.minecraft.world.entity.EntitySpawnReason.*;
import static org.junit.jupiter.api.Assertions.*;

import com.zalnofen.revival.TestGame;
import com.zalnofen.revival.config.RevivalConfig;
import com.zalnofen.revival.registry.ModSounds;

import java.util.function.BooleanSupplier;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.ValueInput;

import org.junit.jupiter.api.Test;

class GuardMobsTest {
    final TestGame g = new TestGame();

    {
        // The stand-in has no floor collision: players and mobs are stood on the ground.
        g.player.setOnGround(true);
    }

    static <T extends Mob> T spawn(TestGame g, EntityType<T> type, double x, double y, double z) {
        T mob = type.create(g.level, MOB_SUMMONED);
        mob.snapTo(x, y, z);
        mob.setOnGround(true);
        g.level.addFreshEntity(mob);
        return mob;
    }

    static void until(TestGame g, BooleanSupplier done) {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) g.tick(1);
    }

    @Test
    void aTrollLeavesOthersAloneTargetsAnEnemyInSightAndSmashes() {
        // Places the troll about 100 blocks from the player, with a segway 2 blocks away. Having
        // no target after 200 ticks shows it leaves the segway alone and does not reach the player
        // from there.
        Troll troll = spawn(g, TROLL.get(), 100, 64, 0);
        spawn(g, SEGWAY.get(), 102, 64, 0);
        g.tick(200);
        assertNull(troll.getTarget());
        // Once moved to 6 blocks from the player, the troll must target the player and start
        // action B, which leaves the player below 20 health.
        troll.snapTo(0.5, 64, 6.5);
        until(g, () -> troll.actionB().isStarted());
        assertSame(g.player, troll.getTarget());
        assertTrue(g.player.getHealth() < 20);
    }

    @Test
    void aGuardDinosaurAlertsThenCallsTheGuardsWithinItsRadius() {
        // near is 4 blocks away and the segway 3, while far is 30 blocks off and must not be
        // called.
        GuardDinosaur dino = spawn(g, GUARD_DINOSAUR.get(), 40, 64, 0);
        GuardDinosaur near = spawn(g, GUARD_DINOSAUR.get(), 44, 64, 0);
        Segway segway = spawn(g, SEGWAY.get(), 40, 64, 3);
        GuardDinosaur far = spawn(g, GUARD_DINOSAUR.get(), 70, 64, 0);
        dino.setTarget(g.player);
        g.tick(1);
        assertTrue(dino.actionB().isStarted());
        // After ALERT_TICKS - 1 ticks in total since setTarget, no one has been called. Four more
        // ticks, ALERT_TICKS + 3 in all, must bring the call.
        g.tick(GuardDinosaur.ALERT_TICKS - 2);
        assertNull(near.getTarget());
        g.tick(4);
        assertSame(g.player, near.getTarget());
        assertSame(g.player, segway.getTarget());
        assertNull(far.getTarget());
        until(g, () -> far.actionA().isStarted());
        // Counted after far has acted, so a single alert sound means the alert was played only
        // once in the whole sequence.
        assertEquals(1, g.level.sounds.stream().filter(s -> s.sound() == ModSounds.GUARD_DINOSAUR_ALERT.get()).count());

        Segway called = spawn(g, SEGWAY.get(), far.getX() + 3, 64, far.getZ());
        // A hit from another mob calls no one. A hit from the player makes far call the segway 3
        // blocks away onto the player.
        far.hurtServer(g.level, g.level.damageSources().mobAttack(near), 1);
        assertNull(called.getTarget());
        far.hurtServer(g.level, g.level.damageSources().playerAttack(g.player), 2);
        assertSame(g.player, called.getTarget());
    }

    @Test
    void aSegwayShovesAlongItsHeadingAndLeansAndRollsOnTheClient() {
        Segway segway = spawn(g, SEGWAY.get(), 0.5, 64, -0.5);
        segway.setDeltaMovement(0.3, 0, 0);
        assertTrue(segway.doHurtTarget(g.level, g.player));
        // The segway moves along +x while the player is +z of it. A push above 0.5 on x with no z
        // shows the shove follows the segway's motion, not the line to the target.
        assertTrue(g.player.getDeltaMovement().x > 0.5 && Math.abs(g.player.getDeltaMovement().z) < 1e-6);

        Segway client = SEGWAY.get().create(new ClientLevel(), MOB_SUMMONED);
        client.setDeltaMovement(0.3, 0, 0);
        client.tick();
        client.yBodyRot = 30;
        client.tick();
        // On a client level the segway moves for one tick and then turns its body to 30 degrees
        // before a second tick. It must then show positive stance and roll at partial tick 1.
        assertTrue(client.stance(1) > 0 && client.roll(1) > 0);
    }

    @Test
    void spawnRulesNeedGroundAndPassTheConfiguredChance() {
        BlockPos pos = new BlockPos(0, 70, 0);
        RandomSource random = RandomSource.create();
        EntityType<Troll> troll = TROLL.get();
        RevivalConfig.TROLL_SPAWN_CHANCE.set(1.0);
        try {
            // Even at chance 1.0 and for a summoned mob, air below the spot fails the rule. With
            // stone below, the chance gates only NATURAL spawns: 0.0 blocks them while
            // MOB_SUMMONED still passes.
            assertFalse(SpawnPlacements.checkSpawnRules(troll, g.level, MOB_SUMMONED, pos, random));
            g.level.setBlockAndUpdate(pos.below(), Blocks.STONE.defaultBlockState());
            assertTrue(SpawnPlacements.checkSpawnRules(troll, g.level, NATURAL, pos, random));
            RevivalConfig.TROLL_SPAWN_CHANCE.set(0.0);
            assertFalse(SpawnPlacements.checkSpawnRules(troll, g.level, NATURAL, pos, random));
            assertTrue(SpawnPlacements.checkSpawnRules(troll, g.level, MOB_SUMMONED, pos, random));
        } finally {
            // The config value is static and shared across tests, so it is set back to 0.6
            // whatever the assertions did.
            RevivalConfig.TROLL_SPAWN_CHANCE.set(0.6);
        }
    }

    <T extends Mob> T load(EntityType<T> type, ValueInput saved) {
        T mob = type.create(g.level, LOAD);
        mob.load(saved);
        g.level.addFreshEntity(mob);
        return mob;
    }

    @Test
    void bankGuardsStayWhenTheSwitchIsOnAndAreDiscardedAfterLoadingWhenOff() {
        var bank = g.output();
        // A tag holding only FromBank true marks a bank guard, while an empty output gives a
        // street mob.
        bank.putBoolean("FromBank", true);
        GuardDinosaur kept = load(GUARD_DINOSAUR.get(), g.input(bank));
        g.tick(5);
        assertFalse(kept.isRemoved());
        var saved = g.output();
        // Loading the kept dinosaur's own save with the switch off shows that the flag survives
        // saving, because that copy is discarded.
        kept.saveWithoutId(saved);
        RevivalConfig.BANK_GUARDS.set(false);
        try {
            GuardDinosaur dino = load(GUARD_DINOSAUR.get(), g.input(saved));
            Segway segway = load(SEGWAY.get(), g.input(bank));
            Segway street = load(SEGWAY.get(), g.input(g.output()));
            g.tick(5);
            assertTrue(dino.isRemoved() && segway.isRemoved());
            assertFalse(street.isRemoved());
        } finally {
            // Switched back on in finally, since the static config is shared with other tests.
            RevivalConfig.BANK_GUARDS.set(true);
        }
    }
}
