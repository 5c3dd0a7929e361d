/*
 * Gives each test a server, a level and a player standing in it, along with helpers to advance
 * time and to save and reload data. Tests build one per instance, drive entities through tick(),
 * and round-trip saved state by writing into output() and reading it back through input().
 */
package com.zalnofen.revival;

import com.zalnofen.revival.client.ZalnoFenRevivalClient;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.ProblemReporter;
import net.minecraft.world.level.storage.TagValueInput;
import net.minecraft.world.level.storage.TagValueOutput;
import net.minecraft.world.level.storage.ValueInput;
import net.neoforged.fml.ModLoader;

/** The mod loaded once, as the host loads it, and a fresh level with a joined player for each test. */
public final class TestGame {
    public final MinecraftServer server;
    public final ServerLevel level;
    public final ServerPlayer player;

    public TestGame() {
        this.server = load().server();
        this.level = server.createLevel();
        this.player = new ServerPlayer(server, level);
        // Stands the player in the centre of column (0, 0) at height 64. Tests place mobs relative
        // to x 0.5, z 0.5.
        player.snapTo(0.5, 64, 0.5);
        level.addFreshEntity(player);
        Minecraft.getInstance().join(player);
    }

    public static ModLoader load() {
        return ModLoader.load(ZalnoFenRevival.class, ZalnoFenRevivalClient.class);
    }

    /** An empty output to save into, as the host makes one. */
    public TagValueOutput output() {
        return TagValueOutput.createWithContext(ProblemReporter.DISCARDING, level.registryAccess());
    }

    /** What was saved into the output, to load from. */
    public ValueInput input(TagValueOutput saved) {
        // buildResult turns the output into its saved tag. Problems on both the save and load side
        // go to a discarding reporter, so they do not fail a test.
        return TagValueInput.create(ProblemReporter.DISCARDING, level.registryAccess(), saved.buildResult());
    }

    /** Runs the level for the given number of ticks. */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            level.tick();
        }
    }
}
