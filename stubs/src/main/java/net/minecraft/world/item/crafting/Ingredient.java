// Stand-in for Minecraft's Ingredient: items by id, a list of them, or an item tag written "#id".
package net.minecraft.world.item.crafting;

import com.google.gson.JsonElement;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.jspecify.annotations.Nullable;

public final class Ingredient implements Predicate<ItemStack> {
  private static final Codec<Ingredient> SINGLE = Codec.STRING.comapFlatMap(Ingredient::parse, Ingredient::toString);
  /**
   * Entries in a list may be tags here, and they are turned into items when decoded; vanilla lists
   * take item ids only.
   */
  private static final Codec<Ingredient> LIST = SINGLE.listOf(1, Integer.MAX_VALUE)
      .xmap(Ingredient::merge, i -> i.items.stream().map(Ingredient::of).toList());
  private static final Codec<Ingredient> EITHER = Codec.withAlternative(SINGLE, LIST);
  public static final Codec<Ingredient> CODEC = new Codec<>() {
    @Override
    public DataResult<Ingredient> decode(JsonElement json) {
      return EITHER.decode(json);
    }

    @Override
    public DataResult<JsonElement> encode(Ingredient ingredient) {
      return (ingredient.items.size() > 1 ? LIST : SINGLE).encode(ingredient);
    }
  };

  private final List<Item> items;
  private final @Nullable TagKey<Item> tag;

  private Ingredient(List<Item> items, @Nullable TagKey<Item> tag) {
    this.items = items;
    this.tag = tag;
  }

  public static Ingredient of(Item... items) {
    return new Ingredient(List.of(items), null);
  }

  private static DataResult<Ingredient> parse(String text) {
    boolean isTag = text.startsWith("#");
    Identifier id = Identifier.tryParse(isTag ? text.substring(1) : text);
    if (id == null) {
      return DataResult.error(() -> "Not a valid item or tag: " + text);
    }
    if (isTag) {
      return DataResult.success(new Ingredient(List.of(), TagKey.create(Registries.ITEM, id)));
    }
    Item item = BuiltInRegistries.ITEM.getValue(id);
    return item == null ? DataResult.error(() -> "Unknown item: " + id) : DataResult.success(of(item));
  }

  private static Ingredient merge(List<Ingredient> parts) {
    return new Ingredient(parts.stream().flatMap(Ingredient::items).map(Holder::value).toList(), null);
  }

  public Stream<Holder<Item>> items() {
    return tag != null ? BuiltInRegistries.ITEM.getTagOrEmpty(tag) : items.stream().map(BuiltInRegistries.ITEM::wrapAsHolder);
  }

  @Override
  public boolean test(ItemStack stack) {
    return !stack.isEmpty() && items().anyMatch(holder -> holder.value() == stack.getItem());
  }

  @Override
  public String toString() {
    return tag != null ? "#" + tag.location() : String.valueOf(BuiltInRegistries.ITEM.getKey(items.get(0)));
  }
}
