/*
 * Server handler for a client's request to open the Maudit settings screen. On the main thread, it
 * answers an admin sender with a packet built from the overworld's Maudit settings.
 */
package com.brarotia.maudit;

import com.brarotia.core.AdminUtils;

import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/** Client -> Serveur : demande l'ouverture de l'écran des réglages Maudit (admin seulement). */
public class RequestMauditSettingsPacket {

    public static void handle(RequestMauditSettingsPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer sender = ctx.get().getSender();
            // A missing sender, or a player below level 2, gets no reply at all.
            if (sender == null || !AdminUtils.isAdmin(sender)) return;
            MauditNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> sender),
                new OpenMauditSettingsPacket(MauditSettings.getOrCreate(sender.m_20194_().m_129783_())));
        });
        ctx.get().setPacketHandled(true);
    }
}
