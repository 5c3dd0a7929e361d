// Stand-in for Minecraft's LightningBolt: a strike that lingers a few ticks and remembers who caused it.
package net.minecraft.world.entity;

import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.Nullable;

public class LightningBolt extends Entity {
  private @Nullable ServerPlayer cause;

  public LightningBolt(EntityType<? extends LightningBolt> type, Level level) {
    super(type, level);
  }

  @Override
  protected void defineSynchedData(SynchedEntityData.Builder builder) {
  }

  public void setCause(@Nullable ServerPlayer cause) {
    this.cause = cause;
  }

  public @Nullable ServerPlayer getCause() {
    return cause;
  }

  /**
   * Only counts ticks and then discards the bolt; Minecraft's bolt also sets fires, strikes nearby
   * entities and plays thunder.
   */
  @Override
  public void tick() {
    super.tick();
    if (tickCount > 2) {
      discard();
    }
  }
}
