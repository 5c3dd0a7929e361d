// Stand-in for Minecraft's ThrowableProjectile: flies by its motion each tick and hits what it crosses first.
package net.minecraft.world.entity.projectile;

import java.util.Comparator;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

public abstract class ThrowableProjectile extends Projectile {
  protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, Level level) {
    super(type, level);
  }

  protected double getDefaultGravity() {
    return 0.03;
  }

  @Override
  public void tick() {
    super.tick();
    Vec3 from = position();
    Vec3 to = from.add(getDeltaMovement());
    HitResult hit = findHit(from, to);
    if (hit != null) {
      onHit(hit);
    }
    if (isRemoved()) {
      return;
    }
    setPos(to);
    // Drag is always 0.99 here; Minecraft's ThrowableProjectile uses 0.8 while the projectile is
    // in water.
    setDeltaMovement(getDeltaMovement().scale(0.99).add(0.0, -getDefaultGravity(), 0.0));
  }

  private @Nullable HitResult findHit(Vec3 from, Vec3 to) {
    HitResult blockHit = null;
    Vec3 step = to.subtract(from);
    int steps = Math.max(1, (int) Math.ceil(step.length() * 8));
    for (int i = 1; i <= steps && blockHit == null; i++) {
      Vec3 at = from.add(step.scale(i / (double) steps));
      BlockPos pos = BlockPos.containing(at);
      if (!level().getBlockState(pos).getCollisionShape(level(), pos).isEmpty()) {
        // The face is always UP here, found by sampling points along the path; Minecraft
        // ray-traces block shapes and reports the face struck.
        blockHit = new BlockHitResult(at, Direction.UP, pos);
      }
    }
    Vec3 end = blockHit == null ? to : blockHit.getLocation();
    Optional<EntityHitResult> entityHit = level().getEntitiesOfClass(Entity.class,
            getBoundingBox().expandTowards(end.subtract(from)).inflate(1.0), this::canHitEntity).stream()
        .map(e -> e.getBoundingBox().inflate(0.3).clip(from, end).map(at -> new EntityHitResult(e, at)))
        .flatMap(Optional::stream)
        .min(Comparator.comparingDouble(h -> h.getLocation().distanceToSqr(from)));
    return entityHit.isPresent() ? entityHit.get() : blockHit;
  }
}
