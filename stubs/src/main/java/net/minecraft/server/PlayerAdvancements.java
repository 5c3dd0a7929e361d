// Stand-in for Minecraft's PlayerAdvancements: one player's progress on each advancement.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;

public class PlayerAdvancements {
  private final Map<AdvancementHolder, AdvancementProgress> progress = new HashMap<>();

  public AdvancementProgress getOrStartProgress(AdvancementHolder holder) {
    return progress.computeIfAbsent(holder, h -> new AdvancementProgress(h.value()));
  }

  /**
   * Unlike Minecraft, a completed advancement grants no rewards, and nothing is announced or sent.
   */
  public boolean award(AdvancementHolder holder, String criterion) {
    return getOrStartProgress(holder).grantProgress(criterion);
  }
}
