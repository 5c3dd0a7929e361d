// Stand-in for Minecraft's Entity: position, motion, synced data, attachments, saving; no physics.
package net.minecraft.world.entity;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public abstract class Entity {
  private static int nextId = 1;

  private final EntityType<?> type;
  private Level level;
  private int id = nextId++;
  private UUID uuid = UUID.randomUUID();
  public int tickCount;
  protected final RandomSource random = RandomSource.create();
  protected final SynchedEntityData entityData;
  private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();
  public double xo;
  public double zo;
  private Vec3 position = Vec3.ZERO;
  private Vec3 deltaMovement = Vec3.ZERO;
  private float yRot;
  private float xRot;
  private boolean onGround;
  private boolean noGravity;
  private boolean removed;
  private int remainingFireTicks;
  public boolean hurtMarked;

  public Entity(EntityType<?> type, Level level) {
    this.type = type;
    this.level = level;
    // Minecraft puts Entity's own values (shared flags, air supply, custom name and others) into
    // the builder before this hook runs. None is defined here, so ids given to subclasses start
    // lower than in Minecraft.
    SynchedEntityData.Builder builder = new SynchedEntityData.Builder(this);
    defineSynchedData(builder);
    this.entityData = builder.build();
  }

  protected abstract void defineSynchedData(SynchedEntityData.Builder builder);

  public SynchedEntityData getEntityData() {
    return entityData;
  }

  public EntityType<?> getType() {
    return type;
  }

  public boolean is(TagKey<EntityType<?>> tag) {
    return type.is(tag);
  }

  public Level level() {
    return level;
  }

  public void setLevel(Level level) {
    this.level = level;
  }

  public int getId() {
    return id;
  }

  public UUID getUUID() {
    return uuid;
  }

  public void setUUID(UUID uuid) {
    this.uuid = uuid;
  }

  public RandomSource getRandom() {
    return random;
  }

  public DamageSources damageSources() {
    return level.damageSources();
  }

  public RegistryAccess registryAccess() {
    return level.registryAccess();
  }

  public Component getDisplayName() {
    return Component.translatable(type.getDescriptionId());
  }

  public Vec3 position() {
    return position;
  }

  public double getX() {
    return position.x;
  }

  public double getY() {
    return position.y;
  }

  public double getZ() {
    return position.z;
  }

  public double getY(double share) {
    return position.y + getBbHeight() * share;
  }

  public double getRandomX(double spread) {
    return position.x + (2.0 * random.nextDouble() - 1.0) * getBbWidth() * spread;
  }

  public double getRandomY() {
    return getY(random.nextDouble());
  }

  public double getRandomZ(double spread) {
    return position.z + (2.0 * random.nextDouble() - 1.0) * getBbWidth() * spread;
  }

  public float getBbWidth() {
    return type.getWidth();
  }

  public float getBbHeight() {
    return type.getHeight();
  }

  public float getEyeHeight() {
    return getBbHeight() * 0.85F;
  }

  public double getEyeY() {
    return position.y + getEyeHeight();
  }

  public Vec3 getEyePosition() {
    return new Vec3(position.x, getEyeY(), position.z);
  }

  public BlockPos blockPosition() {
    return BlockPos.containing(position);
  }

  public AABB getBoundingBox() {
    double half = getBbWidth() / 2.0;
    return new AABB(position.x - half, position.y, position.z - half, position.x + half, position.y + getBbHeight(), position.z + half);
  }

  public void setPos(double x, double y, double z) {
    this.position = new Vec3(x, y, z);
  }

  public void setPos(Vec3 pos) {
    setPos(pos.x, pos.y, pos.z);
  }

  public void snapTo(double x, double y, double z) {
    setPos(x, y, z);
    this.xo = x;
    this.zo = z;
  }

  public void snapTo(double x, double y, double z, float yRot, float xRot) {
    snapTo(x, y, z);
    setYRot(yRot);
    setXRot(xRot);
  }

  public Vec3 getDeltaMovement() {
    return deltaMovement;
  }

  public void setDeltaMovement(Vec3 motion) {
    this.deltaMovement = motion;
  }

  public void setDeltaMovement(double x, double y, double z) {
    setDeltaMovement(new Vec3(x, y, z));
  }

  public void push(double x, double y, double z) {
    setDeltaMovement(deltaMovement.add(x, y, z));
  }

  public float getYRot() {
    return yRot;
  }

  public void setYRot(float yRot) {
    this.yRot = yRot;
  }

  public float getXRot() {
    return xRot;
  }

  public void setXRot(float xRot) {
    this.xRot = xRot;
  }

  public Vec3 getLookAngle() {
    float pitch = xRot * Mth.DEG_TO_RAD;
    float yaw = -yRot * Mth.DEG_TO_RAD;
    return new Vec3(Mth.sin(yaw) * Mth.cos(pitch), -Mth.sin(pitch), Mth.cos(yaw) * Mth.cos(pitch));
  }

  public boolean onGround() {
    return onGround;
  }

  public void setOnGround(boolean onGround) {
    this.onGround = onGround;
  }

  public boolean isNoGravity() {
    return noGravity;
  }

  public void setNoGravity(boolean noGravity) {
    this.noGravity = noGravity;
  }

  public double distanceToSqr(Vec3 pos) {
    return position.distanceToSqr(pos);
  }

  public double distanceToSqr(Entity other) {
    return distanceToSqr(other.position());
  }

  public float distanceTo(Entity other) {
    return (float) Math.sqrt(distanceToSqr(other));
  }

  /**
   * Unlike Minecraft's base tick, burning here only counts the ticks down and never deals fire
   * damage. There is no air, portal or fluid handling either.
   */
  public void tick() {
    this.xo = position.x;
    this.zo = position.z;
    tickCount++;
    if (remainingFireTicks > 0) {
      remainingFireTicks--;
    }
  }

  public boolean isAlive() {
    return !removed;
  }

  public boolean isRemoved() {
    return removed;
  }

  /**
   * Only sets the flag, so isAlive turns false. Minecraft's discard also goes through remove with
   * a reason and the level's removal callback; here nothing else runs.
   */
  public void discard() {
    removed = true;
  }

  public void handleEntityEvent(byte id) {
  }

  /**
   * Minecraft leaves this abstract; here it returns false, so an entity that does not override it
   * takes no damage.
   */
  public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
    return false;
  }

  public void igniteForSeconds(float seconds) {
    remainingFireTicks = Math.max(remainingFireTicks, (int) (seconds * 20));
  }

  public void extinguishFire() {
    remainingFireTicks = 0;
  }

  public boolean isOnFire() {
    return remainingFireTicks > 0;
  }

  public boolean isSpectator() {
    return false;
  }

  public boolean isPickable() {
    return false;
  }

  public SoundSource getSoundSource() {
    return SoundSource.NEUTRAL;
  }

  /**
   * Minecraft skips the sound when the entity is silent; this plays it every time.
   */
  public void playSound(SoundEvent sound, float volume, float pitch) {
    level.playSound(null, getX(), getY(), getZ(), sound, getSoundSource(), volume, pitch);
  }

  public InteractionResult interact(Player player, InteractionHand hand) {
    return InteractionResult.PASS;
  }

  @SuppressWarnings("unchecked")
  public <T> T getData(AttachmentType<T> type) {
    return (T) attachments.computeIfAbsent(type, t -> type.createDefault());
  }

  public <T> T getData(Supplier<AttachmentType<T>> type) {
    return getData(type.get());
  }

  public <T> void setData(AttachmentType<T> type, T value) {
    attachments.put(type, value);
  }

  public <T> void setData(Supplier<AttachmentType<T>> type, T value) {
    setData(type.get(), value);
  }

  /**
   * Minecraft stores Pos, Motion and Rotation as lists and the UUID as four ints. These keys
   * differ, so saves from the two do not read each other.
   */
  public void saveWithoutId(ValueOutput output) {
    output.putDouble("X", getX());
    output.putDouble("Y", getY());
    output.putDouble("Z", getZ());
    output.putDouble("MotionX", deltaMovement.x);
    output.putDouble("MotionY", deltaMovement.y);
    output.putDouble("MotionZ", deltaMovement.z);
    output.putFloat("Yaw", yRot);
    output.putFloat("Pitch", xRot);
    output.putBoolean("OnGround", onGround);
    output.putBoolean("NoGravity", noGravity);
    output.putInt("Fire", remainingFireTicks);
    output.putString("UUID", uuid.toString());
    ValueOutput saved = output.child("neoforge:attachments");
    attachments.forEach((type, value) -> saveAttachment(saved, type, value));
    addAdditionalSaveData(output);
  }

  @SuppressWarnings("unchecked")
  private static <T> void saveAttachment(ValueOutput output, AttachmentType<T> type, Object value) {
    Identifier id = NeoForgeRegistries.ATTACHMENT_TYPES.getKey(type);
    if (id != null && type.serializer() != null) {
      type.serializer().encode((T) value, new JsonObject()).result().ifPresent(json -> output.json().add(id.toString(), json));
    }
  }

  public void load(ValueInput input) {
    snapTo(input.getDoubleOr("X", 0), input.getDoubleOr("Y", 0), input.getDoubleOr("Z", 0));
    setDeltaMovement(input.getDoubleOr("MotionX", 0), input.getDoubleOr("MotionY", 0), input.getDoubleOr("MotionZ", 0));
    yRot = input.getFloatOr("Yaw", 0);
    xRot = input.getFloatOr("Pitch", 0);
    onGround = input.getBooleanOr("OnGround", false);
    noGravity = input.getBooleanOr("NoGravity", false);
    remainingFireTicks = input.getIntOr("Fire", 0);
    input.getString("UUID").map(UUID::fromString).ifPresent(this::setUUID);
    input.child("neoforge:attachments").ifPresent(saved -> saved.json().entrySet().forEach(entry -> {
      AttachmentType<?> type = NeoForgeRegistries.ATTACHMENT_TYPES.getValue(Identifier.parse(entry.getKey()));
      if (type != null && type.serializer() != null && entry.getValue().isJsonObject()) {
        loadAttachment(type, entry.getValue().getAsJsonObject());
      }
    }));
    readAdditionalSaveData(input);
  }

  private <T> void loadAttachment(AttachmentType<T> type, JsonObject json) {
    type.serializer().decode(json).result().ifPresent(value -> attachments.put(type, value));
  }

  protected void addAdditionalSaveData(ValueOutput output) {
  }

  protected void readAdditionalSaveData(ValueInput input) {
  }

  @Override
  public String toString() {
    return getClass().getSimpleName() + "[" + id + " at " + position + "]";
  }
}
