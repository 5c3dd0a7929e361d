/*
 * Describes a shaped recipe for the 7x7 table and decides whether a grid holds it. CODEC decodes
 * recipes from data. Its validate step rejects patterns wider than 7, symbols missing from the key
 * and patterns with no ingredient, while the list codec limits the height to 1 to 7 rows. The
 * constructor flattens the pattern into a width-by-height list of optional ingredients, padding
 * short rows with empty cells. matchOffset slides that block over each position in the grid and
 * requires every cell outside it to be empty. A match yields a new result stack from the template,
 * and the recipe offers no recipe-book display or placement.
 */
package com.zalnofen.revival.recipe;

import com.zalnofen.revival.registry.ModRecipes;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.PlacementInfo;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeBookCategory;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.display.RecipeDisplay;
import net.minecraft.world.level.Level;

/**
 * A shaped recipe for the Alloy Table's 7x7 grid. The pattern may be placed
 * anywhere within the grid and may be at most 7 cells on a side. Patterns
 * are validated when decoded.
 *
 * <p>Ingredients use vanilla's {@link Ingredient} codec. Symbols spelled
 * {@code ' '}, {@code '.'} or U+00B7 (middle dot) mark empty cells.
 */
public class AlloyTableRecipe implements Recipe<AlloyTableInput> {
    /**
     * Each key entry must be a single character that is not an empty-cell marker, so ' ', '.' and
     * the middle dot can never be given an ingredient.
     */
    private static final Codec<Character> SYMBOL = Codec.STRING.comapFlatMap(s -> {
        if (s.length() != 1 || isEmptySymbol(s.charAt(0))) {
            return DataResult.error(() -> "Invalid key symbol '" + s + "'");
        }
        return DataResult.success(s.charAt(0));
    }, String::valueOf);

    /**
     * Decoding builds the recipe with the constructor first and then passes it through validate.
     */
    public static final MapCodec<AlloyTableRecipe> CODEC = RecordCodecBuilder.<AlloyTableRecipe>mapCodec(inst ->
            inst.group(
                    Codec.STRING.listOf(1, AlloyTableInput.SIZE).fieldOf("pattern").forGetter(r -> r.pattern),
                    Codec.unboundedMap(SYMBOL, Ingredient.CODEC).fieldOf("key").forGetter(r -> r.key),
                    ItemStackTemplate.CODEC.fieldOf("result").forGetter(r -> r.result)
            ).apply(inst, AlloyTableRecipe::new)
    ).validate(AlloyTableRecipe::validate);

    /**
     * The network form wraps the same map codec, so recipes sent to clients are decoded and
     * validated in the same way.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, AlloyTableRecipe> STREAM_CODEC =
            ByteBufCodecs.fromCodecWithRegistries(CODEC.codec());

    private final List<String> pattern;
    private final Map<Character, Ingredient> key;
    private final ItemStackTemplate result;
    private final int width;
    private final int height;
    /**
     * Row-major, with width * height entries; an empty Optional means the grid cell must hold
     * nothing.
     */
    private final List<Optional<Ingredient>> cells;

    public AlloyTableRecipe(List<String> pattern, Map<Character, Ingredient> key, ItemStackTemplate result) {
        this.pattern = List.copyOf(pattern);
        this.key = Map.copyOf(key);
        this.result = result;
        this.height = pattern.size();
        // The width is the length of the longest row, so rows may differ in length. For example,
        // the rows "AB" and "C" make a 2-wide pattern in which the cell right of C is empty.
        this.width = pattern.stream().mapToInt(String::length).max().orElse(0);
        List<Optional<Ingredient>> cells = new ArrayList<>();
        for (String row : pattern) {
            for (int x = 0; x < this.width; x++) {
                char c = x < row.length() ? row.charAt(x) : ' ';
                // A symbol missing from the key also becomes an empty cell here, but validate
                // rejects such a recipe during decoding.
                cells.add(isEmptySymbol(c) ? Optional.empty()
                        : Optional.ofNullable(key.get(c)));
            }
        }
        this.cells = List.copyOf(cells);
    }

    private static boolean isEmptySymbol(char c) {
        return c == ' ' || c == '.' || c == '·';
    }

    private static DataResult<AlloyTableRecipe> validate(AlloyTableRecipe recipe) {
        // The width needs its own check because row strings may be any length; the row count is
        // already capped by listOf(1, 7).
        if (recipe.width > AlloyTableInput.SIZE) {
            return DataResult.error(() -> "Alloy Table patterns are at most " + AlloyTableInput.SIZE + " wide");
        }
        for (String row : recipe.pattern) {
            for (char symbol : row.toCharArray()) {
                if (!isEmptySymbol(symbol) && !recipe.key.containsKey(symbol)) {
                    return DataResult.error(() -> "Pattern symbol '" + symbol + "' is not in the key");
                }
            }
        }
        // A pattern of only empty symbols would otherwise match a completely empty grid.
        return recipe.cells.stream().anyMatch(Optional::isPresent)
                ? DataResult.success(recipe)
                : DataResult.error(() -> "Empty pattern");
    }

    public int width() {
        return this.width;
    }

    public int height() {
        return this.height;
    }

    /** Ingredient at the given cell within the pattern; empty means no ingredient required. */
    public Optional<Ingredient> cell(int x, int y) {
        // There is no bounds check here: callers must keep x below width and y below height, as
        // matchesAt does.
        return this.cells.get(y * this.width + x);
    }

    /**
     * Finds the first offset at which this pattern matches the grid, or
     * {@code null} if it matches at no offset. Grid cells outside the
     * pattern must be empty.
     */
    public int[] matchOffset(AlloyTableInput input) {
        // Offsets run from 0 to 7 minus the pattern size. A 3-wide, 2-tall pattern therefore tries
        // 5 * 6 = 30 offsets, top rows first and left to right within each row, and the first hit
        // is returned.
        for (int oy = 0; oy <= AlloyTableInput.SIZE - this.height; oy++) {
            for (int ox = 0; ox <= AlloyTableInput.SIZE - this.width; ox++) {
                if (this.matchesAt(input, ox, oy)) {
                    return new int[]{ox, oy};
                }
            }
        }
        return null;
    }

    private boolean matchesAt(AlloyTableInput input, int offsetX, int offsetY) {
        // Every one of the 49 grid cells is checked, not only those under the pattern, so a stray
        // item anywhere outside the block prevents a match at that offset.
        for (int y = 0; y < AlloyTableInput.SIZE; y++) {
            for (int x = 0; x < AlloyTableInput.SIZE; x++) {
                ItemStack stack = input.get(x, y);
                int px = x - offsetX;
                int py = y - offsetY;
                Optional<Ingredient> ingredient = px >= 0 && py >= 0 && px < this.width && py < this.height
                        ? this.cell(px, py)
                        : Optional.empty();
                // Cells with an ingredient must pass its test, and cells marked empty or outside
                // the block must hold an empty stack.
                boolean matches = ingredient.isPresent()
                        ? ingredient.get().test(stack)
                        : stack.isEmpty();
                if (!matches) {
                    return false;
                }
            }
        }
        return true;
    }

    /** Ingredient quantities needed for one craft, keyed by their pattern symbol. */
    public Map<Character, Integer> ingredientCounts() {
        // The TreeMap keeps symbols in character order. Counts come from the raw rows, so the rows
        // "AA" and "AB" give A=3 and B=1.
        Map<Character, Integer> counts = new TreeMap<>();
        for (String row : this.pattern) {
            for (char symbol : row.toCharArray()) {
                if (!isEmptySymbol(symbol)) {
                    counts.merge(symbol, 1, Integer::sum);
                }
            }
        }
        return counts;
    }

    public Map<Character, Ingredient> key() {
        return this.key;
    }

    @Override
    public boolean matches(AlloyTableInput input, Level level) {
        // The offset itself is discarded; a match only needs some position where the pattern fits.
        return this.matchOffset(input) != null;
    }

    @Override
    public ItemStack assemble(AlloyTableInput input) {
        // The input is ignored: each call creates a new stack from the result template, the same
        // stack resultPreview gives.
        return this.result.create();
    }

    public ItemStack resultPreview() {
        return this.result.create();
    }

    @Override
    public RecipeSerializer<AlloyTableRecipe> getSerializer() {
        return ModRecipes.ALLOY_TABLE_SERIALIZER.get();
    }

    @Override
    public RecipeType<AlloyTableRecipe> getType() {
        return ModRecipes.ALLOY_TABLE_TYPE.get();
    }

    @Override
    public boolean isSpecial() {
        // Marked special, NOT_PLACEABLE and with no displays, so the recipe book is given nothing
        // to show or fill in.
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
        return ModRecipes.ALLOY_TABLE_CATEGORY.get();
    }
}
