// Stand-in for Minecraft's TypedEntityData: an entity's saved data with its type, as an item carries it.
package net.minecraft.world.item.component;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.ProblemReporter;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.storage.TagValueInput;

public final class TypedEntityData<T> {
  private final T type;
  private final CompoundTag tag;

  private TypedEntityData(T type, CompoundTag tag) {
    this.type = type;
    this.tag = tag;
  }

  public static <T> TypedEntityData<T> of(T type, CompoundTag tag) {
    return new TypedEntityData<>(type, tag);
  }

  public static <T> Codec<TypedEntityData<T>> codec(Codec<T> idCodec) {
    return RecordCodecBuilder.create(i -> i.group(idCodec.fieldOf("id").forGetter(d -> d.type),
        CompoundTag.CODEC.fieldOf("data").forGetter(d -> d.tag)).apply(i, TypedEntityData::new));
  }

  /** Loads the saved data into the entity, which keeps its own UUID. */
  public void loadInto(Entity entity) {
    UUID uuid = entity.getUUID();
    // Loads the saved tag by itself, where vanilla first merges it into the entity's current save
    // data.
    entity.load(TagValueInput.create(ProblemReporter.DISCARDING, entity.registryAccess(), tag));
    entity.setUUID(uuid);
  }
}
