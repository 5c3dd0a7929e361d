// Stand-in for Minecraft's LivingEntity: health, hurt and death, effects, knockback, held items.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

public abstract class LivingEntity extends Entity {
  private final AttributeSupplier attributes;
  private final Map<Holder<MobEffect>, MobEffectInstance> effects = new HashMap<>();
  private final Map<InteractionHand, ItemStack> hands = new EnumMap<>(InteractionHand.class);
  private float health;
  private float lastHurt;
  private @Nullable LivingEntity lastHurtByMob;
  private int lastHurtByMobTimestamp;
  public int invulnerableTime;
  public int deathTime;
  public float yBodyRot;
  public float yHeadRot;
  public final WalkAnimationState walkAnimation = new WalkAnimationState();
  public boolean swinging;
  public InteractionHand swingingArm = InteractionHand.MAIN_HAND;
  private int swingTime;
  private float attackAnim;
  private float oAttackAnim;

  protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
    super(type, level);
    this.attributes = DefaultAttributes.hasSupplier(type) ? DefaultAttributes.getSupplier(type) : createLivingAttributes().build();
    this.health = getMaxHealth();
  }

  @Override
  protected void defineSynchedData(SynchedEntityData.Builder builder) {
  }

  public static AttributeSupplier.Builder createLivingAttributes() {
    return AttributeSupplier.builder()
        .add(Attributes.MAX_HEALTH)
        .add(Attributes.KNOCKBACK_RESISTANCE)
        .add(Attributes.MOVEMENT_SPEED)
        .add(Attributes.STEP_HEIGHT);
  }

  public double getAttributeValue(Holder<Attribute> attribute) {
    // A missing attribute gives its default value here, unlike Minecraft's attribute map, which
    // throws instead; this stub also keeps only base values, with no modifiers.
    return attributes.hasAttribute(attribute) ? attributes.getBaseValue(attribute) : attribute.value().defaultValue();
  }

  public float getHealth() {
    return health;
  }

  public void setHealth(float health) {
    this.health = Math.max(0.0F, Math.min(health, getMaxHealth()));
  }

  public float getMaxHealth() {
    return (float) getAttributeValue(Attributes.MAX_HEALTH);
  }

  public boolean isDeadOrDying() {
    return health <= 0.0F;
  }

  @Override
  public boolean isAlive() {
    return super.isAlive() && !isDeadOrDying();
  }

  public boolean isBaby() {
    return false;
  }

  public float getSpeed() {
    return (float) getAttributeValue(Attributes.MOVEMENT_SPEED);
  }

  @Override
  public boolean isPickable() {
    return isAlive();
  }

  public boolean isSensitiveToWater() {
    return false;
  }

  public boolean canAttack(LivingEntity target) {
    // Always true here; Minecraft's version refuses players on peaceful difficulty and targets
    // that can't be seen as enemies.
    return true;
  }

  @Override
  public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
    if (isDeadOrDying() || isRemoved()) {
      return false;
    }
    float dealt = amount;
    if (invulnerableTime > 10) {
      if (amount <= lastHurt) {
        return false;
      }
      dealt = amount - lastHurt;
    } else {
      invulnerableTime = 20;
    }
    lastHurt = amount;
    if (source.getEntity() instanceof LivingEntity attacker) {
      setLastHurtByMob(attacker);
    }
    setHealth(health - dealt);
    if (isDeadOrDying()) {
      SoundEvent death = getDeathSound();
      if (death != null) {
        playSound(death, getSoundVolume(), 1.0F);
      }
    } else {
      SoundEvent hurt = getHurtSound(source);
      if (hurt != null) {
        playSound(hurt, getSoundVolume(), 1.0F);
      }
    }
    return true;
  }

  public @Nullable LivingEntity getLastHurtByMob() {
    return lastHurtByMob;
  }

  public int getLastHurtByMobTimestamp() {
    return lastHurtByMobTimestamp;
  }

  public void setLastHurtByMob(@Nullable LivingEntity mob) {
    this.lastHurtByMob = mob;
    this.lastHurtByMobTimestamp = tickCount;
  }

  public void knockback(double strength, double x, double z) {
    strength *= 1.0 - getAttributeValue(Attributes.KNOCKBACK_RESISTANCE);
    if (strength <= 0.0) {
      return;
    }
    hurtMarked = true;
    Vec3 motion = getDeltaMovement();
    Vec3 push = new Vec3(x, 0.0, z).normalize().scale(strength);
    setDeltaMovement(motion.x / 2.0 - push.x, onGround() ? Math.min(0.4, motion.y / 2.0 + strength) : motion.y,
        motion.z / 2.0 - push.z);
  }

  protected @Nullable SoundEvent getHurtSound(DamageSource source) {
    // No sound in this stub; Minecraft's default is the generic hurt sound, and the generic death
    // sound for getDeathSound.
    return null;
  }

  protected @Nullable SoundEvent getDeathSound() {
    return null;
  }

  protected float getSoundVolume() {
    return 1.0F;
  }

  public boolean addEffect(MobEffectInstance effect, @Nullable Entity source) {
    // Any existing instance of the effect is replaced outright here; Minecraft merges the new
    // instance with the old one and can refuse effects the entity is immune to.
    effects.put(effect.getEffect(), effect);
    return true;
  }

  public boolean hasEffect(Holder<MobEffect> effect) {
    return effects.containsKey(effect);
  }

  public @Nullable MobEffectInstance getEffect(Holder<MobEffect> effect) {
    return effects.get(effect);
  }

  public ItemStack getItemInHand(InteractionHand hand) {
    return hands.getOrDefault(hand, ItemStack.EMPTY);
  }

  public void setItemInHand(InteractionHand hand, ItemStack stack) {
    hands.put(hand, stack);
  }

  public ItemStack getMainHandItem() {
    return getItemInHand(InteractionHand.MAIN_HAND);
  }

  public void swing(InteractionHand hand) {
    swinging = true;
    swingTime = 0;
    swingingArm = hand;
  }

  public float getAttackAnim(float partialTick) {
    return oAttackAnim + (attackAnim - oAttackAnim) * partialTick;
  }

  @Override
  public void tick() {
    super.tick();
    if (invulnerableTime > 0) {
      invulnerableTime--;
    }
    oAttackAnim = attackAnim;
    if (swinging) {
      swingTime++;
      if (swingTime >= 6) {
        swingTime = 0;
        swinging = false;
      }
    }
    attackAnim = swinging ? swingTime / 6.0F : 0.0F;
    effects.values().removeIf(effect -> !effect.tick());
    aiStep();
    walkAnimation.update(Math.min((float) Math.hypot(getX() - xo, getZ() - zo) * 4.0F, 1.0F), 0.4F, 1.0F);
    if (isDeadOrDying() && ++deathTime >= 20) {
      discard();
    }
  }

  public void aiStep() {
    if (!isDeadOrDying()) {
      travel(Vec3.ZERO);
    }
  }

  public void travel(Vec3 input) {
    // Moves by the velocity with no collision check against blocks, unlike Minecraft's travel.
    Vec3 motion = getDeltaMovement();
    setPos(position().add(motion));
    double fall = isNoGravity() || onGround() ? 0.0 : 0.08;
    setDeltaMovement(motion.x * 0.91, onGround() ? 0.0 : (motion.y - fall) * 0.98, motion.z * 0.91);
  }

  public void travelFlying(Vec3 input, float speed) {
    Vec3 motion = getDeltaMovement();
    setPos(position().add(motion));
    setDeltaMovement(motion.scale(0.91));
  }

  protected void checkFallDamage(double ya, boolean onGround, BlockState onState, BlockPos pos) {
  }

  protected void playStepSound(BlockPos pos, BlockState state) {
  }

  public boolean hasLineOfSight(Entity other) {
    return level() == other.level() && level().isClearLine(getEyePosition(), other.getEyePosition());
  }

  @Override
  protected void addAdditionalSaveData(ValueOutput output) {
    super.addAdditionalSaveData(output);
    output.putFloat("Health", health);
  }

  @Override
  protected void readAdditionalSaveData(ValueInput input) {
    super.readAdditionalSaveData(input);
    health = input.getFloatOr("Health", getMaxHealth());
  }
}
