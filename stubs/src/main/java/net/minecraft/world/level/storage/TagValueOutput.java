// Stand-in for Minecraft's TagValueOutput: a ValueOutput that writes into a CompoundTag.
package net.minecraft.world.level.storage;

import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.ProblemReporter;

public final class TagValueOutput extends ValueOutput {
  private final CompoundTag tag;

  private TagValueOutput(CompoundTag tag) {
    super(tag.json());
    this.tag = tag;
  }

  /**
   * Reporter and registries go unused here; Minecraft reports encoding problems to the reporter.
   */
  public static TagValueOutput createWithContext(ProblemReporter reporter, RegistryAccess registries) {
    return new TagValueOutput(new CompoundTag());
  }

  public CompoundTag buildResult() {
    return tag;
  }
}
