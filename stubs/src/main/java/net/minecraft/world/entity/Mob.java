// Stand-in for Minecraft's Mob: goal selectors, target, controls, conversion, persistence.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.sensing.Sensing;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jspecify.annotations.Nullable;

public abstract class Mob extends LivingEntity {
  protected final GoalSelector goalSelector;
  protected final GoalSelector targetSelector;
  protected MoveControl moveControl;
  protected LookControl lookControl;
  protected PathNavigation navigation;
  private final Sensing sensing;
  private @Nullable LivingEntity target;
  private boolean aggressive;
  private boolean persistenceRequired;
  protected int xpReward;
  private BlockPos restrictCenter = BlockPos.ZERO;
  private float restrictRadius = -1.0F;

  protected Mob(EntityType<? extends Mob> type, Level level) {
    super(type, level);
    this.goalSelector = new GoalSelector();
    this.targetSelector = new GoalSelector();
    this.moveControl = new MoveControl(this);
    this.lookControl = new LookControl(this);
    this.navigation = createNavigation(level);
    this.sensing = new Sensing(this);
    if (level != null && !level.isClientSide()) {
      registerGoals();
    }
  }

  public static AttributeSupplier.Builder createMobAttributes() {
    return createLivingAttributes().add(Attributes.FOLLOW_RANGE, 16.0).add(Attributes.ATTACK_KNOCKBACK);
  }

  public static boolean checkMobSpawnRules(EntityType<? extends Mob> type, ServerLevelAccessor level,
                      EntitySpawnReason reason, BlockPos pos, RandomSource random) {
    // Checks only that the block below is solid; Minecraft asks that block whether this entity
    // type may spawn on it.
    return reason == EntitySpawnReason.SPAWNER || level.getBlockState(pos.below()).isSolid();
  }

  protected void registerGoals() {
  }

  protected PathNavigation createNavigation(Level level) {
    return new GroundPathNavigation(this, level);
  }

  public PathNavigation getNavigation() {
    return navigation;
  }

  public MoveControl getMoveControl() {
    return moveControl;
  }

  public LookControl getLookControl() {
    return lookControl;
  }

  public Sensing getSensing() {
    return sensing;
  }

  public @Nullable LivingEntity getTarget() {
    return target;
  }

  public void setTarget(@Nullable LivingEntity target) {
    this.target = target;
  }

  public boolean isAggressive() {
    return aggressive;
  }

  public void setAggressive(boolean aggressive) {
    this.aggressive = aggressive;
  }

  public void setPersistenceRequired() {
    this.persistenceRequired = true;
  }

  public boolean isPersistenceRequired() {
    return persistenceRequired;
  }

  public boolean removeWhenFarAway(double distance) {
    return true;
  }

  public void setHomeTo(BlockPos center, int radius) {
    this.restrictCenter = center;
    this.restrictRadius = radius;
  }

  public boolean hasHome() {
    return restrictRadius != -1.0F;
  }

  public BlockPos getHomePosition() {
    return restrictCenter;
  }

  public boolean isWithinHome(BlockPos pos) {
    return !hasHome() || restrictCenter.distSqr(pos) < (double) (restrictRadius * restrictRadius);
  }

  protected @Nullable SoundEvent getAmbientSound() {
    return null;
  }

  public boolean doHurtTarget(ServerLevel level, Entity target) {
    float damage = (float) getAttributeValue(Attributes.ATTACK_DAMAGE);
    boolean hit = target.hurtServer(level, damageSources().mobAttack(this), damage);
    double knockback = getAttributeValue(Attributes.ATTACK_KNOCKBACK);
    if (hit && knockback > 0 && target instanceof LivingEntity living) {
      float yaw = getYRot() * Mth.DEG_TO_RAD;
      living.knockback(knockback * 0.5, Mth.sin(yaw), -Mth.cos(yaw));
    }
    return hit;
  }

  @Override
  public final InteractionResult interact(Player player, InteractionHand hand) {
    return isAlive() ? mobInteract(player, hand) : InteractionResult.PASS;
  }

  protected InteractionResult mobInteract(Player player, InteractionHand hand) {
    return InteractionResult.PASS;
  }

  @Override
  public void aiStep() {
    if (level() instanceof ServerLevel level && isAlive()) {
      serverAiStep(level);
    }
    super.aiStep();
  }

  protected void serverAiStep(ServerLevel level) {
    // Sensing is never ticked here, and the alternate ticks don't depend on the entity id, unlike
    // Minecraft's serverAiStep.
    if (tickCount % 2 == 0 || tickCount <= 1) {
      targetSelector.tick();
      goalSelector.tick();
    } else {
      targetSelector.tickRunningGoals(false);
      goalSelector.tickRunningGoals(false);
    }
    navigation.tick();
    customServerAiStep(level);
    moveControl.tick();
    lookControl.tick();
  }

  protected void customServerAiStep(ServerLevel level) {
  }

  /**
   * params is ignored in this stub; Minecraft's convertTo uses it to decide what carries over,
   * such as equipment and team.
   */
  public <T extends Mob> @Nullable T convertTo(EntityType<T> type, ConversionParams params,
                        ConversionParams.AfterConversion<T> afterConversion) {
    if (isRemoved()) {
      return null;
    }
    T converted = type.create(level(), EntitySpawnReason.CONVERSION);
    if (converted == null) {
      return null;
    }
    converted.snapTo(getX(), getY(), getZ(), getYRot(), getXRot());
    if (isPersistenceRequired()) {
      converted.setPersistenceRequired();
    }
    afterConversion.finalizeConversion(converted);
    level().addFreshEntity(converted);
    discard();
    return converted;
  }

  @Override
  protected void addAdditionalSaveData(ValueOutput output) {
    super.addAdditionalSaveData(output);
    output.putBoolean("PersistenceRequired", persistenceRequired);
  }

  @Override
  protected void readAdditionalSaveData(ValueInput input) {
    super.readAdditionalSaveData(input);
    persistenceRequired = input.getBooleanOr("PersistenceRequired", false);
  }
}
