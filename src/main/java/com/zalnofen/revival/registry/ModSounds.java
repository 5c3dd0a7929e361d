/*
 * Registers the mod's sound events: three per mob through one helper, plus two single sounds. All
 * are variable-range events, so how far each carries follows the volume it is played at.
 */
package com.zalnofen.revival.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModSounds {

  /**
   * Must stay above the mob and sound fields, because their initialisers call register on it while
   * the class initialises.
   */
  public static final DeferredRegister<SoundEvent> SOUNDS =
      DeferredRegister.create(Registries.SOUND_EVENT, "zalnofen_revival");

  /**
   * mob("troll") registers entity.troll.ambient, entity.troll.hurt and entity.troll.death, in that
   * order, so each mob adds three ids of this shape.
   */
  public static final MobSounds TROLL = mob("troll");
  public static final MobSounds DWARF = mob("dwarf");
  public static final MobSounds WIZARD = mob("wizard");
  public static final MobSounds GUARD_DINOSAUR = mob("guard_dinosaur");
  public static final MobSounds SEGWAY = mob("segway");
  public static final MobSounds SHADOW_EYE = mob("shadow_eye");
  public static final MobSounds EVIL_FAIRY = mob("evil_fairy");

  public static final DeferredHolder<SoundEvent, SoundEvent> GUARD_DINOSAUR_ALERT = sound("entity.guard_dinosaur.alert");
  public static final DeferredHolder<SoundEvent, SoundEvent> MINERAL_CONVERTER_CONVERT = sound("block.mineral_converter.convert");

  /** The ambient, hurt and death sounds of one mob. */
  public record MobSounds(
      DeferredHolder<SoundEvent, SoundEvent> ambient,
      DeferredHolder<SoundEvent, SoundEvent> hurt,
      DeferredHolder<SoundEvent, SoundEvent> death) {}

  private static MobSounds mob(String name) {
    String base = "entity." + name + ".";
    return new MobSounds(sound(base + "ambient"), sound(base + "hurt"), sound(base + "death"));
  }

  private static DeferredHolder<SoundEvent, SoundEvent> sound(String name) {
    return SOUNDS.register(name, id -> SoundEvent.createVariableRangeEvent(id));
  }

  private ModSounds() {}
}
