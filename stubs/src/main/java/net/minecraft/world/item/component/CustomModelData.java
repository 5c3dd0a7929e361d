// Stand-in for Minecraft's CustomModelData: lists of values that item models select on.
package net.minecraft.world.item.component;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

public record CustomModelData(List<Float> floats, List<Boolean> flags, List<String> strings, List<Integer> colors) {
  public static final Codec<CustomModelData> CODEC = RecordCodecBuilder.create(i -> i.group(
      Codec.FLOAT.listOf().optionalFieldOf("floats", List.of()).forGetter(CustomModelData::floats),
      Codec.BOOL.listOf().optionalFieldOf("flags", List.of()).forGetter(CustomModelData::flags),
      Codec.STRING.listOf().optionalFieldOf("strings", List.of()).forGetter(CustomModelData::strings),
      Codec.INT.listOf().optionalFieldOf("colors", List.of()).forGetter(CustomModelData::colors)
  ).apply(i, CustomModelData::new));
}
