// Stand-in for Minecraft's Item: an item kind with its id, stack size and use hooks.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

import org.jspecify.annotations.Nullable;

public class Item implements ItemLike {
  public static final Map<Block, Item> BY_BLOCK = new HashMap<>();

  private final @Nullable ResourceKey<Item> id;
  private final int maxStackSize;
  private final String descriptionPrefix;

  public Item(Properties properties) {
    this.id = properties.id;
    this.maxStackSize = properties.maxStackSize;
    this.descriptionPrefix = properties.descriptionPrefix;
  }

  @Override
  public Item asItem() {
    return this;
  }

  public int getDefaultMaxStackSize() {
    return maxStackSize;
  }

  public String getDescriptionId() {
    return id == null ? "item.unregistered" : id.identifier().toLanguageKey(descriptionPrefix);
  }

  public InteractionResult use(Level level, Player player, InteractionHand hand) {
    return InteractionResult.PASS;
  }

  public InteractionResult useOn(UseOnContext context) {
    return InteractionResult.PASS;
  }

  @Override
  public String toString() {
    return id == null ? "unregistered item" : id.identifier().toString();
  }

  public static class Properties {
    private @Nullable ResourceKey<Item> id;
    private int maxStackSize = 64;
    private String descriptionPrefix = "item";

    public Properties setId(ResourceKey<Item> id) {
      this.id = id;
      return this;
    }

    public Properties stacksTo(int maxStackSize) {
      this.maxStackSize = maxStackSize;
      return this;
    }

    /**
     * Ignored here; Minecraft's Properties sets the item's rarity component.
     */
    public Properties rarity(Rarity rarity) {
      return this;
    }

    public Properties useBlockDescriptionPrefix() {
      this.descriptionPrefix = "block";
      return this;
    }
  }
}
