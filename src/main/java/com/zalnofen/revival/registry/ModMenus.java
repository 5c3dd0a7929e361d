/*
 * Registers the menu types for four screens. Each type is built with NeoForge's
 * IMenuTypeExtension, whose factory also receives the extra data buffer the server writes when it
 * opens the menu. That way each menu's clientSide constructor can rebuild its client copy from
 * that buffer.
 */
package com.zalnofen.revival.registry;

import com.zalnofen.revival.menu.AlloyTableMenu;
import com.zalnofen.revival.menu.MineralConverterMenu;
import com.zalnofen.revival.menu.StaffMenu;
import com.zalnofen.revival.menu.WizardTradingMenu;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModMenus {

  public static final DeferredRegister<MenuType<?>> MENUS =
      DeferredRegister.create(Registries.MENU, "zalnofen_revival");

  public static final DeferredHolder<MenuType<?>, MenuType<AlloyTableMenu>> ALLOY_TABLE =
      MENUS.register("alloy_table", () -> IMenuTypeExtension.create(AlloyTableMenu::clientSide));
  public static final DeferredHolder<MenuType<?>, MenuType<MineralConverterMenu>> MINERAL_CONVERTER =
      MENUS.register("mineral_converter", () -> IMenuTypeExtension.create(MineralConverterMenu::clientSide));
  /**
   * Shares the path wizard_staff with the staff item. Menus and items live in separate registries,
   * so the names do not clash.
   */
  public static final DeferredHolder<MenuType<?>, MenuType<StaffMenu>> WIZARD_STAFF =
      MENUS.register("wizard_staff", () -> IMenuTypeExtension.create(StaffMenu::clientSide));
  public static final DeferredHolder<MenuType<?>, MenuType<WizardTradingMenu>> WIZARD_TRADING =
      MENUS.register("wizard_trading", () -> IMenuTypeExtension.create(WizardTradingMenu::clientSide));

  private ModMenus() {}
}
