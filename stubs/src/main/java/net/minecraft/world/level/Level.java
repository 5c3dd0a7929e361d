// Stand-in for Minecraft's Level: a block map, block entities and entities, with sounds and particles recorded.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

public abstract class Level implements LevelAccessor {
  private final boolean clientSide;
  protected final RandomSource random = RandomSource.create();
  private final Map<BlockPos, BlockState> blocks = new HashMap<>();
  private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
  protected final List<Entity> entities = new ArrayList<>();
  private final DamageSources damageSources = new DamageSources();
  private final RegistryAccess registryAccess = new RegistryAccess() {};
  public final List<PlayedSound> sounds = new ArrayList<>();
  public final List<ParticleOptions> particles = new ArrayList<>();
  private long dayTime;
  private Difficulty difficulty = Difficulty.NORMAL;

  protected Level(boolean clientSide) {
    this.clientSide = clientSide;
  }

  public boolean isClientSide() {
    return clientSide;
  }

  public @Nullable MinecraftServer getServer() {
    return null;
  }

  @Override
  public RandomSource getRandom() {
    return random;
  }

  public DamageSources damageSources() {
    return damageSources;
  }

  public RegistryAccess registryAccess() {
    return registryAccess;
  }

  @Override
  public Difficulty getDifficulty() {
    return difficulty;
  }

  public boolean isDarkOutside() {
    // Dark here means day time 13000 to 22999 of each 24000; vanilla reads sky darkening, which
    // weather also changes.
    long time = dayTime % 24000L;
    return time >= 13000L && time < 23000L;
  }

  public void setDayTime(long dayTime) {
    this.dayTime = dayTime;
  }

  @Override
  public int getMinY() {
    // Fixed values here, where vanilla takes the floor and the height from the dimension type.
    return -64;
  }

  @Override
  public int getHeight() {
    return 384;
  }

  @Override
  public BlockState getBlockState(BlockPos pos) {
    return blocks.getOrDefault(pos.immutable(), Blocks.AIR.defaultBlockState());
  }

  @Override
  public boolean setBlock(BlockPos pos, BlockState state, int flags) {
    // Flags are ignored, with no neighbour updates or block callbacks, and it returns true even
    // out of height or when nothing changes, unlike vanilla.
    BlockPos at = pos.immutable();
    if (state.isAir()) {
      blocks.remove(at);
    } else {
      blocks.put(at, state);
    }
    blockEntities.remove(at);
    if (state.getBlock() instanceof EntityBlock entityBlock) {
      BlockEntity blockEntity = entityBlock.newBlockEntity(at, state);
      if (blockEntity != null) {
        blockEntity.setLevel(this);
        blockEntities.put(at, blockEntity);
      }
    }
    return true;
  }

  public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
    return setBlock(pos, state, 3);
  }

  public boolean removeBlock(BlockPos pos, boolean isMoving) {
    // Always leaves air, where vanilla leaves behind the fluid of a waterlogged block.
    return setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
  }

  @Override
  public @Nullable BlockEntity getBlockEntity(BlockPos pos) {
    return blockEntities.get(pos.immutable());
  }

  public boolean isClearLine(Vec3 from, Vec3 to) {
    Vec3 step = to.subtract(from);
    int steps = Math.max(1, (int) Math.ceil(step.length() * 5));
    for (int i = 1; i < steps; i++) {
      BlockPos pos = BlockPos.containing(from.add(step.scale(i / (double) steps)));
      if (!getBlockState(pos).getCollisionShape(this, pos).isEmpty()) {
        return false;
      }
    }
    return true;
  }

  public boolean addFreshEntity(Entity entity) {
    // Always accepts, even a duplicate UUID, which vanilla refuses.
    entity.setLevel(this);
    entities.add(entity);
    return true;
  }

  public List<Entity> getEntities() {
    return entities.stream().filter(e -> !e.isRemoved()).toList();
  }

  public @Nullable Entity getEntity(int id) {
    return entities.stream().filter(e -> e.getId() == id && !e.isRemoved()).findFirst().orElse(null);
  }

  public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
    return getEntitiesOfClass(type, box, e -> true);
  }

  public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
    List<T> found = new ArrayList<>();
    for (Entity entity : entities) {
      if (type.isInstance(entity) && !entity.isRemoved() && entity.getBoundingBox().intersects(box) && filter.test(type.cast(entity))) {
        found.add(type.cast(entity));
      }
    }
    return found;
  }

  public @Nullable Player getPlayerByUUID(UUID uuid) {
    for (Entity entity : entities) {
      if (entity instanceof Player player && player.getUUID().equals(uuid) && !player.isRemoved()) {
        return player;
      }
    }
    return null;
  }

  public void broadcastEntityEvent(Entity entity, byte event) {
    // The handler runs here on this entity at once, while vanilla's server sends the event to
    // clients.
    entity.handleEntityEvent(event);
  }

  public void tick() {
    dayTime++;
    for (Entity entity : List.copyOf(entities)) {
      if (!entity.isRemoved()) {
        entity.tick();
      }
    }
    entities.removeIf(Entity::isRemoved);
  }

  public void playSound(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource source,
             float volume, float pitch) {
    sounds.add(new PlayedSound(sound));
  }

  public void playSound(@Nullable Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    playSound(except, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, source, volume, pitch);
  }

  public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
    particles.add(particle);
  }

  public record PlayedSound(SoundEvent sound) {}
}
