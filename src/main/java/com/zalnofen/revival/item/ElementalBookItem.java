/*
 * Defines six elements, each with a cast cooldown and a colour, and an item that teaches one of
 * them by setting that element's bit in the player's LEARNED_ELEMENTS attachment mask. The static
 * learnedMask, hasLearned and learn helpers are the shared read and write path for that mask. use
 * checks hasLearned first, then on the server calls learn, plays effects and consumes one book.
 * The staff item also calls hasLearned to decide whether a player may cast.
 */
package com.zalnofen.revival.item;

import com.zalnofen.revival.ZalnoFenRevival;
import com.zalnofen.revival.registry.ModAttachments;

import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * A grimoire of one element. Its element is fixed per item.
 *
 * <p>Learning is a permanent, consuming act: the element is stored as a bit in
 * the player's LEARNED_ELEMENTS mask, the book is spent, and the matching
 * advancement is granted. Only a player who has learned an element
 * can cast its staff spell.
 */
public class ElementalBookItem extends Item {
    /**
     * Each constant's ordinal decides its mask bit, so reordering or inserting constants changes
     * what the bits in already stored masks mean, while appending new constants keeps them.
     */
    public enum Element {
        FIRE(25, 0xFFFF7A1A), WATER(20, 0xFF3A8FE8), POISON(25, 0xFF6ABF3A),
        AIR(15, 0xFFDCEAF2), LIGHTNING(80, 0xFFF2E030), EARTH(30, 0xFF9A6A3A);

        /** Ticks of cooldown after each cast. */
        public final int cooldown;
        /**
         * ARGB with full alpha (top byte 0xFF); text styling strips that byte with & 0xFFFFFF, so
         * FIRE 0xFFFF7A1A becomes 0xFF7A1A.
         */
        public final int color;

        Element(int cooldown, int color) {
            this.cooldown = cooldown;
            this.color = color;
        }

        /**
         * Lower-case name, so LIGHTNING gives "lightning"; it is used in translation keys,
         * advancement ids and the staff's data component, and byId reverses it.
         */
        public String id() {
            return name().toLowerCase(Locale.ROOT);
        }

        /**
         * One bit per ordinal: FIRE is 1, WATER 2, POISON 4, and so on up to EARTH at 32, so all
         * six fit in the low six bits of an int.
         */
        public int bit() {
            return 1 << ordinal();
        }

        public Component displayName() {
            return Component.translatable("element.zalnofen_revival." + id());
        }

        /**
         * Linear search over the six ids; returns null for an unknown or differently cased id,
         * which callers must handle.
         */
        public static Element byId(String id) {
            for (Element e : values()) {
                if (e.id().equals(id)) return e;
            }
            return null;
        }
    }

    private final Element element;

    public ElementalBookItem(Element element, Properties properties) {
        super(properties);
        this.element = element;
    }

    public Element element() {
        return element;
    }

    /** Bitmask of elements the player has learned. */
    public static int learnedMask(Player player) {
        return player.getData(ModAttachments.LEARNED_ELEMENTS);
    }

    public static boolean hasLearned(Player player, Element element) {
        return (learnedMask(player) & element.bit()) != 0;
    }

    /** Grants knowledge and the matching advancement. Returns false if already known. */
    public static boolean learn(ServerPlayer player, Element element) {
        // Read-modify-write of the mask: OR-ing in the bit keeps previously learned elements, so
        // mask 5 (FIRE and POISON) plus AIR gives 13.
        int mask = learnedMask(player);
        if ((mask & element.bit()) != 0) return false;
        player.setData(ModAttachments.LEARNED_ELEMENTS, mask | element.bit());
        // The advancement id is "learn_" plus the element id; if no such advancement is loaded,
        // the knowledge is still stored and only the award is skipped.
        AdvancementHolder adv = player.level().getServer().getAdvancements()
                .get(ZalnoFenRevival.id("learn_" + element.id()));
        if (adv != null) {
            player.getAdvancements().award(adv, "learned");
        }
        return true;
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack book = player.getItemInHand(hand);
        // Already-known books are rejected on both sides without being consumed, and only the
        // server side sends the message.
        if (hasLearned(player, element)) {
            if (!level.isClientSide()) {
                player.sendOverlayMessage(Component.translatable(
                        "message.zalnofen_revival.book.already_learned", element.displayName())
                        .withStyle(ChatFormatting.GRAY));
            }
            return InteractionResult.FAIL;
        }
        // On the client this branch is skipped and SUCCESS is returned, so learning, effects and
        // consuming the book happen only on the server. The result of learn is not checked because
        // hasLearned has already ruled out the known case.
        if (level instanceof ServerLevel server && player instanceof ServerPlayer sp) {
            learn(sp, element);
            server.sendParticles(ParticleTypes.ENCHANT,
                    player.getX(), player.getY() + 1.2, player.getZ(),
                    40, 0.5, 0.6, 0.5, 0.6);
            server.sendParticles(ParticleTypes.END_ROD,
                    player.getX(), player.getY() + 1.0, player.getZ(),
                    12, 0.4, 0.5, 0.4, 0.03);
            level.playSound(null, player.getX(), player.getY(), player.getZ(),
                    SoundEvents.PLAYER_LEVELUP, SoundSource.PLAYERS, 0.7f, 1.4f);
            level.playSound(null, player.getX(), player.getY(), player.getZ(),
                    SoundEvents.ENCHANTMENT_TABLE_USE, SoundSource.PLAYERS, 1.0f, 1.0f);
            player.sendOverlayMessage(Component.translatable(
                    "message.zalnofen_revival.book.learned", element.displayName())
                    .withStyle(style -> style.withColor(element.color & 0xFFFFFF)));
            player.awardStat(Stats.ITEM_USED.get(this));
            book.consume(1, player);
        }
        return InteractionResult.SUCCESS;
    }
}
