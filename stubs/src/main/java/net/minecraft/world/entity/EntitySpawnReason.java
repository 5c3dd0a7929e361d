// Stand-in for Minecraft's EntitySpawnReason: why an entity appears.
package net.minecraft.world.entity;

/**
 * Fewer constants than Minecraft's enum, which also has reasons such as DISPENSER and PATROL.
 */
public enum EntitySpawnReason {
  NATURAL,
  CHUNK_GENERATION,
  SPAWNER,
  STRUCTURE,
  BREEDING,
  MOB_SUMMONED,
  COMMAND,
  SPAWN_ITEM_USE,
  CONVERSION,
  BUCKET,
  TRIGGERED,
  LOAD
}
