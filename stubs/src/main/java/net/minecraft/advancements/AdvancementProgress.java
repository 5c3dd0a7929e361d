// Stand-in for Minecraft's AdvancementProgress: the criteria a player has met.
package net.minecraft.advancements;

import java.util.HashSet;
import java.util.Set;

public class AdvancementProgress {
  private final Advancement advancement;
  private final Set<String> completed = new HashSet<>();

  public AdvancementProgress(Advancement advancement) {
    this.advancement = advancement;
  }

  public boolean grantProgress(String criterion) {
    return advancement.criteria().contains(criterion) && completed.add(criterion);
  }

  /**
   * Needs every criterion; the real class checks requirement groups, needing any one criterion per
   * group.
   */
  public boolean isDone() {
    return !advancement.criteria().isEmpty() && completed.containsAll(advancement.criteria());
  }
}
