/*
 * Defines a conversion recipe that accepts a stack passing one ingredient test and yields up to
 * two fixed outputs: a stack of MONEY and a stack of COIN. The amounts come from data through
 * CODEC; each is optional, defaults to 0 and is limited to 0 to 64, and the same codec is used for
 * network sync. The standard recipe path through assemble returns only the money stack, so code
 * that needs both outputs must also call coinResult. Like the Alloy Table recipe, it is marked
 * special and offers no display or placement.
 */
package com.zalnofen.revival.recipe;

import com.zalnofen.revival.registry.ModItems;
import com.zalnofen.revival.registry.ModRecipes;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.PlacementInfo;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeBookCategory;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.display.RecipeDisplay;
import net.minecraft.world.level.Level;

/**
 * Recipe for the Mineral Converter: one input material converts into an
 * amount of money and/or coins (each 0 to 64).
 */
public class MineralConverterRecipe implements Recipe<MineralConverterInput> {
    /**
     * A missing money or coin field decodes as 0, and a value outside 0 to 64 fails decoding. Both
     * amounts may be 0, in which case both result methods return EMPTY.
     */
    public static final MapCodec<MineralConverterRecipe> CODEC = RecordCodecBuilder.mapCodec(inst ->
            inst.group(
                    Ingredient.CODEC.fieldOf("material").forGetter(r -> r.material),
                    Codec.intRange(0, 64).optionalFieldOf("money", 0).forGetter(r -> r.money),
                    Codec.intRange(0, 64).optionalFieldOf("coin", 0).forGetter(r -> r.coin)
            ).apply(inst, MineralConverterRecipe::new)
    );

    public static final StreamCodec<RegistryFriendlyByteBuf, MineralConverterRecipe> STREAM_CODEC =
            ByteBufCodecs.fromCodecWithRegistries(CODEC.codec());

    private final Ingredient material;
    private final int money;
    private final int coin;

    public MineralConverterRecipe(Ingredient material, int money, int coin) {
        this.material = material;
        this.money = money;
        this.coin = coin;
    }

    @Override
    public boolean matches(MineralConverterInput input, Level level) {
        // Only the ingredient test counts; the stack's size and the level play no part in
        // matching.
        return this.material.test(input.material());
    }

    @Override
    public ItemStack assemble(MineralConverterInput input) {
        // Only the money output; coins come from coinResult().
        return this.moneyResult();
    }

    public ItemStack moneyResult() {
        // Creates a new stack on each call, so money 5 gives 5 MONEY items. An amount of 0 gives
        // EMPTY rather than a zero-count stack.
        return this.money > 0 ? new ItemStack(ModItems.MONEY.get(), this.money) : ItemStack.EMPTY;
    }

    public ItemStack coinResult() {
        // Built the same way as moneyResult, so coin 3 gives 3 COIN items and 0 gives EMPTY.
        return this.coin > 0 ? new ItemStack(ModItems.COIN.get(), this.coin) : ItemStack.EMPTY;
    }

    public int money() {
        return this.money;
    }

    public int coin() {
        return this.coin;
    }

    @Override
    public RecipeSerializer<MineralConverterRecipe> getSerializer() {
        return ModRecipes.MINERAL_CONVERTER_SERIALIZER.get();
    }

    @Override
    public RecipeType<MineralConverterRecipe> getType() {
        return ModRecipes.MINERAL_CONVERTER_TYPE.get();
    }

    @Override
    public boolean isSpecial() {
        // Special and NOT_PLACEABLE with an empty display list, so the recipe book cannot show or
        // fill this recipe.
        return true;
    }

    @Override
    public boolean showNotification() {
        return false;
    }

    @Override
    public String group() {
        return "";
    }

    @Override
    public PlacementInfo placementInfo() {
        return PlacementInfo.NOT_PLACEABLE;
    }

    @Override
    public List<RecipeDisplay> display() {
        return List.of();
    }

    @Override
    public RecipeBookCategory recipeBookCategory() {
        return ModRecipes.MINERAL_CONVERTER_CATEGORY.get();
    }
}
