// Stand-in for Forge 47: only the members this mod calls.
package net.minecraftforge.network;

import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;

public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>();

    /**
     * Calls the supplier now; Forge calls it when sending.
     */
    public PacketTarget with(Supplier<T> target) { return new PacketTarget((ServerPlayer) target.get()); }

    public static class PacketTarget {
        private final ServerPlayer player;

        PacketTarget(ServerPlayer player) { this.player = player; }

        public ServerPlayer player() { return player; }
    }
}
