// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraft.world.level.storage.DimensionDataStorage;

/**
 * A server dimension. The host builds one per dimension with new ServerLevel(server, Level.f_46428_)
 * and calls m_8793_ once per server tick; levels of one server share game/day time, rules and difficulty.
 */
public class ServerLevel extends Level implements ServerLevelAccessor {
    private static final Map<MinecraftServer, WorldData> WORLDS = new WeakHashMap<>();

    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();
    private final StructureTemplateManager structures = new StructureTemplateManager();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false, shared(server));
        this.server = server;
    }

    private static synchronized WorldData shared(MinecraftServer server) {
        return server == null ? new WorldData() : WORLDS.computeIfAbsent(server, s -> new WorldData());
    }

    @Override public MinecraftServer m_7654_() { return server; }
    public DimensionDataStorage m_8895_() { return dataStorage; }
    public StructureTemplateManager m_215082_() { return structures; }

    /**
     * One server tick: the overworld advances game and day time; every entity not removed is ticked
     * (Entity.m_8119_), then removed ones are dropped.
     */
    public void m_8793_(BooleanSupplier haveTime) {
        if (m_46472_().equals(Level.f_46428_)) {
            data.gameTime++;
            // Day time advances even without the daylight rule, which the game honours.
            data.dayTime++;
        }
        for (Entity e : new ArrayList<>(store.entities)) {
            if (!e.m_213877_()) e.m_8119_();
        }
        store.entities.removeIf(Entity::m_213877_);
    }

    public void m_8615_(long dayTime) { data.dayTime = dayTime; }

    /** Joins a player to this level (EntityJoinLevelEvent as for any entity). */
    public void m_8834_(ServerPlayer player) { m_7967_(player); }

    /** Takes the player out of this level at once (it is no longer listed or ticked here) and marks it removed. */
    public void m_143261_(ServerPlayer player, Entity.RemovalReason reason) {
        store.entities.remove(player);
        player.m_142687_(reason);
    }

    @Override public List<ServerPlayer> m_6907_() {
        List<ServerPlayer> out = new ArrayList<>();
        for (Entity e : liveEntities()) if (e instanceof ServerPlayer p) out.add(p);
        return out;
    }

    public Entity m_8791_(UUID id) {
        for (Entity e : liveEntities()) if (e.m_20148_().equals(id)) return e;
        return null;
    }

    public Iterable<Entity> m_8583_() { return liveEntities(); }

    /** Particles are drawn by nobody in the stand-in: nothing is sent. */
    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count,
                                                   double dx, double dy, double dz, double speed) {
        // This always returns 0; the game returns the number of players reached.
        return 0;
    }

    @Override public String toString() { return "ServerLevel[" + m_46472_().m_135782_() + "]"; }
}
