/*
 * Channel that lets the server tell a client to open the administration hub. The packet has no
 * body: encoding writes nothing and decoding builds a fresh instance, so its arrival is the whole
 * message. It is sent by the /hub command after the admin check.
 */
package com.brarotia.hub;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

/** Canal "brarotia:hub" : un seul paquet, Serveur -> Client, qui ouvre le hub. */
public class HubNetwork {

    private static final String PROTOCOL_VERSION = "1";

    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("brarotia", "hub"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    public static void register() {
        // The encoder and decoder are empty lambdas because the packet holds no fields.
        CHANNEL.registerMessage(0, OpenHubPacket.class,
                (pkt, buf) -> {},
                buf -> new OpenHubPacket(),
                OpenHubPacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_CLIENT));
    }

    public static class OpenHubPacket {
        public static void handle(OpenHubPacket pkt, Supplier<NetworkEvent.Context> ctx) {
            // The work runs on the main thread, and the screen is opened only on the client dist,
            // so a dedicated server never touches client classes.
            ctx.get().enqueueWork(() ->
                    DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
                            Minecraft.m_91087_().m_91152_(new HubScreen())));
            ctx.get().setPacketHandled(true);
        }
    }
}
