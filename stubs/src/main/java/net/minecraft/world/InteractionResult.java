// Stand-in for Minecraft's InteractionResult: what a use did.
package net.minecraft.world;

public enum InteractionResult {
  SUCCESS,
  SUCCESS_SERVER,
  CONSUME,
  FAIL,
  PASS;

}
