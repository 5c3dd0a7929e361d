package com.zalnofen.revival.menu;

import com.zalnofen.revival.item.ElementalBookItem;
import com.zalnofen.revival.item.WizardStaffItem;
import com.zalnofen.revival.registry.ModMenus;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

import org.jspecify.annotations.Nullable;

/**
 * Element picker for a wizard's staff; choosing an element switches the
 * staff's spell. There are no slots, only buttons whose ids are the
 * {@link ElementalBookItem.Element} ordinals. The menu remembers which
 * hand holds the staff.
 */
public class StaffMenu extends AbstractContainerMenu {
    private final Player player;
    private final InteractionHand hand;

    /** Client-side factory; uses the main hand if it holds a staff, otherwise the off hand. */
    public static StaffMenu clientSide(int id, Inventory inventory, @Nullable RegistryFriendlyByteBuf extra) {
        // Prefers the main hand. If neither hand holds a staff, OFF_HAND is chosen and stillValid
        // then fails.
        boolean main = inventory.player.getMainHandItem().getItem() instanceof WizardStaffItem;
        return new StaffMenu(id, inventory, main ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND);
    }

    public StaffMenu(int id, Inventory inventory, InteractionHand hand) {
        super(ModMenus.WIZARD_STAFF.get(), id);
        this.player = inventory.player;
        this.hand = hand;
        // No inventory slots: the menu is a pure selector.
    }

    public ItemStack staff() {
        // Reads the hand each time, so an item swapped into that hand is seen.
        return this.player.getItemInHand(this.hand);
    }

    @Override
    public boolean clickMenuButton(Player player, int buttonId) {
        // Button ids equal Element ordinals, so reordering the enum changes which button selects
        // what.
        ElementalBookItem.Element[] all = ElementalBookItem.Element.values();
        if (buttonId < 0 || buttonId >= all.length) {
            return false;
        }
        ElementalBookItem.Element element = all[buttonId];
        ItemStack staff = this.staff();
        // Rejected if the hand no longer holds a staff or the player has not learned the element.
        if (!(staff.getItem() instanceof WizardStaffItem) || !ElementalBookItem.hasLearned(player, element)) {
            return false;
        }
        // The selection is written on whichever side accepts the click; the feedback below is
        // server-only.
        WizardStaffItem.select(staff, element);
        if (player instanceof ServerPlayer serverPlayer) {
            // Feedback: a chime and an overlay message naming the element.
            serverPlayer.level().playSound(null, serverPlayer.getX(), serverPlayer.getY(),
                    serverPlayer.getZ(), SoundEvents.AMETHYST_BLOCK_CHIME, SoundSource.PLAYERS, 0.8F, 1.3F);
            serverPlayer.sendOverlayMessage(
                    Component.translatable("message.zalnofen_revival.staff.selected", element.displayName())
                            .withStyle(s -> s.withColor(element.color & 0xFFFFFF)));
        }
        return true;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // There are no slots, so shift-click never moves anything.
        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player player) {
        // The menu closes once the remembered hand stops holding a staff.
        return player.getItemInHand(this.hand).getItem() instanceof WizardStaffItem;
    }
}
