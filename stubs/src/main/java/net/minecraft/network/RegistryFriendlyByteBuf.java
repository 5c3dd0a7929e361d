// Stand-in for Minecraft's RegistryFriendlyByteBuf (net.minecraft.network): a tiny growable byte buffer.
package net.minecraft.network;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class RegistryFriendlyByteBuf {
  private byte[] bytes = new byte[64];
  private int readIndex;
  private int writeIndex;

  public RegistryFriendlyByteBuf() {
  }

  public void writeVarInt(int value) {
    while ((value & ~0x7F) != 0) {
      writeByte((value & 0x7F) | 0x80);
      value >>>= 7;
    }
    writeByte(value);
  }

  public int readVarInt() {
    int value = 0;
    for (int i = 0; i < 5; i++) {
      int b = readByte();
      value |= (b & 0x7F) << (7 * i);
      if ((b & 0x80) == 0)
        return value;
    }
    throw new IllegalStateException("VarInt too big");
  }

  public void writeUtf(String s) {
    byte[] utf = s.getBytes(StandardCharsets.UTF_8);
    writeVarInt(utf.length);
    for (byte b : utf)
      writeByte(b);
  }

  public String readUtf() {
    int length = readVarInt();
    // Only the length against unread bytes is checked; Minecraft also caps strings at 32767
    // characters.
    if (length < 0 || length > writeIndex - readIndex)
      throw new IllegalStateException("Bad string length " + length);
    String s = new String(bytes, readIndex, length, StandardCharsets.UTF_8);
    readIndex += length;
    return s;
  }

  private void writeByte(int b) {
    if (writeIndex == bytes.length)
      bytes = Arrays.copyOf(bytes, bytes.length * 2);
    bytes[writeIndex++] = (byte) b;
  }

  private int readByte() {
    if (readIndex >= writeIndex)
      throw new IllegalStateException("Buffer underflow");
    return bytes[readIndex++] & 0xFF;
  }
}
