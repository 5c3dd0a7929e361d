// Stand-in for Minecraft's ValueOutput: saved data written into a JSON object.
package net.minecraft.world.level.storage;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;

public class ValueOutput {
  private final JsonObject json;

  ValueOutput(JsonObject json) {
    this.json = json;
  }

  public JsonObject json() {
    return json;
  }

  public void putInt(String key, int value) {
    json.addProperty(key, value);
  }

  public void putLong(String key, long value) {
    json.addProperty(key, value);
  }

  public void putFloat(String key, float value) {
    json.addProperty(key, value);
  }

  public void putDouble(String key, double value) {
    json.addProperty(key, value);
  }

  public void putBoolean(String key, boolean value) {
    json.addProperty(key, value);
  }

  public void putString(String key, String value) {
    json.addProperty(key, value);
  }

  public <T> void store(String key, Codec<T> codec, T value) {
    // A value the codec can't encode is skipped without notice; Minecraft's output reports it to
    // its problem reporter.
    codec.encodeStart(JsonOps.INSTANCE, value).result().ifPresent(encoded -> json.add(key, encoded));
  }

  public ValueOutput child(String key) {
    JsonObject child = new JsonObject();
    json.add(key, child);
    return new ValueOutput(child);
  }

  public ListOutput childrenList(String key) {
    JsonArray array = new JsonArray();
    json.add(key, array);
    return () -> {
      JsonObject child = new JsonObject();
      array.add(child);
      return new ValueOutput(child);
    };
  }

  public interface ListOutput {
    ValueOutput addChild();
  }
}
