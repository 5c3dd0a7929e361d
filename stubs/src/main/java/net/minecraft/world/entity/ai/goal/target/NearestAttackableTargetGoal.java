// Stand-in for Minecraft's NearestAttackableTargetGoal: targets the nearest entity of a kind that passes its selector.
package net.minecraft.world.entity.ai.goal.target;

import java.util.Comparator;
import java.util.EnumSet;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

import org.jspecify.annotations.Nullable;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
  protected final Class<T> targetType;
  protected final int randomInterval;
  private final @Nullable Selector selector;

  public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
    this(mob, targetType, 10, mustSee, false, null);
  }

  public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, int randomInterval, boolean mustSee,
                   boolean mustReach, @Nullable Selector selector) {
    // mustReach is dropped here, while Minecraft's version passes it on so that targets with no
    // path are skipped.
    super(mob, mustSee);
    this.targetType = targetType;
    this.randomInterval = randomInterval;
    this.selector = selector;
    setFlags(EnumSet.of(Flag.TARGET));
  }

  @Override
  public boolean canUse() {
    if (randomInterval > 0 && mob.getRandom().nextInt(randomInterval) != 0) {
      return false;
    }
    if (!(mob.level() instanceof ServerLevel level)) {
      return false;
    }
    double range = getFollowDistance();
    targetMob = mob.level().getEntitiesOfClass(targetType, mob.getBoundingBox().inflate(range, 4.0, range),
            e -> canAttack(e) && (selector == null || selector.test(e, level)))
        .stream().min(Comparator.comparingDouble(mob::distanceToSqr)).orElse(null);
    return targetMob != null;
  }

  @FunctionalInterface
  public interface Selector {
    boolean test(LivingEntity target, ServerLevel level);
  }
}
