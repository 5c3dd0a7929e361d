// Stand-in for Minecraft's ValueInput: saved data read from a JSON object.
package net.minecraft.world.level.storage;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class ValueInput {
  private final JsonObject json;

  ValueInput(JsonObject json) {
    this.json = json;
  }

  public JsonObject json() {
    return json;
  }

  private Optional<JsonElement> primitive(String key) {
    JsonElement element = json.get(key);
    return element != null && element.isJsonPrimitive() ? Optional.of(element) : Optional.empty();
  }

  public int getIntOr(String key, int fallback) {
    return getInt(key).orElse(fallback);
  }

  public Optional<Integer> getInt(String key) {
    return primitive(key).filter(e -> e.getAsJsonPrimitive().isNumber()).map(JsonElement::getAsInt);
  }

  public Optional<Long> getLong(String key) {
    return primitive(key).filter(e -> e.getAsJsonPrimitive().isNumber()).map(JsonElement::getAsLong);
  }

  public float getFloatOr(String key, float fallback) {
    return primitive(key).filter(e -> e.getAsJsonPrimitive().isNumber()).map(JsonElement::getAsFloat).orElse(fallback);
  }

  public double getDoubleOr(String key, double fallback) {
    return primitive(key).filter(e -> e.getAsJsonPrimitive().isNumber()).map(JsonElement::getAsDouble).orElse(fallback);
  }

  public boolean getBooleanOr(String key, boolean fallback) {
    // Only a JSON boolean counts here; Minecraft stores booleans as bytes, so a stored non-zero
    // number reads as true there.
    return primitive(key).filter(e -> e.getAsJsonPrimitive().isBoolean()).map(JsonElement::getAsBoolean).orElse(fallback);
  }

  public Optional<String> getString(String key) {
    return primitive(key).filter(e -> e.getAsJsonPrimitive().isString()).map(JsonElement::getAsString);
  }

  public <T> Optional<T> read(String key, Codec<T> codec) {
    JsonElement element = json.get(key);
    // A value the codec can't parse gives empty with nothing reported; Minecraft's input reports
    // it to its problem reporter.
    return element == null ? Optional.empty() : codec.parse(JsonOps.INSTANCE, element).result();
  }

  public Optional<ValueInput> child(String key) {
    JsonElement element = json.get(key);
    return element != null && element.isJsonObject() ? Optional.of(new ValueInput(element.getAsJsonObject())) : Optional.empty();
  }

  public List<ValueInput> childrenListOrEmpty(String key) {
    List<ValueInput> children = new ArrayList<>();
    JsonElement element = json.get(key);
    if (element != null && element.isJsonArray()) {
      element.getAsJsonArray().forEach(e -> {
        if (e.isJsonObject()) {
          children.add(new ValueInput(e.getAsJsonObject()));
        }
      });
    }
    return children;
  }
}
