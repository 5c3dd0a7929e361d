// Stand-in for Minecraft's PotionContents: which potion a bottle holds.
package net.minecraft.world.item.alchemy;

import com.mojang.serialization.Codec;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Stores just the potion's name, not the potion holder, colour and effects that vanilla keeps.
 */
public record PotionContents(String potion) {
  public static final Codec<PotionContents> CODEC = Codec.STRING.xmap(PotionContents::new, PotionContents::potion);

  public static ItemStack createItemStack(Item item, Holder<Potion> potion) {
    ItemStack stack = new ItemStack(item);
    stack.set(DataComponents.POTION_CONTENTS, new PotionContents(potion.value().name()));
    return stack;
  }
}
