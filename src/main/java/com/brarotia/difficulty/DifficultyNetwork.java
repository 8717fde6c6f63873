/*
 * Creates the network channel for the Maudit choice and registers its only message, which goes
 * from client to server.
 */
package com.brarotia.difficulty;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

/** Canal "brarotia:difficulty" : le choix du mode Maudit. */
public class DifficultyNetwork {

    private static final String PROTOCOL_VERSION = "1";

    /**
     * Each side compares the other's version string with "1" for equality, so changing it makes
     * old and new sides refuse each other.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("brarotia", "difficulty"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    public static void register() {
        // Id 0 identifies this message on the channel; a second message would need a different id.
        CHANNEL.registerMessage(0, DifficultyChoicePacket.class,
                DifficultyChoicePacket::encode,
                DifficultyChoicePacket::new,
                DifficultyChoicePacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_SERVER));
    }
}
