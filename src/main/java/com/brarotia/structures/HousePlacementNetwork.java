/*
 * Sets up the network channel for house placement, where one packet opens the preview on the
 * client and the other sends the confirmed placement back to the server.
 */
package com.brarotia.structures;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class HousePlacementNetwork {

    private static final String PROTOCOL = "1";
    /**
     * Client and server accept each other only when both report the same PROTOCOL string.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
        new ResourceLocation("brarotia", "house_placement"),
        () -> PROTOCOL, PROTOCOL::equals, PROTOCOL::equals
    );

    public static void register() {
        // Ids are assigned in call order, so both sides must register the packets in the same
        // order.
        int id = 0;
        CHANNEL.registerMessage(id++, OpenHousePlacementPacket.class,
            OpenHousePlacementPacket::encode,
            OpenHousePlacementPacket::new,
            OpenHousePlacementPacket::handle,
            Optional.of(NetworkDirection.PLAY_TO_CLIENT));

        CHANNEL.registerMessage(id++, ConfirmHousePlacementPacket.class,
            ConfirmHousePlacementPacket::encode,
            ConfirmHousePlacementPacket::new,
            ConfirmHousePlacementPacket::handle,
            Optional.of(NetworkDirection.PLAY_TO_SERVER));
    }
}
