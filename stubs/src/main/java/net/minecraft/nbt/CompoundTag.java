// Stand-in for Minecraft's CompoundTag: named saved values, kept as a JSON object.
package net.minecraft.nbt;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

public final class CompoundTag {
  public static final Codec<CompoundTag> CODEC = new Codec<>() {
    @Override
    public DataResult<CompoundTag> decode(JsonElement json) {
      return json.isJsonObject() ? DataResult.success(new CompoundTag(json.getAsJsonObject().deepCopy()))
          : DataResult.error(() -> "Not an object: " + json);
    }

    @Override
    public DataResult<JsonElement> encode(CompoundTag tag) {
      return DataResult.success(tag.json.deepCopy());
    }
  };

  private final JsonObject json;

  public CompoundTag() {
    this(new JsonObject());
  }

  private CompoundTag(JsonObject json) {
    this.json = json;
  }

  public JsonObject json() {
    return json;
  }
}
