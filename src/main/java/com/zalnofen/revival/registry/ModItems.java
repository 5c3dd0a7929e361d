/*
 * Registers every item of the mod on one item register. These are plain items, items with their
 * own classes and stack limits, six spell books built by one helper, and a block item for each
 * block held in ModBlocks. Static initialisation runs top to bottom, so ITEMS exists before any
 * field registers on it. The static block runs after every field above, so block items are
 * registered last.
 */
package com.zalnofen.revival.registry;

import com.zalnofen.revival.item.ElementalBookItem;
import com.zalnofen.revival.item.FairyJarItem;
import com.zalnofen.revival.item.MushroomSporeItem;
import com.zalnofen.revival.item.WizardStaffItem;
import com.zalnofen.revival.worldgen.AlloyOre;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModItems {

  public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("zalnofen_revival");

  public static final DeferredItem<Item> MONEY = ITEMS.registerSimpleItem("money");
  public static final DeferredItem<Item> COIN = ITEMS.registerSimpleItem("coin");
  public static final DeferredItem<Item> TOURMALINE = ITEMS.registerSimpleItem("tourmaline");
  public static final DeferredItem<Item> PURPLE_MUSHROOM = ITEMS.registerSimpleItem("purple_mushroom");
  public static final DeferredItem<Item> BLUE_MUSHROOM = ITEMS.registerSimpleItem("blue_mushroom");
  /** Thrown like a snowball; it flies as a spore shot. */
  public static final DeferredItem<MushroomSporeItem> MUSHROOM_SPORE =
      ITEMS.registerItem("mushroom_spore", MushroomSporeItem::new, p -> p.stacksTo(16));
  public static final DeferredItem<Item> JAR = ITEMS.registerSimpleItem("jar");
  public static final DeferredItem<FairyJarItem> FAIRY_JAR =
      ITEMS.registerItem("fairy_jar", FairyJarItem::new, p -> p.stacksTo(1));
  /**
   * A plain Item with no class of its own, capped at 16 per stack and given the rare rarity.
   */
  public static final DeferredItem<Item> ELIXIR_OF_LIFE =
      ITEMS.registerItem("elixir_of_life", Item::new, p -> p.stacksTo(16).rarity(Rarity.RARE));
  public static final DeferredItem<WizardStaffItem> WIZARD_STAFF =
      ITEMS.registerItem("wizard_staff", WizardStaffItem::new, p -> p.stacksTo(1));

  public static final DeferredItem<ElementalBookItem> FIRE_BOOK = book(ElementalBookItem.Element.FIRE);
  public static final DeferredItem<ElementalBookItem> WATER_BOOK = book(ElementalBookItem.Element.WATER);
  public static final DeferredItem<ElementalBookItem> POISON_BOOK = book(ElementalBookItem.Element.POISON);
  public static final DeferredItem<ElementalBookItem> AIR_BOOK = book(ElementalBookItem.Element.AIR);
  public static final DeferredItem<ElementalBookItem> LIGHTNING_BOOK = book(ElementalBookItem.Element.LIGHTNING);
  public static final DeferredItem<ElementalBookItem> EARTH_BOOK = book(ElementalBookItem.Element.EARTH);

  static {
    // Touching ModBlocks here initialises that class, so its block holders exist when each block
    // item is registered under its block's name.
    ITEMS.registerSimpleBlockItem(ModBlocks.ALLOY_TABLE);
    ITEMS.registerSimpleBlockItem(ModBlocks.MINERAL_CONVERTER);
    for (AlloyOre ore : AlloyOre.values()) {
      // Every ore block stored for each AlloyOre gets a block item. The inner map's iteration
      // order sets the registration order.
      ModBlocks.ORES.get(ore).values().forEach(ITEMS::registerSimpleBlockItem);
    }
  }

  /**
   * Builds the name from the element's id() plus "_book", so an element whose id() is "fire"
   * yields "fire_book". The lambda captures the element, so each book item is built knowing its
   * own element, and every book stacks to 1.
   */
  private static DeferredItem<ElementalBookItem> book(ElementalBookItem.Element element) {
    return ITEMS.registerItem(element.id() + "_book", p -> new ElementalBookItem(element, p), p -> p.stacksTo(1));
  }

  private ModItems() {}
}
