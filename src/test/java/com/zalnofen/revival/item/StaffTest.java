/*
 * Checks element books, the wizard staff's element picker and the staff's bolt for each element. A
 * book sets its element's bit in the player's LEARNED_ELEMENTS attachment. The picker screen
 * writes the chosen element into the staff's data components. Casting needs a chosen, learned
 * element and starts a cooldown. The helpers put a stack in the main hand before using it. hitBy
 * casts at a troll standing in front of the player and then clears the troll away.
 */
package com.zalnofen.revival.item;

import static org.junit.jupiter.api.Assertions.*;

import com.zalnofen.revival.TestGame;
import com.zalnofen.revival.ZalnoFenRevival;
import com.zalnofen.revival.client.screen.StaffScreen;
import com.zalnofen.revival.entity.Troll;
import com.zalnofen.revival.item.ElementalBookItem.Element;
import com.zalnofen.revival.registry.ModAttachments;
import com.zalnofen.revival.registry.ModDataComponents;
import com.zalnofen.revival.registry.ModEntities;
import com.zalnofen.revival.registry.ModItems;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class StaffTest {
    final TestGame game = new TestGame();
    final InteractionHand hand = InteractionHand.MAIN_HAND;

    StaffTest() {
        game.player.setOnGround(true);
    }

    InteractionResult use(ItemStack stack) {
        game.player.setItemInHand(hand, stack);
        return stack.use(game.level, game.player, hand);
    }

    String lastMessage() {
        var messages = game.player.overlayMessages();
        // The newest overlay message is returned, and an IndexOutOfBoundsException is thrown if
        // none was shown.
        return messages.get(messages.size() - 1).getString();
    }

    Troll troll() {
        return new Troll(ModEntities.TROLL.get(), game.level);
    }

    Troll spawn(Troll troll) {
        // Three blocks ahead along z is in the path of a bolt cast with the player's default
        // facing; turning to yaw 180 makes a bolt miss.
        troll.snapTo(0.5, 64, 3.5);
        troll.setOnGround(true);
        game.level.addFreshEntity(troll);
        return troll;
    }

    Troll hitBy(Element element, Troll troll) {
        spawn(troll);
        WizardStaffItem.cast(game.level, game.player, element);
        game.tick(2);
        // Two ticks give the bolt time to reach the troll. Discarding it keeps it out of the next
        // cast's path, and the returned object still holds its health and effects.
        troll.discard();
        return troll;
    }

    @Test
    void aBookTeachesItsElementOnce() {
        ItemStack book = new ItemStack(ModItems.FIRE_BOOK.get());
        assertEquals(InteractionResult.SUCCESS, use(book));
        // Fire's bit is 1, and after learning water the value is 3, so each book ORs in its own
        // bit.
        assertEquals(1, (int) game.player.getData(ModAttachments.LEARNED_ELEMENTS));
        assertTrue(book.isEmpty());
        assertTrue(game.player.getAdvancements().getOrStartProgress(
                game.server.getAdvancements().get(ZalnoFenRevival.id("learn_fire"))).isDone());
        book = new ItemStack(ModItems.FIRE_BOOK.get());
        assertEquals(InteractionResult.FAIL, use(book));
        assertFalse(book.isEmpty());
        assertTrue(lastMessage().contains("already know"), lastMessage());
        // In instabuild mode the book teaches without being used up.
        game.player.getAbilities().instabuild = true;
        use(new ItemStack(ModItems.WATER_BOOK.get()));
        assertEquals(3, (int) game.player.getData(ModAttachments.LEARNED_ELEMENTS));
        assertFalse(game.player.getMainHandItem().isEmpty());
    }

    @Test
    void theStaffPicksALearnedElementAndItsBoltBurnsAMob() {
        game.player.setData(ModAttachments.LEARNED_ELEMENTS, Element.FIRE.bit());
        ItemStack staff = new ItemStack(ModItems.WIZARD_STAFF.get());
        game.player.setShiftKeyDown(true);
        use(staff);
        StaffScreen screen = (StaffScreen) Minecraft.getInstance().screen;
        // With only fire learned, fire's button is active and the next one isn't.
        assertTrue(screen.widgets().get(0).active);
        assertFalse(screen.widgets().get(1).active);
        // Button 0 selects fire, which is stored both as STAFF_ELEMENT and as the first custom
        // model data string used for the staff's look.
        Minecraft.getInstance().gameMode.handleInventoryButtonClick(screen.getMenu().containerId, 0);
        assertEquals("fire", staff.get(ModDataComponents.STAFF_ELEMENT.get()));
        assertEquals("fire", staff.get(DataComponents.CUSTOM_MODEL_DATA).strings().get(0));

        game.player.setShiftKeyDown(false);
        Troll troll = spawn(troll());
        assertEquals(InteractionResult.SUCCESS, use(staff));
        // A cast starts a 25-tick cooldown, and 3 ticks later 22 remain.
        assertEquals(25, game.player.getCooldowns().getCooldown(staff));
        game.tick(3);
        assertEquals(35, troll.getHealth());
        assertTrue(troll.isOnFire());
        assertEquals(22, game.player.getCooldowns().getCooldown(staff));
    }

    @Test
    void eachElementDeliversItsPayload() {
        Troll fire = hitBy(Element.FIRE, troll());
        assertEquals(35, fire.getHealth());
        assertTrue(fire.isOnFire());

        // A fire block beside the troll's spot shows that the water bolt also puts out fire
        // blocks, besides putting out the troll and pushing it along z.
        BlockPos flame = new BlockPos(2, 64, 4);
        game.level.setBlockAndUpdate(flame, Blocks.FIRE.defaultBlockState());
        Troll wet = troll();
        wet.igniteForSeconds(5);
        hitBy(Element.WATER, wet);
        assertEquals(37, wet.getHealth());
        assertFalse(wet.isOnFire());
        assertTrue(wet.getDeltaMovement().z > 0);
        assertTrue(game.level.getBlockState(flame).isAir());
        // An anonymous troll that is sensitive to water ends at 33 instead of 37, so water deals 4
        // more damage to such mobs.
        Troll sensitive = hitBy(Element.WATER, new Troll(ModEntities.TROLL.get(), game.level) {
            @Override
            public boolean isSensitiveToWater() {
                return true;
            }
        });
        assertEquals(33, sensitive.getHealth());

        Troll poisoned = hitBy(Element.POISON, troll());
        assertEquals(38, poisoned.getHealth());
        assertEquals(1, poisoned.getEffect(MobEffects.POISON).getAmplifier());
        Troll blown = hitBy(Element.AIR, troll());
        assertEquals(39, blown.getHealth());
        assertTrue(blown.getDeltaMovement().z > 0 && blown.getDeltaMovement().y > 0.5);
        Troll slowed = hitBy(Element.EARTH, troll());
        assertEquals(34, slowed.getHealth());
        assertEquals(1, slowed.getEffect(MobEffects.SLOWNESS).getAmplifier());
        Troll struck = hitBy(Element.LIGHTNING, troll());
        // The strike lands within a block of the troll, and the player is recorded as its cause.
        var strikes = game.level.getEntitiesOfClass(LightningBolt.class, struck.getBoundingBox().inflate(1));
        assertEquals(game.player, strikes.get(0).getCause());

        // Facing away at yaw 180 the fire bolt hits nothing. It lasts 40 ticks and is removed on
        // the 41st.
        game.player.setYRot(180);
        Entity missed = WizardStaffItem.cast(game.level, game.player, Element.FIRE);
        game.tick(40);
        assertFalse(missed.isRemoved());
        game.tick(1);
        assertTrue(missed.isRemoved());
    }

    @Test
    void theStaffAndPickerRefuse() {
        ItemStack staff = new ItemStack(ModItems.WIZARD_STAFF.get());
        // With no element chosen the staff fails and says so.
        assertEquals(InteractionResult.FAIL, use(staff));
        assertTrue(lastMessage().contains("choose an element"), lastMessage());
        WizardStaffItem.select(staff, Element.WATER);
        // Water chosen but not learned also fails.
        assertEquals(InteractionResult.FAIL, use(staff));
        assertTrue(lastMessage().contains("not learned Water"), lastMessage());
        game.player.setShiftKeyDown(true);
        use(staff);
        // After a sneak-use opens the picker, clicking button 2 with nothing learned leaves the
        // selection on Water.
        Minecraft.getInstance().gameMode.handleInventoryButtonClick(game.player.containerMenu.containerId, 2);
        assertEquals(Element.WATER, WizardStaffItem.selected(staff));
    }
}
