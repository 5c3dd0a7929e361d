// Stand-in for Minecraft's CustomData: saved data carried by an item, as JSON.
package net.minecraft.world.item.component;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public final class CustomData {
  public static final Codec<CustomData> CODEC = new Codec<>() {
    @Override
    public DataResult<CustomData> decode(JsonElement json) {
      return json.isJsonObject() ? DataResult.success(new CustomData(json.getAsJsonObject()))
          : DataResult.error(() -> "Not an object: " + json);
    }

    @Override
    public DataResult<JsonElement> encode(CustomData value) {
      return DataResult.success(value.json.deepCopy());
    }
  };

  private final JsonObject json;

  private CustomData(JsonObject json) {
    this.json = json;
  }

  public static CustomData of(ValueOutput output) {
    return new CustomData(output.json().deepCopy());
  }

  public ValueInput input() {
    return new ValueInput(json.deepCopy());
  }
}
