// Stand-in for Minecraft's StreamCodec (net.minecraft.network.codec): reads and writes a value on a network buffer.
package net.minecraft.network.codec;

public interface StreamCodec<B, V> {
  V decode(B buf);

  void encode(B buf, V value);
}
