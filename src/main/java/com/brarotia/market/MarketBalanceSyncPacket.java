package com.brarotia.market;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server → Client : synchronise le solde du joueur après un achat
 * et à l'ouverture du menu. Mis à jour dans {@link MarketClientData#balance}.
 */
public class MarketBalanceSyncPacket {
    private final long balance;

    public MarketBalanceSyncPacket(long balance) { this.balance = balance; }

    /**
     * Reads the fields in the same order and width that encode writes, a single 8-byte long, so
     * the two must change together.
     */
    public MarketBalanceSyncPacket(FriendlyByteBuf buf) {
        this.balance = buf.readLong();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeLong(balance);
    }

    public static void handle(MarketBalanceSyncPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        // Network handlers run off the main thread, so enqueueWork defers the write, and
        // DistExecutor runs it only on the client side.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(
                Dist.CLIENT,
                () -> () -> ClientHandler.apply(pkt.balance)
        ));
        ctx.get().setPacketHandled(true);
    }

    /** Bloc séparé pour que les classes client ne soient jamais chargées sur serveur. */
    public static class ClientHandler {
        public static void apply(long balance) {
            MarketClientData.balance = balance;
        }
    }
}
