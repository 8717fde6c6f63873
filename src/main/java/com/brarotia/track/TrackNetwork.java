/*
 * Creates the tracker's network channel and registers its two messages: the request from client to
 * server, which carries no bytes, and the player data reply from server to client. register must
 * run before either packet is used. Ids are assigned in call order, so reordering the calls
 * changes the ids on both sides.
 */
package com.brarotia.track;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * Registers the track client↔server packets.
 *
 * Packet IDs:
 *   0  RequestPlayersDataPacket  (PLAY_TO_SERVER) — client requests all player data
 *   1  PlayersDataPacket   (PLAY_TO_CLIENT) — server sends everything in one shot
 */
public class TrackNetwork {

    private static final String PROTOCOL = "1";

    /**
     * Both version checks accept only the same protocol string, so a peer with a different
     * PROTOCOL value is refused; it needs changing whenever a packet layout changes.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("brarotia", "track"),
            () -> PROTOCOL,
            PROTOCOL::equals,
            PROTOCOL::equals
    );

    public static void register() {
        int id = 0;
        // The request encoder writes nothing and the decoder just builds a new instance, since the
        // request has no fields.
        CHANNEL.registerMessage(id++,
                RequestPlayersDataPacket.class,
                (pkt, buf) -> {},
                buf -> new RequestPlayersDataPacket(),
                RequestPlayersDataPacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_SERVER));

        CHANNEL.registerMessage(id++,
                PlayersDataPacket.class,
                PlayersDataPacket::encode,
                PlayersDataPacket::new,
                PlayersDataPacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_CLIENT));
    }
}
