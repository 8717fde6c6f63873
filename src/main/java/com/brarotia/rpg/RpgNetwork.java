/*
 * Creates the mod's single SimpleChannel and registers the four RPG packet types with their
 * encoder, decoder, handler and allowed direction.
 */
package com.brarotia.rpg;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * Network channel for the RPG system.
 */
public class RpgNetwork {

    private static final String PROTOCOL = "1";
    /**
     * Both acceptance predicates require an exact match with PROTOCOL, so a side reporting any
     * other version is refused.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("brarotia", "rpg"),
            () -> PROTOCOL,
            v -> PROTOCOL.equals(v),
            v -> PROTOCOL.equals(v)
    );

    /**
     * Must run before any packet is sent. The RequestRpgDataPacket entry has no payload: its
     * encoder writes nothing and its decoder builds an empty instance.
     */
    public static void register() {
        // Message ids come from this counter in registration order, so both sides must register
        // the same packets in the same order. Inserting one in the middle shifts every later id.
        int id = 0;

        // Client → Server: request RPG data (opens the screen)
        CHANNEL.registerMessage(
                id++,
                RequestRpgDataPacket.class,
                (pkt, buf) -> {},
                buf -> new RequestRpgDataPacket(),
                RequestRpgDataPacket::handle,
                java.util.Optional.of(NetworkDirection.PLAY_TO_SERVER));

        // Server → Client: send skill data
        CHANNEL.registerMessage(
                id++,
                OpenRpgScreenPacket.class,
                OpenRpgScreenPacket::encode,
                OpenRpgScreenPacket::new,
                OpenRpgScreenPacket::handle,
                java.util.Optional.of(NetworkDirection.PLAY_TO_CLIENT));

        // Client → Server: level up a skill
        CHANNEL.registerMessage(
                id++,
                RpgLevelUpPacket.class,
                RpgLevelUpPacket::encode,
                RpgLevelUpPacket::new,
                RpgLevelUpPacket::handle,
                java.util.Optional.of(NetworkDirection.PLAY_TO_SERVER));

        // Client → Server: refund a level
        CHANNEL.registerMessage(
                id++,
                RpgRefundPacket.class,
                RpgRefundPacket::encode,
                RpgRefundPacket::new,
                RpgRefundPacket::handle,
                java.util.Optional.of(NetworkDirection.PLAY_TO_SERVER));
    }
}
