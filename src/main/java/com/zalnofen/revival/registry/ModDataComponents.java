/*
 * Registers one item data component under the zalnofen_revival namespace: a string value that is
 * saved with Codec.STRING and synced to clients as UTF-8.
 */
package com.zalnofen.revival.registry;

import com.mojang.serialization.Codec;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModDataComponents {

  /**
   * STAFF_ELEMENT resolves only after this register has run during registry setup, so reading it
   * earlier fails.
   */
  public static final DeferredRegister.DataComponents COMPONENTS =
      DeferredRegister.createDataComponents(
          Registries.DATA_COMPONENT_TYPE, "zalnofen_revival");

  /** The element bound to the staff. */
  public static final DeferredHolder<DataComponentType<?>, DataComponentType<String>> STAFF_ELEMENT =
      COMPONENTS.registerComponentType(
          "staff_element",
          b -> b.persistent(Codec.STRING).networkSynchronized(ByteBufCodecs.STRING_UTF8));

  private ModDataComponents() {}
}
