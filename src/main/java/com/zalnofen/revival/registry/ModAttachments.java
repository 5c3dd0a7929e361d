package com.zalnofen.revival.registry;

import com.mojang.serialization.Codec;

import java.util.function.Supplier;

import net.minecraft.network.codec.ByteBufCodecs;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class ModAttachments {

  /**
   * Entries register under the zalnofen_revival namespace. The learned-elements mask starts at
   * 0, is saved under "mask", survives death and syncs as a varint.
   */
  public static final DeferredRegister<AttachmentType<?>> ATTACHMENTS =
      DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, "zalnofen_revival");

  /** Bitmask of learned elements. */
  public static final Supplier<AttachmentType<Integer>> LEARNED_ELEMENTS =
      ATTACHMENTS.register(
          "learned_elements",
          () ->
              AttachmentType.builder(() -> 0)
                  .serialize(Codec.INT.fieldOf("mask"))
                  .copyOnDeath()
                  .sync(ByteBufCodecs.VAR_INT)
                  .build());

  private ModAttachments() {}
}
