// Stand-in for Minecraft's NoneFeatureConfiguration: a feature with no settings.
package net.minecraft.world.level.levelgen.feature.configurations;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

public final class NoneFeatureConfiguration implements FeatureConfiguration {
  public static final NoneFeatureConfiguration INSTANCE = new NoneFeatureConfiguration();
  public static final Codec<NoneFeatureConfiguration> CODEC = new Codec<>() {
    @Override
    public DataResult<NoneFeatureConfiguration> decode(JsonElement json) {
      return DataResult.success(INSTANCE);
    }

    @Override
    public DataResult<JsonElement> encode(NoneFeatureConfiguration value) {
      return DataResult.success(new JsonObject());
    }
  };

  private NoneFeatureConfiguration() {}
}
