// Stand-in for Minecraft's GoalSelector: runs the goals that can run, the lowest priority number first.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class GoalSelector {
  private final List<WrappedGoal> goals = new ArrayList<>();
  private final Map<Goal.Flag, WrappedGoal> lockedFlags = new EnumMap<>(Goal.Flag.class);

  public void addGoal(int priority, Goal goal) {
    goals.add(new WrappedGoal(priority, goal));
    // Goals are kept sorted by priority in this stub, while Minecraft's GoalSelector keeps them in
    // the order they were added.
    goals.sort((a, b) -> Integer.compare(a.priority, b.priority));
  }

  public void tick() {
    for (WrappedGoal wrapped : goals) {
      if (wrapped.running && !wrapped.goal.canContinueToUse()) {
        wrapped.stop();
      }
    }
    lockedFlags.values().removeIf(w -> !w.running);
    for (WrappedGoal wrapped : goals) {
      if (!wrapped.running && flagsFree(wrapped) && wrapped.goal.canUse()) {
        for (Goal.Flag flag : wrapped.goal.getFlags()) {
          WrappedGoal holder = lockedFlags.get(flag);
          if (holder != null) {
            holder.stop();
          }
          lockedFlags.put(flag, wrapped);
        }
        wrapped.running = true;
        wrapped.goal.start();
      }
    }
    tickRunningGoals(true);
  }

  private boolean flagsFree(WrappedGoal wrapped) {
    for (Goal.Flag flag : wrapped.goal.getFlags()) {
      WrappedGoal holder = lockedFlags.get(flag);
      if (holder != null && holder.running && (holder.priority <= wrapped.priority || !holder.goal.isInterruptable())) {
        return false;
      }
    }
    return true;
  }

  public void tickRunningGoals(boolean tickAll) {
    for (WrappedGoal wrapped : goals) {
      if (wrapped.running && (tickAll || wrapped.goal.requiresUpdateEveryTick())) {
        wrapped.goal.tick();
      }
    }
  }

  private static final class WrappedGoal {
    final int priority;
    final Goal goal;
    boolean running;

    WrappedGoal(int priority, Goal goal) {
      this.priority = priority;
      this.goal = goal;
    }

    void stop() {
      if (running) {
        running = false;
        goal.stop();
      }
    }
  }
}
