/*
 * Declares one SimpleChannel for the settings screen and registers its three packets. The client
 * asks for the settings, the server answers with the state to show, and the client sends the new
 * values back. Each registration fixes the direction the packet may travel.
 */
package com.brarotia.mobs;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class MobSettingsNetwork {

    private static final String PROTOCOL = "1";

    /**
     * Both sides accept only the exact version string "1", so a peer reporting any other string
     * fails the check.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("brarotia", "mob_settings"),
            () -> PROTOCOL,
            PROTOCOL::equals,
            PROTOCOL::equals
    );

    public static void register() {
        // Ids come from id++ in call order, 0, 1 and 2, so reordering or inserting a registration
        // changes the ids, and both ends must run the same code.
        int id = 0;

        // Client -> Server: le client demande les réglages actuels
        CHANNEL.registerMessage(
                id++,
                RequestMobSettingsPacket.class,
                (pkt, buf) -> {},
                buf -> new RequestMobSettingsPacket(),
                RequestMobSettingsPacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_SERVER)
        );

        // Server -> Client: le serveur envoie l'état actuel pour ouvrir l'ecran
        CHANNEL.registerMessage(
                id++,
                OpenMobSettingsPacket.class,
                OpenMobSettingsPacket::encode,
                OpenMobSettingsPacket::new,
                OpenMobSettingsPacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_CLIENT)
        );

        // Client -> Server: le client envoie les nouveaux réglages
        CHANNEL.registerMessage(
                id++,
                SaveMobSettingsPacket.class,
                SaveMobSettingsPacket::encode,
                SaveMobSettingsPacket::new,
                SaveMobSettingsPacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_SERVER)
        );
    }
}
