// Stand-in for Minecraft's Items: the vanilla items the mod and its data use.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class Items {
  public static final Item AIR = register("air", new Item.Properties());
  public static final Item COAL = register("coal", new Item.Properties());
  public static final Item RAW_IRON = register("raw_iron", new Item.Properties());
  public static final Item RAW_GOLD = register("raw_gold", new Item.Properties());
  public static final Item IRON_INGOT = register("iron_ingot", new Item.Properties());
  public static final Item GOLD_INGOT = register("gold_ingot", new Item.Properties());
  public static final Item COPPER_INGOT = register("copper_ingot", new Item.Properties());
  public static final Item DIAMOND = register("diamond", new Item.Properties());
  public static final Item EMERALD = register("emerald", new Item.Properties());
  public static final Item AMETHYST_SHARD = register("amethyst_shard", new Item.Properties());
  public static final Item STICK = register("stick", new Item.Properties());
  public static final Item TORCH = register("torch", new Item.Properties());
  public static final Item LANTERN = register("lantern", new Item.Properties());
  /**
   * Unlike the vanilla iron pickaxe, this item has only a stack size of 1, with no durability or
   * tool data.
   */
  public static final Item IRON_PICKAXE = register("iron_pickaxe", new Item.Properties().stacksTo(1));
  public static final Item GLOWSTONE_DUST = register("glowstone_dust", new Item.Properties());
  public static final Item GLASS_BOTTLE = register("glass_bottle", new Item.Properties());
  public static final Item POTION = register("potion", new Item.Properties().stacksTo(1));

  private Items() {}

  private static Item register(String name, Item.Properties properties) {
    ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, Identifier.withDefaultNamespace(name));
    Item item = new Item(properties.setId(key));
    BuiltInRegistries.ITEM.register(key.identifier(), item);
    return item;
  }
}
