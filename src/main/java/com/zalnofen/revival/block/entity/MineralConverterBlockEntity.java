/*
 * Holds a three-slot container with one input slot and two output slots, and turns one input item
 * into money and coin outputs chosen by a matching recipe. convert() looks up the recipe through a
 * cached recipe check on the server level, confirms both results fit, adds them, consumes one
 * input item, marks the entity changed and plays a sound. The anonymous ContainerData recomputes
 * money, coin and a ready flag from the current recipe on every read and is handed to the menu.
 * Side access lets automation insert into the input from every face except down, and pull the
 * outputs from below.
 */
package com.zalnofen.revival.block.entity;

import com.zalnofen.revival.config.RevivalConfig;
import com.zalnofen.revival.menu.MineralConverterMenu;
import com.zalnofen.revival.recipe.MineralConverterInput;
import com.zalnofen.revival.recipe.MineralConverterRecipe;
import com.zalnofen.revival.registry.ModBlockEntities;
import com.zalnofen.revival.registry.ModItems;
import com.zalnofen.revival.registry.ModRecipes;
import com.zalnofen.revival.registry.ModSounds;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jspecify.annotations.Nullable;

/**
 * Mineral Converter state: one input valuable (via {@link MineralConverterRecipe}) → money + coin.
 */
public class MineralConverterBlockEntity extends BaseContainerBlockEntity implements WorldlyContainer {
    /**
     * Indices into the items list. SLOT_COUNT sizes that list and is reported as the container
     * size.
     */
    public static final int SLOT_INPUT = 0;
    public static final int SLOT_MONEY = 1;
    public static final int SLOT_COIN = 2;
    public static final int SLOT_COUNT = 3;

    /**
     * Indices accepted by data.get. DATA_COUNT is what getCount reports, so the menu syncs exactly
     * these three values.
     */
    public static final int DATA_MONEY = 0;
    public static final int DATA_COIN = 1;
    public static final int DATA_READY = 2;
    public static final int DATA_COUNT = 3;

    /**
     * Returned by getSlotsForFace. The down face sees only the outputs, and every other face sees
     * only the input.
     */
    private static final int[] SLOTS_IN = new int[]{SLOT_INPUT};
    private static final int[] SLOTS_OUT = new int[]{SLOT_MONEY, SLOT_COIN};

    private NonNullList<ItemStack> items = NonNullList.withSize(SLOT_COUNT, ItemStack.EMPTY);
    /**
     * Created once in the constructor and reused, so repeated lookups for the same input can skip
     * a full recipe search.
     */
    private final RecipeManager.CachedCheck<MineralConverterInput, MineralConverterRecipe> quickCheck;

    /**
     * Each get performs its own recipe lookup, so one sync of all three values does three lookups.
     * set is a no-op because the values are derived from the input stack and the output slots, not
     * stored.
     */
    private final ContainerData data = new ContainerData() {
        @Override
        public int get(int index) {
            Optional<MineralConverterRecipe> recipe = currentRecipe();
            return switch (index) {
                case DATA_MONEY -> recipe.map(MineralConverterRecipe::money).orElse(0);
                case DATA_COIN -> recipe.map(MineralConverterRecipe::coin).orElse(0);
                // Ready is 1 only when a recipe matches and both outputs fit, which is the same
                // test convert() applies before acting.
                case DATA_READY -> recipe.isPresent() && hasRoomFor(recipe.get()) ? 1 : 0;
                default -> 0;
            };
        }

        @Override
        public void set(int index, int value) {
            // read-only: values are computed from the current recipe
        }

        @Override
        public int getCount() {
            return DATA_COUNT;
        }
    };

    public MineralConverterBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.MINERAL_CONVERTER.get(), pos, state);
        this.quickCheck = RecipeManager.createCheck(ModRecipes.MINERAL_CONVERTER_TYPE.get());
    }

    /**
     * Returns empty when the input is empty or the level is not a ServerLevel, including a null
     * level. Client-side reads of data therefore see zeros.
     */
    private Optional<MineralConverterRecipe> currentRecipe() {
        ItemStack stack = items.get(SLOT_INPUT);
        if (stack.isEmpty() || !(level instanceof ServerLevel serverLevel)) {
            return Optional.empty();
        }
        return quickCheck.getRecipeFor(new MineralConverterInput(stack), serverLevel).map(RecipeHolder::value);
    }

    private boolean hasRoomFor(MineralConverterRecipe recipe) {
        return fits(items.get(SLOT_MONEY), recipe.moneyResult()) && fits(items.get(SLOT_COIN), recipe.coinResult());
    }

    /**
     * An empty result or an empty slot always fits. Otherwise the item and components must match
     * and the sum must stay within the slot's max stack size. For example, 60 in a 64-stack slot
     * plus a result of 5 gives 65, so it does not fit.
     */
    private static boolean fits(ItemStack slot, ItemStack result) {
        if (result.isEmpty()) {
            return true;
        }
        if (slot.isEmpty()) {
            return true;
        }
        return ItemStack.isSameItemSameComponents(slot, result)
                && slot.getCount() + result.getCount() <= slot.getMaxStackSize();
    }

    /**
     * Attempts one conversion. Returns {@code true} when the recipe was applied.
     */
    public boolean convert() {
        // With the config switch off, nothing changes and the caller sees false.
        if (!RevivalConfig.MINERAL_CONVERTER_ENABLED.get()) {
            return false;
        }

        Optional<MineralConverterRecipe> found = currentRecipe();
        // Room is checked before any slot is touched, so a conversion never delivers only one of
        // the two results.
        if (found.isEmpty() || !hasRoomFor(found.get())) {
            return false;
        }

        MineralConverterRecipe recipe = found.get();
        add(SLOT_MONEY, recipe.moneyResult());
        add(SLOT_COIN, recipe.coinResult());
        // Exactly one input item is consumed per conversion, regardless of the stack size.
        items.get(SLOT_INPUT).shrink(1);
        setChanged();
        if (level != null) {
            level.playSound(
                    null,
                    worldPosition,
                    ModSounds.MINERAL_CONVERTER_CONVERT.get(),
                    SoundSource.BLOCKS,
                    0.8f,
                    0.9f + level.getRandom().nextFloat() * 0.2f);
        }
        return true;
    }

    /**
     * The result is copied into an empty slot so that later growing or shrinking the slot cannot
     * alter the recipe's own result stack. A non-empty slot is grown in place, relying on fits
     * having already confirmed the item matches and has room.
     */
    private void add(int slot, ItemStack result) {
        if (result.isEmpty()) {
            return;
        }
        ItemStack current = items.get(slot);
        if (current.isEmpty()) {
            items.set(slot, result.copy());
        } else {
            current.grow(result.getCount());
        }
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        // A fresh empty list is used so that slots absent from the saved data load as empty
        // instead of keeping stacks from before the load.
        this.items = NonNullList.withSize(SLOT_COUNT, ItemStack.EMPTY);
        ContainerHelper.loadAllItems(input, this.items);
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        ContainerHelper.saveAllItems(output, this.items);
    }

    @Override
    protected Component getDefaultName() {
        return Component.translatable("container.zalnofen_revival.mineral_converter");
    }

    @Override
    protected NonNullList<ItemStack> getItems() {
        return items;
    }

    @Override
    protected void setItems(NonNullList<ItemStack> items) {
        this.items = items;
    }

    @Override
    protected AbstractContainerMenu createMenu(int containerId, Inventory inventory) {
        return new MineralConverterMenu(containerId, inventory, this, data);
    }

    @Override
    public int getContainerSize() {
        return SLOT_COUNT;
    }

    @Override
    public boolean canPlaceItem(int slot, ItemStack stack) {
        // The input rejects money and coin items. Output slots refuse all placement, and this also
        // governs insertion through faces.
        if (slot == SLOT_INPUT) {
            return !stack.is(ModItems.MONEY.get()) && !stack.is(ModItems.COIN.get());
        }
        return false;
    }

    @Override
    public int[] getSlotsForFace(Direction side) {
        return side == Direction.DOWN ? SLOTS_OUT : SLOTS_IN;
    }

    @Override
    public boolean canPlaceItemThroughFace(int slot, ItemStack stack, @Nullable Direction side) {
        return canPlaceItem(slot, stack);
    }

    @Override
    public boolean canTakeItemThroughFace(int slot, ItemStack stack, Direction side) {
        // The side is not checked here; which slots a face can reach is already limited by
        // getSlotsForFace.
        return slot == SLOT_MONEY || slot == SLOT_COIN;
    }
}
