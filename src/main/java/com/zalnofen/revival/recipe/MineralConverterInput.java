/*
 * Presents the converter's one input stack as a one-slot recipe input; getItem returns it for
 * every index.
 */
package com.zalnofen.revival.recipe;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeInput;

/** The Mineral Converter's single input slot as a recipe input. */
public record MineralConverterInput(ItemStack material) implements RecipeInput {
    @Override
    public ItemStack getItem(int index) {
        return this.material;
    }

    @Override
    public int size() {
        return 1;
    }
}
