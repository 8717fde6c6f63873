/*
 * Sets up one versioned channel with three message types: a data-free request to the server, an
 * open-settings message to the client, and a settings message back to the server.
 */
package com.brarotia.maudit;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class MauditNetwork {

    private static final String PROTOCOL = "1";

    /**
     * Both version checks compare for equality with "1", so any peer with a different string is
     * refused.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
        new ResourceLocation("brarotia", "maudit"),
        () -> PROTOCOL,
        PROTOCOL::equals,
        PROTOCOL::equals
    );

    /**
     * Ids follow registration order (0, 1, 2), so both sides must register in this order. The
     * request carries no data, hence its empty encoder.
     */
    public static void register() {
        int id = 0;
        CHANNEL.registerMessage(id++, RequestMauditSettingsPacket.class,
            (msg, buf) -> {},
            buf -> new RequestMauditSettingsPacket(),
            RequestMauditSettingsPacket::handle,
            Optional.of(NetworkDirection.PLAY_TO_SERVER));
        CHANNEL.registerMessage(id++, OpenMauditSettingsPacket.class,
            OpenMauditSettingsPacket::encode,
            OpenMauditSettingsPacket::new,
            OpenMauditSettingsPacket::handle,
            Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        CHANNEL.registerMessage(id++, MauditSettingsPacket.class,
            MauditSettingsPacket::encode,
            MauditSettingsPacket::new,
            MauditSettingsPacket::handle,
            Optional.of(NetworkDirection.PLAY_TO_SERVER));
    }
}
