/*
 * Runs a hostile flying monster that hunts players and Fairy mobs and can be turned into a Fairy.
 * Using the elixir on it calls startCure, which sets cureTicks to CURE_TICKS and broadcasts
 * EVENT_ACTION_A so clients start cureAnimation in handleEntityEvent. Each server AI step then
 * counts cureTicks down while holding the mob still and emitting particles. At zero, finishCure
 * converts it and grants an advancement to the player stored in curedBy. Both fields are saved, so
 * a cure interrupted by unloading resumes, and melee hits are refused while it runs.
 */
package com.zalnofen.revival.entity;

import com.zalnofen.revival.ZalnoFenRevival;
import com.zalnofen.revival.config.RevivalConfig;
import com.zalnofen.revival.registry.ModEntities;
import com.zalnofen.revival.registry.ModItems;
import com.zalnofen.revival.registry.ModSounds;

import java.util.UUID;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.ConversionParams;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.FlyingMoveControl;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomFlyingGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * Evil Fairy — a hostile flier that attacks players and {@link Fairy}s.
 *
 * <p>Using the Elixir of Life ({@link ModItems#ELIXIR_OF_LIFE}) on her starts
 * a cure that converts her into a {@link Fairy} after a short animation.</p>
 */
public class EvilFairy extends Monster implements AnimatedMob {

    /** Cure conversion animation length in ticks. */
    public static final int CURE_TICKS = 40;

    /**
     * Client-side animation clock for the cure. It is started from the entity event and exposed
     * through actionA, which the default actionB also returns.
     */
    private final AnimationState cureAnimation = new AnimationState();
    /**
     * Zero means no cure is running; a positive value is the number of server AI steps left before
     * conversion.
     */
    private int cureTicks;
    /** Whoever poured the elixir, for the advancement. */
    private @Nullable UUID curedBy;

    public EvilFairy(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        // Flying move control with a maximum turn of 20 degrees per tick; true keeps gravity off
        // when she has nowhere to move, so she hovers instead of dropping.
        this.moveControl = new FlyingMoveControl(this, 20, true);
        this.xpReward = 5;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 10.0)
                .add(Attributes.ATTACK_DAMAGE, 3.0)
                .add(Attributes.FLYING_SPEED, 0.6)
                .add(Attributes.MOVEMENT_SPEED, 0.28)
                .add(Attributes.FOLLOW_RANGE, 20.0);
    }

    public static boolean checkSpawnRules(EntityType<EvilFairy> type, ServerLevelAccessor level,
                                          EntitySpawnReason reason, BlockPos pos, RandomSource random) {
        // Both checks must pass: the usual monster spawn rules first, then a SpawnRules.chance
        // roll against the configured spawn chance. The && only reaches that roll when the first
        // check succeeds.
        return Monster.checkMonsterSpawnRules(type, level, reason, pos, random)
                && SpawnRules.chance(reason, random, RevivalConfig.EVIL_FAIRY_SPAWN_CHANCE::get);
    }

    @Override
    protected void registerGoals() {
        // Lower numbers win: melee at 2 outranks wandering and looking, so a live target pulls her
        // off idle flight.
        goalSelector.addGoal(0, new FloatGoal(this));
        // Speed modifier 1.3, and true keeps her chasing even when the target is out of sight.
        goalSelector.addGoal(2, new MeleeAttackGoal(this, 1.3D, true));
        goalSelector.addGoal(6, new WaterAvoidingRandomFlyingGoal(this, 1.0D));
        goalSelector.addGoal(7, new LookAtPlayerGoal(this, Player.class, 8.0F));
        goalSelector.addGoal(8, new RandomLookAroundGoal(this));
        // Retaliation against whoever hurt her comes first, then players, then Fairies; the true
        // flags below require line of sight when picking those targets.
        targetSelector.addGoal(1, new HurtByTargetGoal(this));
        targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
        targetSelector.addGoal(3, new NearestAttackableTargetGoal<>(this, Fairy.class, true));
    }

    @Override
    protected PathNavigation createNavigation(Level level) {
        // Shares Fairy's navigation factory, so both fliers path the same way.
        return Fairy.flyingNavigation(this, level);
    }

    @Override
    public void travel(Vec3 input) {
        // Replaces walking movement with flying movement at the current speed.
        travelFlying(input, getSpeed());
    }

    /**
     * Left empty so landings never cause fall damage.
     */
    @Override
    protected void checkFallDamage(double ya, boolean onGround, BlockState onState, BlockPos pos) {
        /* winged */
    }

    /**
     * Left empty so no footstep sounds play.
     */
    @Override
    protected void playStepSound(BlockPos pos, BlockState state) {
        /* she hovers */
    }

    public boolean isCuring() {
        return cureTicks > 0;
    }

    @Override
    protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack held = player.getItemInHand(hand);
        // The !isCuring check stops a second pour from restarting the countdown or using up
        // another elixir; a dead mob is ignored too.
        if (held.is(ModItems.ELIXIR_OF_LIFE.get()) && !isCuring() && isAlive()) {
            // Only the server swaps the item and starts the cure. Both sides still return SUCCESS,
            // so the click is consumed and never reaches the parent's handling.
            if (level() instanceof ServerLevel level) {
                // ItemUtils swaps one elixir for an empty glass bottle, following its usual
                // stack-size and creative-mode rules.
                player.setItemInHand(hand, ItemUtils.createFilledResult(held, player,
                        new ItemStack(Items.GLASS_BOTTLE)));
                startCure(level, player);
            }
            return InteractionResult.SUCCESS;
        }
        return super.mobInteract(player, hand);
    }

    /** Begin the cure-to-Fairy conversion. */
    public void startCure(ServerLevel level, @Nullable Player player) {
        // Always restarts the countdown at the full 40 ticks.
        this.cureTicks = CURE_TICKS;
        // A null player is allowed; curedBy then stays null and finishCure awards nothing.
        this.curedBy = player == null ? null : player.getUUID();
        // Dropping the target and path makes her stop attacking at once. customServerAiStep
        // repeats this every step because target goals could pick a new target during the cure.
        setTarget(null);
        getNavigation().stop();
        setPersistenceRequired(); // a cure in progress must not despawn away
        // Clients start cureAnimation from this event via handleEntityEvent.
        level.broadcastEntityEvent(this, EVENT_ACTION_A);
        playSound(SoundEvents.ZOMBIE_VILLAGER_CURE, 0.7F, 1.8F);
    }

    @Override
    protected void customServerAiStep(ServerLevel level) {
        super.customServerAiStep(level);
        // Nothing else to do when no cure is running.
        if (cureTicks <= 0) return;
        setTarget(null);
        getNavigation().stop();
        // Halving velocity each step damps drift quickly: after four steps only 0.5^4 = 6.25% of
        // the starting speed is left.
        setDeltaMovement(getDeltaMovement().scale(0.5));
        // The check runs before the decrement, while cureTicks goes from 40 down to 1. Particles
        // therefore burst at 40, 36, ... 4, ten times in all.
        if (cureTicks % 4 == 0) {
            level.sendParticles(ParticleTypes.ENCHANT, getX(), getY(0.5), getZ(), 6, 0.3, 0.4, 0.3, 0.3);
            level.sendParticles(ParticleTypes.END_ROD, getX(), getY(0.5), getZ(), 2, 0.25, 0.3, 0.25, 0.01);
        }
        // From a fresh start the pre-decrement reaches zero on the 40th step, so finishCure runs
        // once. After that isCuring is false and the early return above applies.
        if (--cureTicks == 0) {
            finishCure(level);
        }
    }

    private void finishCure(ServerLevel level) {
        // convertTo replaces this mob with a new Fairy and runs the callback on it. The callback
        // makes the Fairy persistent and marks it with hearts and end-rod sparkles.
        Fairy fairy = convertTo(ModEntities.FAIRY.get(), ConversionParams.single(this, false, false), cured -> {
            cured.setPersistenceRequired();
            level.sendParticles(ParticleTypes.HEART, cured.getX(), cured.getY(0.8), cured.getZ(), 5, 0.3, 0.3, 0.3, 0);
            level.sendParticles(ParticleTypes.END_ROD, cured.getX(), cured.getY(0.5), cured.getZ(), 20, 0.3, 0.4, 0.3, 0.05);
        });
        // In that case neither the chime nor the advancement happens.
        if (fairy == null) return; // conversion did not happen
        fairy.playSound(SoundEvents.AMETHYST_BLOCK_CHIME, 1.0F, 1.5F);

        // The pouring player must be found in this level by UUID and be a server player; otherwise
        // the cure finishes with no advancement.
        if (curedBy != null && level.getPlayerByUUID(curedBy) instanceof ServerPlayer player) {
            // Looks up the advancement by id and grants its cure criterion; a missing advancement
            // is skipped rather than failing.
            AdvancementHolder adv = level.getServer().getAdvancements()
                    .get(ZalnoFenRevival.id("the_miracle_of_life"));
            if (adv != null) {
                player.getAdvancements().award(adv, "cure");
            }
        }
    }

    @Override
    public boolean doHurtTarget(ServerLevel level, Entity target) {
        // While curing, the && short-circuits, so the parent attack never runs and the hit reports
        // false.
        return !isCuring() && super.doHurtTarget(level, target);
    }

    // ---- animation ------------------------------------------------------------

    @Override
    public void handleEntityEvent(byte id) {
        // Only EVENT_ACTION_A is handled here: the client starts cureAnimation at the current
        // tickCount. Every other id goes to the parent so built-in events keep working.
        if (id == EVENT_ACTION_A) {
            cureAnimation.start(tickCount);
        } else {
            super.handleEntityEvent(id);
        }
    }

    @Override
    public AnimationState actionA() {
        return cureAnimation;
    }

    @Override
    public void aiStep() {
        super.aiStep();
        // Client only, with a 1 in 8 chance per tick, so about one smoke puff every 8 ticks,
        // drifting slowly downward.
        if (level().isClientSide() && random.nextInt(8) == 0) {
            // Occasional smoke trailing below her.
            level().addParticle(ParticleTypes.SMOKE, getRandomX(0.4), getY(0.3), getRandomZ(0.4),
                    0.0, -0.01, 0.0);
        }
    }

    // ---- persistence & sounds ---------------------------------------------------

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        // Saving the remaining ticks lets a reload mid-cure resume the countdown where it stopped.
        output.putInt("CureTicks", cureTicks);
        // CuredBy is written only when a player started the cure.
        if (curedBy != null) output.putString("CuredBy", curedBy.toString());
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        // A missing CureTicks reads as 0, meaning not curing.
        cureTicks = input.getIntOr("CureTicks", 0);
        // A malformed UUID string yields null instead of throwing, so loading continues and the
        // cure simply grants no advancement.
        curedBy = input.getString("CuredBy").map(s -> {
            try {
                return UUID.fromString(s);
            } catch (IllegalArgumentException e) {
                return null;
            }
        }).orElse(null);
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return ModSounds.EVIL_FAIRY.ambient().get();
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        return ModSounds.EVIL_FAIRY.hurt().get();
    }

    @Override
    protected SoundEvent getDeathSound() {
        return ModSounds.EVIL_FAIRY.death().get();
    }

    @Override
    protected float getSoundVolume() {
        // Scales her ambient, hurt and death sounds to 70% of normal volume.
        return 0.7F;
    }
}
