// Stand-in for Minecraft's ServerAdvancementManager: the loaded advancements by id.
package net.minecraft.server;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.Identifier;

import org.jspecify.annotations.Nullable;

public class ServerAdvancementManager {
  private final Map<Identifier, AdvancementHolder> advancements = new LinkedHashMap<>();

  public void add(AdvancementHolder holder) {
    advancements.put(holder.id(), holder);
  }

  public @Nullable AdvancementHolder get(Identifier id) {
    return advancements.get(id);
  }

  public Collection<AdvancementHolder> getAllAdvancements() {
    return advancements.values();
  }
}
