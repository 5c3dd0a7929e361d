// Stand-in for Mojang's codec library (com.mojang.serialization): marker saying "codecs work on Gson JSON".
package com.mojang.serialization;

/**
 * Empty here; the real JsonOps is the DynamicOps through which codecs read and write Gson.
 */
public final class JsonOps {
  public static final JsonOps INSTANCE = new JsonOps();

  private JsonOps() {
  }
}
