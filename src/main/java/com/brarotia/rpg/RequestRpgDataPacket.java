/*
 * Server handler that answers any player, with no admin check, by sending their skill levels along
 * with player.f_36078_, so the client can open the RPG screen.
 */
package com.brarotia.rpg;

import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/** Client -> Serveur : demande les niveaux de compétences pour ouvrir l'écran RPG. */
public class RequestRpgDataPacket {

    public static void handle(RequestRpgDataPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;
            // Skill data is held in the overworld's saved data and looked up by the player's UUID.
            RpgSkillData data = RpgSkillData.getOrCreate(player.m_20194_().m_129783_());
            RpgNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                new OpenRpgScreenPacket(data.getLevels(player.m_20148_()), player.f_36078_));
        });
        ctx.get().setPacketHandled(true);
    }
}
