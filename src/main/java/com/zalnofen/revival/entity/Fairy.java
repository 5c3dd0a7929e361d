/*
 * Defines a flying passive mob that can be carried as an item. Using an empty jar on it saves the
 * fairy into a fairy jar's entity data and removes it, and release turns that data back into a
 * live fairy. Flight rests on three parts working together: the flying move control, the
 * navigation shared through flyingNavigation, and travelFlying in travel. Fall damage is switched
 * off.
 */
package com.zalnofen.revival.entity;

import com.zalnofen.revival.registry.ModEntities;
import com.zalnofen.revival.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.ProblemReporter;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.FlyingMoveControl;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomFlyingGoal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.component.TypedEntityData;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.TagValueOutput;
import net.minecraft.world.phys.Vec3;

/**
 * A peaceful flier. An empty jar used on it catches it into a fairy jar that keeps its data, and
 * the fairy jar releases it again.
 */
public class Fairy extends PathfinderMob {

    public Fairy(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        // Turns at most 20 degrees per tick; the true argument makes it hover in place rather than
        // sink when it has nowhere to go.
        this.moveControl = new FlyingMoveControl(this, 20, true);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // FLYING_SPEED drives movement in the air, and MOVEMENT_SPEED drives it on the ground.
        return PathfinderMob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 6.0)
                .add(Attributes.FLYING_SPEED, 0.5)
                .add(Attributes.MOVEMENT_SPEED, 0.25);
    }

    /** Navigation for the mod's fliers: paths through the air, floating on water. */
    public static PathNavigation flyingNavigation(Mob mob, Level level) {
        FlyingPathNavigation navigation = new FlyingPathNavigation(mob, level);
        navigation.setCanOpenDoors(false);
        navigation.setCanFloat(true);
        return navigation;
    }

    @Override
    protected void registerGoals() {
        // Lower numbers win, so floating, and panic after being hurt at 1.4 times speed, outrank
        // wandering and looking around.
        goalSelector.addGoal(0, new FloatGoal(this));
        goalSelector.addGoal(1, new PanicGoal(this, 1.4D));
        goalSelector.addGoal(5, new WaterAvoidingRandomFlyingGoal(this, 1.0D));
        goalSelector.addGoal(6, new LookAtPlayerGoal(this, Player.class, 6.0F));
        goalSelector.addGoal(7, new RandomLookAroundGoal(this));
    }

    @Override
    protected PathNavigation createNavigation(Level level) {
        return flyingNavigation(this, level);
    }

    @Override
    public void travel(Vec3 input) {
        travelFlying(input, getSpeed());
    }

    /**
     * Left empty, so falls are never tracked and the fairy takes no fall damage.
     */
    @Override
    protected void checkFallDamage(double ya, boolean onGround, BlockState onState, BlockPos pos) {
    }

    @Override
    protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack held = player.getItemInHand(hand);
        // A dead or dying fairy cannot be caught. The client also returns SUCCESS for the jar use,
        // while only the server saves and removes the fairy.
        if (held.is(ModItems.JAR.get()) && isAlive()) {
            if (level() instanceof ServerLevel) {
                // The jar carries the fairy's saved data, so the released fairy keeps its state.
                ItemStack jar = new ItemStack(ModItems.FAIRY_JAR.get());
                TagValueOutput data = TagValueOutput.createWithContext(ProblemReporter.DISCARDING, registryAccess());
                saveWithoutId(data);
                jar.set(DataComponents.ENTITY_DATA, TypedEntityData.of(getType(), data.buildResult()));
                // createFilledResult takes one empty jar from the held stack and hands back the
                // filled one; in creative mode the empty jar is kept.
                player.setItemInHand(hand, ItemUtils.createFilledResult(held, player, jar));
                playSound(SoundEvents.BOTTLE_FILL, 1.0F, 1.3F);
                // discard removes the fairy without a death or drops, since it now lives on in the
                // jar.
                discard();
            }
            return InteractionResult.SUCCESS;
        }
        return super.mobInteract(player, hand);
    }

    /** Frees the fairy held in the jar at the given position. */
    public static void release(ServerLevel level, Vec3 at, ItemStack jar) {
        // Null when the type cannot be created in this level, in which case nothing is released.
        Fairy fairy = ModEntities.FAIRY.get().create(level, EntitySpawnReason.BUCKET);
        if (fairy == null) {
            return;
        }
        // Loaded over the new fairy, which keeps its own UUID: each release is a fairy of its own.
        TypedEntityData<EntityType<?>> data = jar.get(DataComponents.ENTITY_DATA);
        // A jar without entity data still releases a fresh fairy.
        if (data != null) {
            data.loadInto(fairy);
        }
        // Positioned after loading, so the given spot replaces any position in the saved data.
        fairy.snapTo(at.x, at.y, at.z);
        // Marked persistent, so the released fairy does not despawn.
        fairy.setPersistenceRequired();
        level.addFreshEntity(fairy);
    }
}
