// Stand-in for Minecraft's RegistryAccess: the registries saved data is read against; none are needed here.
package net.minecraft.core;

public interface RegistryAccess {
}
