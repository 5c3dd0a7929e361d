// Stand-in for Minecraft's ProblemReporter: where saving and loading report problems; these are dropped.
package net.minecraft.util;

public interface ProblemReporter {
  ProblemReporter DISCARDING = new ProblemReporter() {};
}
