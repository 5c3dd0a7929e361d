// Stand-in for FML's common setup event; queued work runs when the loader finishes the event.
package net.neoforged.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;

import net.neoforged.bus.api.Event;

public class FMLCommonSetupEvent extends Event {
  private final List<Runnable> work = new ArrayList<>();

  /**
   * Void here; NeoForge returns a CompletableFuture.
   */
  public void enqueueWork(Runnable runnable) {
    work.add(runnable);
  }

  public void runQueuedWork() {
    work.forEach(Runnable::run);
  }
}
