// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    private final MinecraftServer server;
    /** gameMode: where the player's right clicks are handled. */
    public final ServerPlayerGameMode f_8941_ = new ServerPlayerGameMode();
    private boolean creative;
    private boolean spectator;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, BlockPos.f_121853_, 0.0F, profile);
        this.server = server;
    }

    @Override
    public MinecraftServer m_20194_() { return server; }
    /** serverLevel */
    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); }

    @Override
    public void m_213846_(Component c) { standin.Host.message(this, c); }
    @Override
    public void m_5661_(Component c, boolean actionBar) { standin.Host.message(this, c); }

    /** teleportTo(level, x, y, z, yRot, xRot): moves the player, into that level if it is another one. */
    public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        // No dimension change events fire here, unlike the game.
        if (level != m_9236_()) {
            ServerLevel old = m_284548_();
            if (old != null) old.m_143261_(this, RemovalReason.CHANGED_DIMENSION);
            m_146912_();
            setLevel(level);
            m_7678_(x, y, z, yRot, xRot);
            level.m_8834_(this);
        } else {
            m_7678_(x, y, z, yRot, xRot);
        }
    }

    /** Host: back to life at full health, where it stands (PlayerList respawn). */
    public void revive() { clearDeadFlag(); m_21153_(m_21233_()); }

    /** Permission level comes from the server's operator list. */
    public boolean m_20310_(int level) { return server != null && server.m_129944_(m_36316_()) >= level; }

    @Override
    public boolean m_7500_() { return creative; }
    @Override
    public boolean m_5833_() { return spectator; }

    /** Host: creative / spectator game modes (abilities follow, as in vanilla). */
    public void setGameMode(boolean creative, boolean spectator) {
        this.creative = creative;
        this.spectator = spectator;
        m_150110_().f_35936_ = creative || spectator;
        m_150110_().f_35934_ = creative || spectator;
        if (!m_150110_().f_35936_) m_150110_().f_35935_ = false;
    }
}
