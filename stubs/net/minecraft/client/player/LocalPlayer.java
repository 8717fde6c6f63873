// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.ChunkPos;

/**
 * The client's player, bound to the server player of the same profile (one process): it has that player's
 * UUID and id, and reads position, inventory and game mode through it.
 */
public class LocalPlayer extends AbstractClientPlayer {
    private final ServerPlayer server;

    public LocalPlayer(ClientLevel level, ServerPlayer server) {
        super(level, server.m_36316_());
        this.server = server;
        m_20234_(server.m_19879_());
    }

    /** Host: the server player this client player mirrors. */
    public ServerPlayer server() { return server; }

    /**
     * Reads the server player's position at once; Minecraft's client keeps its own position,
     * synced by packets.
     */
    @Override public double m_20185_() { return server.m_20185_(); }
    @Override public double m_20186_() { return server.m_20186_(); }
    @Override public double m_20189_() { return server.m_20189_(); }
    @Override public BlockPos m_20183_() { return server.m_20183_(); }

    /** chunkPosition */
    public ChunkPos m_146902_() { return new ChunkPos(server.m_20183_()); }

    @Override
    public Inventory m_150109_() { return server.m_150109_(); }

    @Override public boolean m_7500_() { return server.m_7500_(); }
    @Override public boolean m_5833_() { return server.m_5833_(); }

    /** closeContainer: the server player's open menu is removed and both sides go back to the inventory menu. */
    public void m_6915_() {
        AbstractContainerMenu open = server.f_36096_;
        if (open != server.f_36095_) {
            open.m_6877_(server);
            server.f_36096_ = server.f_36095_;
        }
        f_36096_ = f_36095_;
    }
}
