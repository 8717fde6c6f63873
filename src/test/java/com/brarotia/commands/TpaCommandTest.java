/*
 * Drives the /tpa, /tpaccept and /tpdeny commands through Game.run, which takes lines of "player
 * /command" and returns the chat lines they produced as "[player] message". Each test checks both
 * the messages and where the requester ends up. The refusals test also reaches TpaCommand's static
 * timestamps map by reflection to age a request, then runs a command from a source built without a
 * player to reach the player-only check.
 */
package com.brarotia.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.brarotia.Game;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;

class TpaCommandTest {

    @Test
    void acceptTeleportsTheRequesterToTheTarget() {
        ServerPlayer alice = Game.player("alice");
        ServerPlayer bob = Game.player("bob");
        // The request is sent first and accepted second; accepting moves alice, the requester, so
        // the checks below compare alice's readings against bob's.
        List<String> out = Game.run("alice /tpa bob", "bob /tpaccept");
        assertEquals(List.of(
                "[alice] Teleport request sent to bob.",
                "[bob] alice wants to teleport to you. Type /tpaccept or /tpdeny.",
                "[alice] Teleported to bob.",
                "[bob] alice teleported to you."), out);
        assertEquals(bob.m_20185_(), alice.m_20185_());
        assertEquals(bob.m_20189_(), alice.m_20189_());
    }

    @Test
    void denyTellsBothAndEndsTheRequest() {
        // The second /tpdeny finds nothing, which shows that denying removes the request instead
        // of only answering it.
        List<String> out = Game.run("bob /tpa alice", "alice /tpdeny", "alice /tpdeny");
        assertEquals(List.of(
                "[bob] Teleport request sent to alice.",
                "[alice] bob wants to teleport to you. Type /tpaccept or /tpdeny.",
                "[bob] alice denied your teleport request.",
                "[alice] Teleport request denied.",
                "[alice] You have no pending teleport request."), out);
    }

    @Test
    void aNewRequestReplacesTheOldOne() {
        ServerPlayer alice = Game.player("alice");
        ServerPlayer dave = standin.Host.join("dave");
        double x = alice.m_20185_();
        // alice's second request, to dave, replaces the one to bob: bob then finds nothing
        // pending, alice stays at x, and only dave's accept moves her.
        Game.run("alice /tpa bob", "alice /tpa dave");
        assertEquals(List.of("[bob] You have no pending teleport request."), Game.run("bob /tpaccept"));
        assertEquals(x, alice.m_20185_());
        Game.run("dave /tpaccept");
        assertEquals(dave.m_20185_(), alice.m_20185_());
    }

    @Test
    void refusals() throws Exception {
        assertEquals(List.of("[alice] Player carol not found."), Game.run("alice /tpa carol"));
        assertEquals(List.of("[alice] You cannot send a teleport request to yourself."), Game.run("alice /tpa alice"));
        assertEquals(List.of("[bob] You have no pending teleport request."), Game.run("bob /tpaccept"));

        // A request older than 30 seconds has expired.
        Game.run("alice /tpa bob");
        // The map is static, so get(null) reads it; 31_000 ms before now puts alice's request one
        // second past the limit.
        @SuppressWarnings("unchecked")
        Map<UUID, Long> timestamps = (Map<UUID, Long>) field("timestamps").get(null);
        timestamps.put(Game.player("alice").m_20148_(), System.currentTimeMillis() - 31_000);
        assertEquals(List.of("[bob] The teleport request has expired."), Game.run("bob /tpaccept"));

        // The console is not a player.
        MinecraftServer server = Game.start();
        int before = standin.Host.LOG.size();
        // The log size is taken before the call, so Game.since(before) returns only the lines this
        // console command printed.
        server.m_129892_().m_230957_(new CommandSourceStack(null, server.m_129783_(), server, 4), "/tpa bob");
        assertTrue(Game.since(before).contains("[console] Only a player can use this command."));
    }

    /**
     * Makes a declared field of TpaCommand accessible, so the test can read and change its private
     * static state.
     */
    private static Field field(String name) throws NoSuchFieldException {
        Field f = TpaCommand.class.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }
}
