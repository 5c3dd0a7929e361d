// Stand-in for Minecraft's TransientCraftingContainer: a crafting grid that tells its menu of each change.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;

public class TransientCraftingContainer extends SimpleContainer {
  private final AbstractContainerMenu menu;

  public TransientCraftingContainer(AbstractContainerMenu menu, int width, int height) {
    super(width * height);
    this.menu = menu;
  }

  /**
   * Minecraft's version leaves setChanged empty and notifies the menu from setItem and removeItem.
   */
  @Override
  public void setChanged() {
    menu.slotsChanged(this);
  }
}
