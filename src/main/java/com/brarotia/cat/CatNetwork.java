/*
 * Builds the single Forge channel for the cat feature and registers every cat packet on it;
 * register must run before any of these messages is sent. Both sides accept a peer only when its
 * version string equals the fixed protocol string, so changing it makes old and new installs
 * refuse to connect to each other.
 */
package com.brarotia.cat;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * Canal de communication reseau de la fonctionnalite chat.
 */
public class CatNetwork {

    private static final String PROTOCOL = "1";
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
        new ResourceLocation("brarotia", "cat"),
        () -> PROTOCOL,
        PROTOCOL::equals,
        PROTOCOL::equals
    );

    public static void register() {
        // Ids follow call order from 0, so client and server must register the same packets in the
        // same order; inserting one in the middle renumbers all that follow, e.g. a new message
        // placed second would move CatModeSyncPacket from 1 to 2.
        int id = 0;
        // These first two are registered with no direction, so the channel accepts them either
        // way; the rest are limited to their stated direction.
        CHANNEL.registerMessage(id++, CatCycleModePacket.class, CatCycleModePacket::encode, CatCycleModePacket::new, CatCycleModePacket::handle);
        CHANNEL.registerMessage(id++, CatModeSyncPacket.class, CatModeSyncPacket::encode, CatModeSyncPacket::new, CatModeSyncPacket::handle);
        CHANNEL.registerMessage(id++, RequestCatRpgDataPacket.class, RequestCatRpgDataPacket::encode, RequestCatRpgDataPacket::new, RequestCatRpgDataPacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
        CHANNEL.registerMessage(id++, OpenCatRpgScreenPacket.class, OpenCatRpgScreenPacket::encode, OpenCatRpgScreenPacket::new, OpenCatRpgScreenPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        CHANNEL.registerMessage(id++, CatSkillLevelUpPacket.class, CatSkillLevelUpPacket::encode, CatSkillLevelUpPacket::new, CatSkillLevelUpPacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
        CHANNEL.registerMessage(id++, CatSkillRefundPacket.class, CatSkillRefundPacket::encode, CatSkillRefundPacket::new, CatSkillRefundPacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
        CHANNEL.registerMessage(id++, RequestCatTargetDataPacket.class, RequestCatTargetDataPacket::encode, RequestCatTargetDataPacket::new, RequestCatTargetDataPacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
        CHANNEL.registerMessage(id++, OpenCatTargetScreenPacket.class, OpenCatTargetScreenPacket::encode, OpenCatTargetScreenPacket::new, OpenCatTargetScreenPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        CHANNEL.registerMessage(id++, SetCatTargetPacket.class, SetCatTargetPacket::encode, SetCatTargetPacket::new, SetCatTargetPacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
        CHANNEL.registerMessage(id++, ClearCatTargetPacket.class, ClearCatTargetPacket::encode, ClearCatTargetPacket::new, ClearCatTargetPacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
    }
}
