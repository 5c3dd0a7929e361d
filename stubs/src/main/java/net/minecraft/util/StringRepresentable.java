// Stand-in for Minecraft's StringRepresentable (net.minecraft.util): values with a serialized name, and an enum codec.
package net.minecraft.util;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.function.Supplier;

public interface StringRepresentable {
  String getSerializedName();

  static <E extends Enum<E> & StringRepresentable> Codec<E> fromEnum(Supplier<E[]> values) {
    return Codec.STRING.comapFlatMap(name -> {
      for (E e : values.get())
        if (e.getSerializedName().equals(name))
          return DataResult.success(e);
      return DataResult.error(() -> "Unknown element name: " + name);
    }, StringRepresentable::getSerializedName);
  }
}
