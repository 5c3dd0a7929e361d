/*
 * Runs a villager-like trader that stays near one spot. updateTrades fills its offers from
 * tradeList(), and mobInteract opens the vanilla merchant screen on the server. setTradingPlayer
 * copies "someone is trading" into a synced flag, which the client reads every tick to ease the
 * stance value. Each completed trade broadcasts an entity event that starts the trade animation on
 * clients. On the server, the first AI step records a home position; it is saved with the entity
 * and reapplied with homeRadius() on every step.
 */
package com.zalnofen.revival.entity;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.LookAtTradingPlayerGoal;
import net.minecraft.world.entity.ai.goal.MoveTowardsRestrictionGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.TradeWithPlayerGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.npc.villager.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jspecify.annotations.Nullable;

/**
 * A trader of the mystic lands. Its offers come from {@link #tradeList()}, it stays within
 * {@link #homeRadius()} of the place it first settled, and it trades through the vanilla merchant
 * screen. While a player trades with it, its stance eases up; each trade plays action A.
 */
public abstract class MysticDweller extends AbstractVillager implements AnimatedMob {
    /**
     * Synced flag written by setTradingPlayer on the server and read in the client tick to drive
     * the stance.
     */
    private static final EntityDataAccessor<Boolean> DATA_TRADING =
            SynchedEntityData.defineId(MysticDweller.class, EntityDataSerializers.BOOLEAN);
    private final AnimationState tradeAnimation = new AnimationState();
    /**
     * Null until the first server AI step, or after a load without a Home key; customServerAiStep
     * fills it only when null, so afterwards it stays fixed.
     */
    private @Nullable BlockPos home;
    /**
     * Client-side easing value in 0..1 and its previous-tick copy; only the client tick updates
     * them.
     */
    private float stance, stanceO;

    protected MysticDweller(EntityType<? extends AbstractVillager> type, Level level) {
        super(type, level);
    }

    /**
     * Dwarf and Wizard both register this set in ModEntities, on top of the base mob attributes.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 20.0)
                .add(Attributes.MOVEMENT_SPEED, 0.5)
                .add(Attributes.FOLLOW_RANGE, 16.0);
    }

    /** The offers this dweller trades, in the order the merchant screen lists them. */
    protected abstract List<MerchantOffer> tradeList();

    /** How far it strays from its home, in blocks. */
    protected abstract int homeRadius();

    /**
     * Lower numbers win: trading and facing the trader share priority 1 and outrank all movement,
     * and returning toward home at 4 outranks wandering at 6.
     */
    @Override
    protected void registerGoals() {
        goalSelector.addGoal(0, new FloatGoal(this));
        goalSelector.addGoal(1, new TradeWithPlayerGoal(this));
        goalSelector.addGoal(1, new LookAtTradingPlayerGoal(this));
        goalSelector.addGoal(4, new MoveTowardsRestrictionGoal(this, 0.5));
        goalSelector.addGoal(6, new WaterAvoidingRandomStrollGoal(this, 0.4));
        goalSelector.addGoal(7, new LookAtPlayerGoal(this, Player.class, 6.0F));
        goalSelector.addGoal(8, new RandomLookAroundGoal(this));
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(DATA_TRADING, false);
    }

    /** The trading player is known on the server only; the client poses from this flag. */
    @Override
    public void setTradingPlayer(@Nullable Player player) {
        super.setTradingPlayer(player);
        // A null player clears the flag, so the client stance eases back to 0.
        entityData.set(DATA_TRADING, player != null);
    }

    @Override
    public @Nullable AgeableMob getBreedOffspring(ServerLevel level, AgeableMob partner) {
        return null; // dwellers don't breed
    }

    @Override
    protected void updateTrades(ServerLevel level) {
        getOffers().addAll(tradeList());
    }

    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        // Spawn eggs, dead or baby dwellers, and a dweller already trading fall through to the
        // base behaviour, so a second player can't open its screen mid-trade.
        if (player.getItemInHand(hand).getItem() instanceof SpawnEggItem || !isAlive() || isTrading() || isBaby()) {
            return super.mobInteract(player, hand);
        }
        // The screen opens only on the server and only with at least one offer, but SUCCESS is
        // returned on both sides, so an empty trader takes the click and does nothing.
        if (!level().isClientSide() && !getOffers().isEmpty()) {
            setTradingPlayer(player);
            // The trader is set before the screen opens so the trade goals and the synced flag
            // already see the player; 1 is the merchant level passed to the screen.
            openTradingScreen(player, getDisplayName(), 1);
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    protected void rewardTradeXp(MerchantOffer offer) {
        // Called on the server for a trade; it only sends action A to clients, where
        // handleEntityEvent starts the trade animation.
        level().broadcastEntityEvent(this, EVENT_ACTION_A);
    }

    @Override
    protected void customServerAiStep(ServerLevel level) {
        super.customServerAiStep(level);
        // A fresh dweller's home is wherever it stands at its first server AI step, while a loaded
        // one keeps its saved Home.
        if (home == null) {
            home = blockPosition();
        }
        // Reapplied every step, so a changed homeRadius() takes effect at once;
        // MoveTowardsRestrictionGoal walks the dweller back when it is outside this area.
        setHomeTo(home, homeRadius());
    }

    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide()) {
            stanceO = stance;
            // Moves at most 0.1 per tick, toward 1 while trading and toward 0 otherwise, so a full
            // ease takes 10 ticks.
            stance = Mth.approach(stance, entityData.get(DATA_TRADING) ? 1.0F : 0.0F, 0.1F);
        }
    }

    @Override
    public void handleEntityEvent(byte id) {
        if (id == EVENT_ACTION_A) {
            tradeAnimation.start(tickCount);
        } else {
            super.handleEntityEvent(id);
        }
    }

    @Override
    public AnimationState actionA() {
        return tradeAnimation;
    }

    @Override
    public float stance(float partialTick) {
        // Blends last tick and this tick: stanceO 0.4, stance 0.5 and partialTick 0.5 give 0.45.
        return Mth.lerp(partialTick, stanceO, stance);
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        // Written only once set, so a dweller saved before its first AI step has no Home key.
        if (home != null) {
            output.putLong("Home", home.asLong());
        }
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        // A missing key leaves home null, and the next server AI step records the current
        // position.
        home = input.getLong("Home").map(BlockPos::of).orElse(null);
    }
}
