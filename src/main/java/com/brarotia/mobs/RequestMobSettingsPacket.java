/*
 * Server handler for a client's request to open the mob settings screen. For an admin sender, it
 * replies with one packet that holds both the mob settings and the Maudit settings.
 */
package com.brarotia.mobs;

import com.brarotia.core.AdminUtils;
import com.brarotia.maudit.MauditSettings;

import java.util.function.Supplier;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/** Client -> Serveur : demande l'ouverture de l'écran des réglages des mobs (admin seulement). */
public class RequestMobSettingsPacket {

    public static void handle(RequestMobSettingsPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer sender = ctx.get().getSender();
            // Non-admins are dropped without any reply.
            if (sender == null || !AdminUtils.isAdmin(sender)) return;
            // Both data sets are read from the overworld, whatever dimension the sender is in.
            ServerLevel overworld = sender.m_20194_().m_129783_();
            MobSettingsNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> sender),
                new OpenMobSettingsPacket(MobSettingsData.getOrCreate(overworld), MauditSettings.getOrCreate(overworld)));
        });
        ctx.get().setPacketHandled(true);
    }
}
