package com.brarotia;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import standin.Host;
import standin.Launcher;

/** Boots the mod once per test JVM through the launcher's own start, with alice (operator) and bob. */
public final class Game {
    private Game() {}

    public static MinecraftServer start() {
        // Boots only once, with two players; later calls reuse the running server.
        if (Host.server() == null) Host.start("alice", "bob");
        return Host.server();
    }

    public static ServerPlayer player(String name) {
        start();
        return Host.player(name);
    }

    /** Runs launcher input lines and returns what they printed. */
    public static List<String> run(String... lines) {
        start();
        // Remembers the log size, so only lines printed by these inputs come back.
        int from = Host.LOG.size();
        for (String line : lines) Launcher.run(line);
        // A copy, so later log lines do not change the returned list.
        return new ArrayList<>(Host.LOG.subList(from, Host.LOG.size()));
    }

    /** What was printed since the given log size. */
    public static List<String> since(int from) {
        // A copy of the lines printed since from, unaffected by later logging.
        return new ArrayList<>(Host.LOG.subList(from, Host.LOG.size()));
    }
}
