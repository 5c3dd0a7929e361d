// Stand-in for Minecraft's MenuType: makes the client's copy of a menu.
package net.minecraft.world.inventory;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.network.IContainerFactory;

import org.jspecify.annotations.Nullable;

public class MenuType<T extends AbstractContainerMenu> {
  public static final MenuType<MerchantMenu> MERCHANT = new MenuType<>((id, inventory, extra) -> new MerchantMenu(id, inventory));

  private final IContainerFactory<T> factory;

  public MenuType(IContainerFactory<T> factory) {
    this.factory = factory;
  }

  public T create(int containerId, Inventory inventory, @Nullable RegistryFriendlyByteBuf extra) {
    return factory.create(containerId, inventory, extra);
  }
}
