// Stand-in for Minecraft's SpawnPlacementType: where a natural spawn may stand.
package net.minecraft.world.entity;

/**
 * Declares no methods, unlike Minecraft's, which checks spawn positions.
 */
public interface SpawnPlacementType {
}
