// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;

/** The client's view of a server level: the same blocks, block entities, entities and time; client side. */
public class ClientLevel extends Level {
    private final ServerLevel server;

    public ClientLevel(ServerLevel server) {
        super(server, true);
        this.server = server;
    }

    /** getRecipeManager: the server's (one process) */
    public RecipeManager m_7465_() { return server.m_7654_().m_129894_(); }
}
