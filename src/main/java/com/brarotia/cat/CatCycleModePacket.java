/*
 * Client-to-server request to advance the cat's behaviour mode, carrying the cat's entity id. The
 * server cycles the mode on the player's open cat menu and sends the new mode back to that player.
 */
package com.brarotia.cat;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class CatCycleModePacket {
    private final int catEntityId;

    public CatCycleModePacket(int catEntityId) { this.catEntityId = catEntityId; }
    public CatCycleModePacket(FriendlyByteBuf buf) { this.catEntityId = buf.readInt(); }

    public void encode(FriendlyByteBuf buf) { buf.writeInt(catEntityId); }

    public static void handle(CatCycleModePacket pkt, Supplier<NetworkEvent.Context> ctx) {
        // The work is queued onto the server thread, because menu and world state must not be
        // touched from the network thread.
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;
            // The request is ignored unless the sender has a cat menu open for this same cat id,
            // so a packet can only change the cat whose menu is open.
            if (!(player.f_36096_ instanceof CatMenu menu)) return;
            if (menu.catEntityId != pkt.catEntityId) return;  // anti-tamper

            menu.cycleMode();
            // Push refreshed mode to client menu for UI update.
            CatNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                new CatModeSyncPacket(menu.getMode()));
        });
        // Marked handled right away; the queued work runs later.
        ctx.get().setPacketHandled(true);
    }
}
