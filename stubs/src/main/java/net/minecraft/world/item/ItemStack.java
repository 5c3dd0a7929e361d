// Stand-in for Minecraft's ItemStack: an item, a count and data components.
package net.minecraft.world.item;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.JsonOps;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.Nullable;

public final class ItemStack {
  public static final ItemStack EMPTY = new ItemStack((Item) null, 0);

  public static final Codec<ItemStack> CODEC = new Codec<>() {
    @Override
    public DataResult<ItemStack> decode(JsonElement json) {
      if (!json.isJsonObject()) {
        return DataResult.error(() -> "Not an item stack: " + json);
      }
      JsonObject object = json.getAsJsonObject();
      DataResult<Item> item = BuiltInRegistries.ITEM.byNameCodec().parse(JsonOps.INSTANCE, object.get("id") == null ? new JsonObject() : object.get("id"));
      if (item.isError()) {
        return DataResult.error(() -> item.error().get().message());
      }
      ItemStack stack = new ItemStack(item.getOrThrow(), object.has("count") ? object.get("count").getAsInt() : 1);
      if (object.has("components")) {
        for (Map.Entry<String, JsonElement> entry : object.getAsJsonObject("components").entrySet()) {
          DataComponentType<?> type = BuiltInRegistries.DATA_COMPONENT_TYPE.getValue(Identifier.parse(entry.getKey()));
          if (type == null || type.codec() == null) {
            return DataResult.error(() -> "Unknown component " + entry.getKey());
          }
          DataResult<?> value = type.codec().parse(JsonOps.INSTANCE, entry.getValue());
          if (value.isError()) {
            return DataResult.error(() -> value.error().get().message());
          }
          stack.components.put(type, value.getOrThrow());
        }
      }
      return DataResult.success(stack);
    }

    @Override
    public DataResult<JsonElement> encode(ItemStack stack) {
      JsonObject json = new JsonObject();
      json.addProperty("id", BuiltInRegistries.ITEM.getKey(stack.getItem()).toString());
      json.addProperty("count", stack.count);
      JsonObject components = new JsonObject();
      stack.components.forEach((type, value) -> encodeComponent(components, type, value));
      if (components.size() > 0) {
        json.add("components", components);
      }
      return DataResult.success(json);
    }
  };

  private final @Nullable Item item;
  private int count;
  private final Map<DataComponentType<?>, Object> components = new HashMap<>();

  public ItemStack(ItemLike item) {
    this(item, 1);
  }

  public ItemStack(ItemLike item, int count) {
    this.item = item == null ? null : item.asItem();
    this.count = count;
  }

  public ItemStack(Holder<Item> item) {
    this(item.value(), 1);
  }

  @SuppressWarnings("unchecked")
  private static <T> void encodeComponent(JsonObject out, DataComponentType<T> type, Object value) {
    Identifier id = BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type);
    if (id != null && type.codec() != null) {
      type.codec().encodeStart(JsonOps.INSTANCE, (T) value).result().ifPresent(json -> out.add(id.toString(), json));
    }
  }

  public boolean isEmpty() {
    return item == null || item == Items.AIR || count <= 0;
  }

  public Item getItem() {
    return isEmpty() ? Items.AIR : item;
  }

  public int getCount() {
    return isEmpty() ? 0 : count;
  }

  public void setCount(int count) {
    this.count = count;
  }

  public void grow(int amount) {
    setCount(count + amount);
  }

  public void shrink(int amount) {
    grow(-amount);
  }

  public void consume(int amount, @Nullable LivingEntity entity) {
    if (!(entity instanceof Player player) || !player.hasInfiniteMaterials()) {
      shrink(amount);
    }
  }

  public ItemStack split(int amount) {
    int taken = Math.min(amount, getCount());
    ItemStack part = copyWithCount(taken);
    shrink(taken);
    return part;
  }

  public ItemStack copy() {
    return copyWithCount(count);
  }

  public ItemStack copyWithCount(int count) {
    if (isEmpty()) {
      return EMPTY;
    }
    ItemStack copy = new ItemStack(item, count);
    copy.components.putAll(components);
    return copy;
  }

  /**
   * Read from the Item only here; Minecraft reads the stack's max_stack_size component, so setting
   * that component changes the result there.
   */
  public int getMaxStackSize() {
    return getItem().getDefaultMaxStackSize();
  }

  public boolean isStackable() {
    return getMaxStackSize() > 1;
  }

  public boolean is(Item other) {
    return getItem() == other;
  }

  @SuppressWarnings("unchecked")
  public <T> @Nullable T get(DataComponentType<T> type) {
    return (T) components.get(type);
  }

  public <T> void set(DataComponentType<T> type, @Nullable T value) {
    if (value == null) {
      components.remove(type);
    } else {
      components.put(type, value);
    }
  }

  /**
   * Minecraft first uses a custom_name or item_name component; here only the item's description id
   * counts.
   */
  public Component getHoverName() {
    return Component.translatable(getItem().getDescriptionId());
  }

  public InteractionResult use(Level level, Player player, InteractionHand hand) {
    // This cooldown check exists only here; Minecraft's ItemStack.use calls the item directly, the
    // cooldown being checked earlier by the player's game mode.
    if (player.getCooldowns().isOnCooldown(this)) {
      return InteractionResult.PASS;
    }
    return getItem().use(level, player, hand);
  }

  public InteractionResult useOn(UseOnContext context) {
    return getItem().useOn(context);
  }

  /**
   * Does nothing here; Minecraft's awards the crafted statistic and calls the item's onCraftedBy.
   */
  public void onCraftedBy(Player player, int amount) {
  }

  public static boolean isSameItem(ItemStack a, ItemStack b) {
    return a.getItem() == b.getItem();
  }

  public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
    return isSameItem(a, b) && Objects.equals(a.components, b.components);
  }

  public static boolean matches(ItemStack a, ItemStack b) {
    return a.getCount() == b.getCount() && isSameItemSameComponents(a, b);
  }

  @Override
  public String toString() {
    return getCount() + " " + getItem();
  }
}
