package com.zalnofen.revival.recipe;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeInput;

/**
 * View over the Alloy Table's 7x7 grid: {@link #items()} is expected to
 * contain exactly {@value #SIZE} * {@value #SIZE} stacks in row-major order.
 * {@link #get(int, int)} offers column/row access for pattern matching.
 */
public record AlloyTableInput(List<ItemStack> items) implements RecipeInput {
    /** Side length of the crafting grid. */
    public static final int SIZE = 7;

    @Override
    public ItemStack getItem(int index) {
        // Index is row-major: y * SIZE + x.
        return this.items.get(index);
    }

    /** Column/row access; {@code x} grows rightward, {@code y} downward. */
    public ItemStack get(int x, int y) {
        // For example, (2, 3) maps to index 23. The list must hold 49 stacks.
        return this.items.get(y * SIZE + x);
    }

    @Override
    public int size() {
        // Always 49, independent of the list's actual length.
        return SIZE * SIZE;
    }
}
