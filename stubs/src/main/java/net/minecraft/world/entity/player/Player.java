// Stand-in for Minecraft's Player: inventory, cooldowns, menus, stats and overlay messages.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.OptionalInt;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stat;
import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

public abstract class Player extends LivingEntity {
  private final Inventory inventory;
  private final Abilities abilities = new Abilities();
  private final ItemCooldowns cooldowns = new ItemCooldowns();
  private final Map<Object, Integer> stats = new HashMap<>();
  private final List<Component> overlayMessages = new ArrayList<>();
  public @Nullable AbstractContainerMenu containerMenu;
  private boolean shiftKeyDown;

  protected Player(Level level) {
    this(level, null);
  }

  protected Player(Level level, @Nullable Player shared) {
    super(EntityType.PLAYER, level);
    this.inventory = shared == null ? new Inventory(this) : shared.inventory;
  }

  @Override
  protected void defineSynchedData(SynchedEntityData.Builder builder) {
  }

  @Override
  public void tick() {
    super.tick();
    cooldowns.tick();
  }

  public Inventory getInventory() {
    return inventory;
  }

  public Abilities getAbilities() {
    return abilities;
  }

  public ItemCooldowns getCooldowns() {
    return cooldowns;
  }

  public boolean isCreative() {
    return abilities.instabuild;
  }

  public boolean hasInfiniteMaterials() {
    return abilities.instabuild;
  }

  public void setShiftKeyDown(boolean shiftKeyDown) {
    this.shiftKeyDown = shiftKeyDown;
  }

  public boolean isShiftKeyDown() {
    return shiftKeyDown;
  }

  public boolean isSecondaryUseActive() {
    return shiftKeyDown;
  }

  @Override
  public boolean canAttack(LivingEntity target) {
    return true;
  }

  @Override
  public ItemStack getItemInHand(InteractionHand hand) {
    return hand == InteractionHand.MAIN_HAND ? inventory.getSelectedItem() : inventory.getItem(Inventory.SLOT_OFFHAND);
  }

  @Override
  public void setItemInHand(InteractionHand hand, ItemStack stack) {
    inventory.setItem(hand == InteractionHand.MAIN_HAND ? inventory.getSelectedSlot() : Inventory.SLOT_OFFHAND, stack);
  }

  public OptionalInt openMenu(@Nullable MenuProvider provider) {
    return OptionalInt.empty();
  }

  public void closeContainer() {
    if (containerMenu != null) {
      containerMenu.removed(this);
    }
    // Left null here, while Minecraft's Player falls back to its own inventory menu, so
    // containerMenu is never null there.
    containerMenu = null;
  }

  public boolean canInteractWithBlock(BlockPos pos, double reach) {
    double range = 4.5 + reach;
    // Measures to the block centre with a fixed 4.5 range, while Minecraft's Player measures to
    // the block's box and uses its block-interaction-range attribute.
    return Vec3.atCenterOf(pos).distanceToSqr(getEyePosition()) < range * range;
  }

  public InteractionResult interactOn(Entity entity, InteractionHand hand) {
    // Only the entity's own interact is tried here, while Minecraft's version then offers the held
    // item to living targets.
    return entity.interact(this, hand);
  }

  public void sendOverlayMessage(Component message) {
    overlayMessages.add(message);
  }

  public List<Component> overlayMessages() {
    return overlayMessages;
  }

  public void awardStat(Stat<?> stat) {
    stats.merge(stat, 1, Integer::sum);
  }

  public void awardStat(Identifier stat) {
    stats.merge(stat, 1, Integer::sum);
  }

  public int getStat(Object stat) {
    return stats.getOrDefault(stat, 0);
  }

  public @Nullable ItemEntity drop(ItemStack stack, boolean randomly) {
    if (stack.isEmpty()) {
      return null;
    }
    // randomly is ignored, and the item gets no throw motion or pickup delay, unlike Minecraft's
    // drop.
    ItemEntity item = new ItemEntity(level(), getX(), getEyeY() - 0.3, getZ(), stack);
    level().addFreshEntity(item);
    return item;
  }

  @Override
  public SoundSource getSoundSource() {
    return SoundSource.PLAYERS;
  }
}
