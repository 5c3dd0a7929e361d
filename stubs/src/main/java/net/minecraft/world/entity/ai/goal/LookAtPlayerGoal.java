// Stand-in for Minecraft's LookAtPlayerGoal: now and then watches the nearest entity of a kind.
package net.minecraft.world.entity.ai.goal;

import java.util.Comparator;
import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

import org.jspecify.annotations.Nullable;

public class LookAtPlayerGoal extends Goal {
  private final Mob mob;
  private final Class<? extends LivingEntity> lookAtType;
  private final float lookDistance;
  private @Nullable LivingEntity lookAt;
  private int lookTime;

  public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookAtType, float lookDistance) {
    this.mob = mob;
    this.lookAtType = lookAtType;
    this.lookDistance = lookDistance;
    setFlags(EnumSet.of(Flag.LOOK));
  }

  @Override
  public boolean canUse() {
    if (mob.getRandom().nextFloat() >= 0.02F) {
      return false;
    }
    // The mob's current target is not preferred here, while Minecraft's LookAtPlayerGoal looks at
    // it when one is set.
    lookAt = mob.level().getEntitiesOfClass(lookAtType, mob.getBoundingBox().inflate(lookDistance), e -> e != mob && e.isAlive())
        .stream().min(Comparator.comparingDouble(mob::distanceToSqr)).orElse(null);
    return lookAt != null;
  }

  @Override
  public boolean canContinueToUse() {
    return lookAt != null && lookAt.isAlive() && lookTime > 0 && mob.distanceToSqr(lookAt) <= lookDistance * lookDistance;
  }

  @Override
  public void start() {
    lookTime = 40 + mob.getRandom().nextInt(40);
  }

  @Override
  public void stop() {
    lookAt = null;
  }

  @Override
  public void tick() {
    if (lookAt != null) {
      mob.getLookControl().setLookAt(lookAt, 10.0F, 10.0F);
    }
    lookTime--;
  }
}
