// Stand-in for Minecraft's RandomState: the noise settings of a world; nothing is held.
package net.minecraft.world.level.levelgen;

public class RandomState {
}
