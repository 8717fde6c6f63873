// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Set<UUID> ops = new HashSet<>();

    public List<ServerPlayer> m_11314_() { return players; }

    public ServerPlayer m_11255_(String name) {
        for (ServerPlayer p : players) {
            if (p.m_7755_().getString().equalsIgnoreCase(name)) return p;
        }
        return null;
    }

    public ServerPlayer m_11259_(UUID id) {
        for (ServerPlayer p : players) {
            if (p.m_20148_().equals(id)) return p;
        }
        return null;
    }

    /** respawn: the stand-in brings the same player object back to life, then fires PlayerRespawnEvent. */
    public ServerPlayer m_11236_(ServerPlayer player, boolean keepAllPlayerData) {
        // keepAllPlayerData only reaches the event; inventory, position and other state stay as
        // they were.
        player.revive();
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player, keepAllPlayerData));
        return player;
    }

    public boolean isOp(UUID id) { return ops.contains(id); }

    public void setOp(UUID id, boolean op) {
        if (op) ops.add(id);
        else ops.remove(id);
    }
}
