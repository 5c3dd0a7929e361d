/*
 * Exercises the fairy and the evil fairy through a real player. It covers catching a fairy in a
 * jar, releasing it with or without a user, and curing an evil fairy with the elixir of life,
 * including across a save and reload. Helpers put entities on the line x 0.5, y 64 at a chosen z,
 * so the player at z 0.5 faces them along z.
 */
package com.zalnofen.revival.entity;

import static org.junit.jupiter.api.Assertions.*;

import com.zalnofen.revival.TestGame;
import com.zalnofen.revival.ZalnoFenRevival;
import com.zalnofen.revival.registry.ModEntities;
import com.zalnofen.revival.registry.ModItems;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class FairyTest {
    final TestGame game = new TestGame();
    final InteractionHand hand = InteractionHand.MAIN_HAND;

    FairyTest() {
        game.player.setOnGround(true);
    }

    <T extends Entity> T spawn(T entity, double z) {
        entity.snapTo(0.5, 64, z);
        game.level.addFreshEntity(entity);
        return entity;
    }

    EvilFairy evilFairy() {
        return spawn(new EvilFairy(ModEntities.EVIL_FAIRY.get(), game.level), 4.5);
    }

    /**
     * Puts the given stack itself in the hand, so what the interaction consumes is taken from the
     * caller's stack and its count can be checked afterwards.
     */
    InteractionResult pour(EvilFairy evil, ItemStack elixir) {
        game.player.setItemInHand(hand, elixir);
        return game.player.interactOn(evil, hand);
    }

    Fairy curedFrom(EvilFairy evil) {
        assertTrue(evil.isRemoved());
        // Searches the evil fairy's bounding box for a Fairy at exactly its position; get(0)
        // throws when none is there. The cured fairy must also be persistent and must have granted
        // the player the advancement.
        Fairy fairy = game.level.getEntitiesOfClass(Fairy.class, evil.getBoundingBox(),
                f -> f.position().equals(evil.position())).get(0);
        assertTrue(fairy.isPersistenceRequired());
        assertTrue(game.player.getAdvancements().getOrStartProgress(game.server.getAdvancements()
                .get(ZalnoFenRevival.id("the_miracle_of_life"))).isDone());
        return fairy;
    }

    ItemStack caughtFairy() {
        Fairy fairy = spawn(new Fairy(ModEntities.FAIRY.get(), game.level), 1.5);
        // Setting health to 4 marks the fairy, so later checks can show a released fairy carries
        // the caught one's health.
        fairy.setHealth(4);
        game.player.setItemInHand(hand, new ItemStack(ModItems.JAR.get()));
        assertEquals(InteractionResult.SUCCESS, game.player.interactOn(fairy, hand));
        assertTrue(fairy.isRemoved());
        ItemStack jar = game.player.getMainHandItem();
        assertTrue(jar.is(ModItems.FAIRY_JAR.get()));
        return jar;
    }

    @Test
    void aJarCatchesAFairyAndReleasesItBesideTheClickedSide() {
        ItemStack jar = caughtFairy();

        BlockPos stone = new BlockPos(3, 63, 3);
        game.level.setBlockAndUpdate(stone, Blocks.STONE.defaultBlockState());
        // Clicking the east face of stone at (3, 63, 3) must release the fairy into the
        // neighbouring block (4, 63, 3), the box checked below, and turn the held item back into
        // an empty jar.
        BlockHitResult side = new BlockHitResult(Vec3.atCenterOf(stone), Direction.EAST, stone);
        jar.useOn(new UseOnContext(game.level, game.player, hand, jar, side));
        AABB beside = new AABB(4, 63, 3, 5, 64, 4);
        assertEquals(4, game.level.getEntitiesOfClass(Fairy.class, beside).get(0).getHealth());
        assertTrue(game.player.getMainHandItem().is(ModItems.JAR.get()));

        ItemStack dropped = new ItemStack(ModItems.FAIRY_JAR.get());
        // Builds a fairy jar from just its item and uses it with no player. It is still used up
        // and adds a second fairy, and no empty jar reaches the player, who keeps exactly one.
        dropped.useOn(new UseOnContext(game.level, null, hand, dropped, side));
        assertTrue(dropped.isEmpty());
        assertEquals(2, game.level.getEntitiesOfClass(Fairy.class, beside).size());
        assertEquals(1, game.player.getInventory().countItem(ModItems.JAR.get()));
    }

    @Test
    void aCreativePlayersKeptJarReleasesAFairyOfItsOwnEachTime() {
        ItemStack jar = caughtFairy();
        // With instabuild set, the same jar releases twice. Each fairy gets its own UUID but both
        // carry the stored health of 4.
        game.player.getAbilities().instabuild = true;
        BlockHitResult top = new BlockHitResult(Vec3.ZERO, Direction.UP, BlockPos.ZERO);
        jar.useOn(new UseOnContext(game.level, game.player, hand, jar, top));
        jar.useOn(new UseOnContext(game.level, game.player, hand, jar, top));
        // Releasing on top of block (0, 0, 0) puts the fairies in the block above, (0, 1, 0).
        List<Fairy> freed = game.level.getEntitiesOfClass(Fairy.class, new AABB(0, 1, 0, 1, 2, 1));
        assertEquals(2, freed.size());
        assertNotEquals(freed.get(0).getUUID(), freed.get(1).getUUID());
        assertEquals(4, freed.get(0).getHealth());
        assertEquals(4, freed.get(1).getHealth());
    }

    @Test
    void theElixirCuresAnEvilFairyIntoAFairy() {
        // A fairy at z 3.5 sits between the evil fairy at z 4.5 and the player at z 0.5. The loop
        // still waits, for up to 200 ticks, for the player to become the target.
        spawn(new Fairy(ModEntities.FAIRY.get(), game.level), 3.5);
        EvilFairy evil = evilFairy();
        for (int i = 0; i < 200 && evil.getTarget() != game.player; i++) {
            game.tick(1);
        }
        assertEquals(game.player, evil.getTarget());

        // A successful pour swaps the elixir for a glass bottle, starts action A and clears the
        // target.
        assertEquals(InteractionResult.SUCCESS, pour(evil, new ItemStack(ModItems.ELIXIR_OF_LIFE.get())));
        assertTrue(game.player.getMainHandItem().is(Items.GLASS_BOTTLE));
        assertTrue(evil.actionA().isStarted());
        assertNull(evil.getTarget());
        // Pouring happens between ticks. After 39 ticks the cure is still running with no target,
        // and the 40th tick finishes it.
        game.tick(39);
        assertTrue(evil.isCuring() && evil.getTarget() == null);
        game.tick(1);
        curedFrom(evil);
    }

    @Test
    void aSecondElixirIsRefusedAndAHalfDoneCureResumesAfterLoading() {
        EvilFairy evil = evilFairy();
        ItemStack elixirs = new ItemStack(ModItems.ELIXIR_OF_LIFE.get(), 2);
        pour(evil, elixirs);
        game.tick(20);
        // Pouring a second time during the cure is refused, so only one of the two elixirs is
        // spent and the count stays at 1.
        assertNotEquals(InteractionResult.SUCCESS, pour(evil, elixirs));
        assertEquals(1, elixirs.getCount());

        var saved = game.output();
        // Saves the fairy 20 ticks into its cure, then discards it. The reloaded copy must finish
        // after exactly 20 more ticks, which shows the elapsed progress is saved rather than
        // restarted.
        evil.saveWithoutId(saved);
        evil.discard();
        EvilFairy loaded = new EvilFairy(ModEntities.EVIL_FAIRY.get(), game.level);
        loaded.load(game.input(saved));
        game.level.addFreshEntity(loaded);
        game.tick(19);
        assertFalse(loaded.isRemoved());
        game.tick(1);
        curedFrom(loaded);
    }
}
