package com.brarotia.difficulty;

import com.brarotia.maudit.MauditSettings;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/** Client -> Serveur : le choix du mode Maudit (accepté ou refusé) pour le monde. */
public class DifficultyChoicePacket {

    final boolean accepted;

    public DifficultyChoicePacket(boolean accepted) {
        this.accepted = accepted;
    }

    /**
     * Decoding must read exactly what encode writes: one boolean.
     */
    public DifficultyChoicePacket(FriendlyByteBuf buf) {
        this.accepted = buf.readBoolean();
    }

    public static void encode(DifficultyChoicePacket pkt, FriendlyByteBuf buf) {
        buf.writeBoolean(pkt.accepted);
    }

    /** Active ou désactive le mode Maudit du monde ; MauditSettings se marque à sauvegarder. */
    public static void apply(ServerLevel overworld, boolean accepted) {
        MauditSettings.getOrCreate(overworld).setEnabled(accepted);
    }

    public static void handle(DifficultyChoicePacket pkt, Supplier<NetworkEvent.Context> ctx) {
        // Runs on the server thread, where saved data may be changed.
        ctx.get().enqueueWork(() -> {
            ServerPlayer sender = ctx.get().getSender();
            // Null when the packet did not come from a player connection.
            if (sender == null) return;
            // Always stored on the overworld, whichever dimension the sender is in.
            apply(sender.m_20194_().m_129783_(), pkt.accepted);
        });
        ctx.get().setPacketHandled(true);
    }
}
