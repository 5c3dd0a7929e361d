// Stand-in for Minecraft's Advancement: the names of the criteria it needs.
package net.minecraft.advancements;

import java.util.Set;

/**
 * Holds only criterion names; the real record also has parent, display, rewards and requirements.
 */
public record Advancement(Set<String> criteria) {}
