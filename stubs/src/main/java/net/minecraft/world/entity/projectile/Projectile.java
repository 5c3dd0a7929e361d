// Stand-in for Minecraft's Projectile: an owner, launching, and hit dispatch.
package net.minecraft.world.entity.projectile;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

public abstract class Projectile extends Entity {
  private @Nullable Entity owner;

  protected Projectile(EntityType<? extends Projectile> type, Level level) {
    super(type, level);
  }

  public void setOwner(@Nullable Entity owner) {
    this.owner = owner;
  }

  public @Nullable Entity getOwner() {
    return owner;
  }

  public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
    Vec3 direction = new Vec3(x, y, z).normalize().add(
        random.nextGaussian() * 0.0075 * inaccuracy,
        random.nextGaussian() * 0.0075 * inaccuracy,
        random.nextGaussian() * 0.0075 * inaccuracy);
    setDeltaMovement(direction.scale(velocity));
    setYRot((float) Math.toDegrees(Math.atan2(direction.x, direction.z)));
    setXRot((float) Math.toDegrees(Math.atan2(direction.y, direction.horizontalDistance())));
  }

  public void shootFromRotation(Entity shooter, float xRot, float yRot, float roll, float velocity, float inaccuracy) {
    float x = -Mth.sin(yRot * Mth.DEG_TO_RAD) * Mth.cos(xRot * Mth.DEG_TO_RAD);
    float y = -Mth.sin((xRot + roll) * Mth.DEG_TO_RAD);
    float z = Mth.cos(yRot * Mth.DEG_TO_RAD) * Mth.cos(xRot * Mth.DEG_TO_RAD);
    shoot(x, y, z, velocity, inaccuracy);
    Vec3 shooterMotion = shooter.getDeltaMovement();
    setDeltaMovement(getDeltaMovement().add(shooterMotion.x, shooter.onGround() ? 0.0 : shooterMotion.y, shooterMotion.z));
  }

  /**
   * Only entity hits are passed on here; Minecraft's Projectile also sends a BlockHitResult to
   * onHitBlock.
   */
  protected void onHit(HitResult hitResult) {
    if (hitResult instanceof EntityHitResult entityHit) {
      onHitEntity(entityHit);
    }
  }

  protected void onHitEntity(EntityHitResult hitResult) {
  }

  protected boolean canHitEntity(Entity target) {
    return target != owner && target.isPickable() && !target.isSpectator();
  }
}
