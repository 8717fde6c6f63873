// Stand-in host: the one process that plays the integrated server and the client; the launcher drives it.
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartingEvent;

public final class Host {
    static MinecraftServer server;
    private static ServerPlayer clientPlayer;
    /** Every line printed for a player, the console or a screen, in order (tests read it). */
    public static final List<String> LOG = new ArrayList<>();

    private Host() {}

    public static MinecraftServer server() { return server; }

    /** Loads the mod, starts the integrated server and joins the players; the first is an operator and plays the client. */
    public static MinecraftServer start(String... players) {
        Loader.load("com.brarotia");
        server = new MinecraftServer();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.m_129892_().m_82094_()));
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent(server));
        for (String name : players) join(name);
        return server;
    }

    /** Joins a player at a spot of its own (10 blocks apart along x) and fires the log-in event. */
    public static ServerPlayer join(String name) {
        ServerLevel overworld = server.m_129783_();
        ServerPlayer player = new ServerPlayer(server, overworld, new GameProfile(idOf(name), name));
        player.m_6034_(10.0 * server.m_6846_().m_11314_().size() + 0.5, 64.0, 0.5);
        if (server.m_6846_().m_11314_().isEmpty()) server.m_6846_().setOp(player.m_20148_(), true);
        server.m_6846_().m_11314_().add(player);
        overworld.m_8834_(player);
        if (clientPlayer == null) bindClient(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    /** The server player whose client this process plays. */
    public static ServerPlayer clientServerPlayer() { return clientPlayer; }

    public static void bindClient(ServerPlayer player) {
        clientPlayer = player;
        net.minecraft.client.Minecraft.m_91087_().bindPlayer(player);
    }

    public static ServerPlayer player(String name) { return server.m_6846_().m_11255_(name); }

    /** Runs a command as the named player. */
    public static int command(String name, String command) {
        ServerPlayer player = player(name);
        if (player == null) {
            print("[console] No player named " + name);
            return 0;
        }
        return server.m_129892_().m_230957_(server.sourceFor(player), command);
    }

    public static void tick(int n) {
        for (int i = 0; i < n; i++) {
            server.tickServer();
            net.minecraft.client.Minecraft.m_91087_().tick();
        }
    }

    public static void message(Player to, Component c) {
        print("[" + to.m_7755_().getString() + "] " + c.getString());
    }

    public static void console(Component c) {
        print("[console] " + c.getString());
    }

    public static void screenOpened(Object screen) {
        print("[screen] " + (screen == null ? "none" : screen.getClass().getSimpleName()));
    }

    static void print(String line) {
        LOG.add(line);
        System.out.println(line);
    }

    static UUID idOf(String name) { return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes()); }
}
