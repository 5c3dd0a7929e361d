// Stand-in for Minecraft's ThrowableItemProjectile: a thrown projectile that shows an item.
package net.minecraft.world.entity.projectile.throwableitemprojectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.network.syncher.SynchedEntityData;

public abstract class ThrowableItemProjectile extends ThrowableProjectile {
  protected ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, Level level) {
    super(type, level);
  }

  /**
   * The item argument is ignored here; Minecraft stores it as the projectile's shown item.
   */
  protected ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, LivingEntity owner, Level level, ItemStack item) {
    this(type, level);
    setOwner(owner);
    setPos(owner.getX(), owner.getEyeY() - 0.1, owner.getZ());
  }

  @Override
  protected void defineSynchedData(SynchedEntityData.Builder builder) {
  }

  protected abstract Item getDefaultItem();
}
