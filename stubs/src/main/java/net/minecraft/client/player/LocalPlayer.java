// Stand-in for Minecraft's LocalPlayer: the client's copy of a server player, sharing its inventory and attachments.
package net.minecraft.client.player;

import java.util.function.Supplier;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.attachment.AttachmentType;

public class LocalPlayer extends Player {
  private final ServerPlayer server;

  public LocalPlayer(ClientLevel level, ServerPlayer server) {
    super(level, server);
    this.server = server;
    setUUID(server.getUUID());
  }

  public ServerPlayer server() {
    return server;
  }

  @Override
  public <T> T getData(AttachmentType<T> type) {
    // Attachments are read straight from the server player here, with none of the client-side
    // copies and syncing of NeoForge.
    return server.getData(type);
  }

  @Override
  public <T> T getData(Supplier<AttachmentType<T>> type) {
    return server.getData(type);
  }
}
