/*
 * Server side of the tracker: a request with no fields that, once queued on the server thread,
 * checks that the sender is present and passes AdminUtils.isAdmin. It then builds one PlayerData
 * for each ServerPlayer from the sender's m_20194_().m_6846_().m_11314_() chain. All of them go
 * back to that sender alone in one PlayersDataPacket. A request that fails either check is dropped
 * with no reply.
 */
package com.brarotia.track;

import com.brarotia.core.AdminUtils;
import com.brarotia.track.PlayersDataPacket.PlayerData;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class RequestPlayersDataPacket {

    public static void handle(RequestPlayersDataPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer sender = ctx.get().getSender();
            // A null sender leaves nobody to check or answer.
            if (sender == null) return;
            if (!AdminUtils.isAdmin(sender)) return;

            // Gather data for all online players
            List<PlayerData> dataList = new ArrayList<>();
            
            for (ServerPlayer p : sender.m_20194_().m_6846_().m_11314_()) {
                String dim = p.m_9236_().m_46472_().m_135782_().toString();
                
                // Inventory
                List<ItemStack> inventory = new ArrayList<>();
                // Every slot index is taken, including empty slots, so list positions match slot
                // positions for the screen's grid.
                for(int i = 0; i < p.m_150109_().m_6643_(); i++) {
                    inventory.add(p.m_150109_().m_8020_(i).m_41777_());
                }

                // Ender Chest
                List<ItemStack> enderChest = new ArrayList<>();
                for(int i = 0; i < p.m_36327_().m_6643_(); i++) {
                    enderChest.add(p.m_36327_().m_8020_(i).m_41777_());
                }

                // Equipment
                List<ItemStack> armor = new ArrayList<>();
                // Added head, chest, legs, feet, the order in which renderEquip labels its first
                // four slots.
                armor.add(p.m_6844_(EquipmentSlot.HEAD).m_41777_());
                armor.add(p.m_6844_(EquipmentSlot.CHEST).m_41777_());
                armor.add(p.m_6844_(EquipmentSlot.LEGS).m_41777_());
                armor.add(p.m_6844_(EquipmentSlot.FEET).m_41777_());

                ItemStack offhand = p.m_6844_(EquipmentSlot.OFFHAND).m_41777_();

                // The int casts truncate toward zero, so a coordinate of -0.5 is sent as 0, not
                // -1.
                dataList.add(new PlayerData(
                    p.m_7755_().getString(),
                    dim,
                    (int)p.m_20185_(), (int)p.m_20186_(), (int)p.m_20189_(),
                    p.m_21223_(), p.m_21233_(),
                    inventory, enderChest, armor, offhand
                ));
            }

            // Send everything back in one packet
            TrackNetwork.CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> sender),
                new PlayersDataPacket(dataList)
            );
        });
        // Marked handled at once; the reply is sent later from the queued work.
        ctx.get().setPacketHandled(true);
    }
}
