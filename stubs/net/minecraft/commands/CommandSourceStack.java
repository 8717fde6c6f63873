// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

/** Who runs a command: an entity (or none, for the console), the server and a permission level. */
public class CommandSourceStack implements SharedSuggestionProvider {
    private final Entity entity;
    private final MinecraftServer server;
    private final int permissionLevel;

    public CommandSourceStack(Entity entity, ServerLevel level, MinecraftServer server, int permissionLevel) {
        this.entity = entity;
        this.server = server;
        this.permissionLevel = permissionLevel;
    }

    public Entity m_81373_() { return entity; }
    public MinecraftServer m_81377_() { return server; }

    @Override
    public boolean m_6761_(int level) { return permissionLevel >= level; }

    /**
     * broadcastToOps is ignored; Minecraft also tells operators.
     */
    public void m_288197_(Supplier<Component> message, boolean broadcastToOps) { tell(message.get()); }

    public void m_81352_(Component message) { tell(message); }

    private void tell(Component message) {
        if (entity instanceof Player player) standin.Host.message(player, message);
        else standin.Host.console(message);
    }
}
