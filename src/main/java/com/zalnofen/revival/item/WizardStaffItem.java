/*
 * Stores a chosen element on the staff as a string data component plus a matching
 * custom-model-data string, and casts that element as a projectile. Normal use reads the
 * selection, checks it against the player's learned mask from ElementalBookItem, casts on the
 * server, then applies the element's cooldown. Sneak-use instead opens StaffMenu with the hand
 * holding the staff. cast is public and static, and it spawns the bolt, particles and sound with
 * no learned or cooldown check, so anyone calling it directly must do that gating.
 */
package com.zalnofen.revival.item;

import com.zalnofen.revival.entity.projectile.SpellBolt;
import com.zalnofen.revival.menu.StaffMenu;
import com.zalnofen.revival.registry.ModDataComponents;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomModelData;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * The wizard's staff. Casts the spell for its selected element ({@code STAFF_ELEMENT}
 * data component) if the caster has learned that element's grimoire.
 *
 * <p>Sneak-using the staff opens {@link StaffMenu} to select an element. Each cast
 * fires a {@link SpellBolt} of the selected element. After each cast the staff
 * cools down for the element's cooldown.
 */
public class WizardStaffItem extends Item {
    public WizardStaffItem(Properties properties) {
        super(properties);
    }

    /**
     * Null when the component is absent or holds an id that byId does not recognise, so an unknown
     * stored string behaves like no selection.
     */
    public static ElementalBookItem.@Nullable Element selected(ItemStack staff) {
        String id = staff.get(ModDataComponents.STAFF_ELEMENT.get());
        return id == null ? null : ElementalBookItem.Element.byId(id);
    }

    /**
     * Writes the id twice: once for selected to read back, and once as the third (strings) list of
     * CUSTOM_MODEL_DATA so item models can vary by element; the other lists stay empty.
     */
    public static void select(ItemStack staff, ElementalBookItem.Element element) {
        staff.set(ModDataComponents.STAFF_ELEMENT.get(), element.id());
        staff.set(DataComponents.CUSTOM_MODEL_DATA,
                new CustomModelData(List.of(), List.of(), List.of(element.id()), List.of()));
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack staff = player.getItemInHand(hand);
        // Sneak-use is checked before the selection, so the menu opens even when no element is
        // selected; the hand is passed to the menu.
        if (player.isSecondaryUseActive()) {
            if (!level.isClientSide()) {
                player.openMenu(new SimpleMenuProvider(
                        (id, inv, p) -> new StaffMenu(id, inv, hand),
                        Component.translatable("gui.zalnofen_revival.wizard_staff.title")));
            }
            return InteractionResult.SUCCESS;
        }
        ElementalBookItem.Element element = selected(staff);
        // A missing selection and an unlearned element share one FAIL path; only the message key
        // differs, and an empty string is passed as the name argument when nothing is selected.
        if (element == null || !ElementalBookItem.hasLearned(player, element)) {
            if (!level.isClientSide()) {
                player.sendOverlayMessage(Component.translatable(element == null
                                ? "message.zalnofen_revival.staff.none_selected"
                                : "message.zalnofen_revival.staff.not_learned",
                        element == null ? "" : element.displayName())
                        .withStyle(ChatFormatting.GRAY));
            }
            return InteractionResult.FAIL;
        }
        if (level instanceof ServerLevel server) {
            cast(server, player, element);
        }
        // Runs on both sides, outside the server check, so the client also sees the cooldown;
        // LIGHTNING, for example, locks the staff for 80 ticks.
        player.getCooldowns().addCooldown(staff, element.cooldown);
        player.awardStat(Stats.ITEM_USED.get(this));
        return InteractionResult.SUCCESS;
    }

    /** Fires a spell bolt of the given element from the player. */
    public static SpellBolt cast(ServerLevel level, Player player, ElementalBookItem.Element element) {
        SpellBolt bolt = new SpellBolt(level, player, element);
        // Zero roll offset, speed 1.6, and inaccuracy 0.5, which adds a slight random spread.
        bolt.shootFromRotation(player, player.getXRot(), player.getYRot(), 0.0f, 1.6f, 0.5f);
        level.addFreshEntity(bolt);
        Vec3 eye = player.getEyePosition();
        // Particles appear 0.8 blocks ahead of the eye along the look direction.
        level.sendParticles(ParticleTypes.ENCHANT,
                eye.x + player.getLookAngle().x * 0.8,
                eye.y + player.getLookAngle().y * 0.8,
                eye.z + player.getLookAngle().z * 0.8,
                8, 0.15, 0.15, 0.15, 0.4);
        // Pitch is 1 plus a random value in [-0.1, 0.1), so each cast plays at a pitch between 0.9
        // and 1.1.
        level.playSound(null, player.getX(), player.getY(), player.getZ(),
                castSound(element), SoundSource.PLAYERS, 0.8f,
                1f + (level.getRandom().nextFloat() - 0.5f) * 0.2f);
        return bolt;
    }

    private static SoundEvent castSound(ElementalBookItem.Element element) {
        // The switch has no default, so adding an Element constant without a case here fails to
        // compile.
        return switch (element) {
            case FIRE -> SoundEvents.BLAZE_SHOOT;
            case WATER -> SoundEvents.BUCKET_EMPTY;
            case POISON -> SoundEvents.WITCH_THROW;
            case AIR -> SoundEvents.BREEZE_SHOOT;
            case LIGHTNING -> SoundEvents.EVOKER_CAST_SPELL;
            case EARTH -> SoundEvents.ROOTED_DIRT_PLACE;
        };
    }
}
