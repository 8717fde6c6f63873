// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

/**
 * A level is plain state: a BlockPos -> BlockState map (air where nothing is set), block entities
 * by position, a list of entities, and world data (times, rules, difficulty) shared by the levels
 * of one world.
 */
public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> f_46428_ = key("overworld");
    public static final ResourceKey<Level> f_46429_ = key("the_nether");
    public static final ResourceKey<Level> f_46430_ = key("the_end");

    private static ResourceKey<Level> key(String id) {
        return ResourceKey.m_135785_(ResourceKey.m_135788_(new ResourceLocation("minecraft", "dimension")), new ResourceLocation("minecraft", id));
    }

    public final boolean f_46443_;
    private final ResourceKey<Level> dimension;
    protected final Store store;
    protected WorldData data;

    /** Blocks, block entities and entities of one dimension. */
    protected static final class Store {
        public final Map<BlockPos, BlockState> blocks = new ConcurrentHashMap<>();
        public final Map<BlockPos, Integer> sectionCounts = new ConcurrentHashMap<>();
        public final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
        public final List<Entity> entities = new ArrayList<>();
    }

    /** Game time, day time, rules and difficulty, shared by a world's levels. */
    public static final class WorldData {
        public long gameTime, dayTime;
        public final GameRules rules = new GameRules();
        public Difficulty difficulty = Difficulty.NORMAL;
    }

    protected Level(ResourceKey<Level> dimension, boolean clientSide, WorldData data) {
        this.dimension = dimension;
        this.f_46443_ = clientSide;
        this.store = new Store();
        this.data = data == null ? new WorldData() : data;
    }

    /** A second view (e.g. the client's) over the same blocks, entities and world data as {@code shared}. */
    protected Level(Level shared, boolean clientSide) {
        this.dimension = shared.dimension;
        this.f_46443_ = clientSide;
        this.store = shared.store;
        this.data = shared.data;
    }

    // ---- dimension, time, rules ----
    public ResourceKey<Level> m_46472_() { return dimension; }
    public long m_46467_() { return data.gameTime; }
    public long m_46468_() { return data.dayTime; }
    /**
     * Day is a fixed dayTime window here (24500 gives 500, so day); the real check reads sky
     * darkening, which weather raises.
     */
    public boolean m_46461_() {
        if (!dimension.equals(f_46428_)) return false;
        long t = Math.floorMod(data.dayTime, 24000L);
        return t < 13000L || t >= 23000L;
    }
    public GameRules m_46469_() { return data.rules; }
    @Override public DifficultyInstance m_6436_(BlockPos pos) { return new DifficultyInstance(data.difficulty, data.dayTime); }
    @Override public boolean m_5776_() { return f_46443_; }
    @Override public MinecraftServer m_7654_() { return null; }
    @Override public RegistryAccess m_9598_() { return RegistryAccess.f_243945_; }

    // ---- height ----
    @Override public int m_141937_() { return dimension.equals(f_46428_) ? -64 : 0; }
    @Override public int m_151558_() { return dimension.equals(f_46428_) ? 320 : 256; }
    public boolean m_151570_(BlockPos pos) { return pos.m_123342_() < m_141937_() || pos.m_123342_() >= m_151558_(); }

    // ---- blocks ----
    static BlockState air() { return Blocks.f_50016_.m_49966_(); }

    @Override public BlockState m_8055_(BlockPos pos) {
        BlockState s = store.blocks.get(pos);
        return s == null ? air() : s;
    }
    @Override public FluidState m_6425_(BlockPos pos) { return m_8055_(pos).m_60819_(); }
    @Override public BlockEntity m_7702_(BlockPos pos) { return store.blockEntities.get(pos); }

    /**
     * The flags are ignored: no neighbour updates, no client sync and no placement call on the new
     * state, all of which the real setBlock performs.
     */
    @Override public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (m_151570_(pos)) return false;
        BlockPos key = pos.m_7949_();
        BlockState old = m_8055_(key);
        if (old == state) return false;
        boolean wasAir = old.m_60795_(), isAir = state.m_60795_();
        if (isAir) store.blocks.remove(key); else store.blocks.put(key, state);
        if (wasAir != isAir) {
            BlockPos section = new BlockPos(key.m_123341_() >> 4, key.m_123342_() >> 4, key.m_123343_() >> 4);
            store.sectionCounts.merge(section, isAir ? -1 : 1, (a, b) -> a + b == 0 ? null : a + b);
        }
        Block oldBlock = old.m_60734_(), newBlock = state.m_60734_();
        old.m_60753_(this, key, state, false);
        if (oldBlock != newBlock) {
            BlockEntity gone = store.blockEntities.remove(key);
            if (gone != null) gone.m_7651_();
        }
        if (newBlock instanceof EntityBlock eb && !store.blockEntities.containsKey(key)) {
            BlockEntity be = eb.m_142194_(key, state);
            if (be != null) {
                be.m_142339_(this);
                store.blockEntities.put(key, be);
            }
        }
        return true;
    }
    public boolean m_46597_(BlockPos pos, BlockState state) { return m_7731_(pos, state, 3); }
    /**
     * Always air and isMoving is ignored; the real removeBlock leaves the position's fluid, so a
     * waterlogged block turns to water.
     */
    @Override public boolean m_7471_(BlockPos pos, boolean isMoving) { return m_7731_(pos, air(), 3); }

    /** Sets the block to air; with drop, the block's drops go through Block.dropResources. */
    @Override public boolean m_46961_(BlockPos pos, boolean drop) {
        BlockState state = m_8055_(pos);
        if (state.m_60795_()) return false;
        if (drop) Block.m_49892_(state, this, pos, m_7702_(pos));
        // Air replaces even a waterlogged block, where the real destroyBlock leaves its fluid and
        // also plays the break effect.
        return m_7731_(pos, air(), 3);
    }
    public void m_6801_(int breakerId, BlockPos pos, int progress) { }

    /** Number of non-air blocks stored in the 16x16x16 section at section coordinates (sx, sy, sz). */
    public int nonAirInSection(int sx, int sy, int sz) {
        Integer n = store.sectionCounts.get(new BlockPos(sx, sy, sz));
        return n == null ? 0 : n;
    }

    // ---- chunks, heightmap, light ----
    /** Every chunk of the block map is present. */
    @Override public boolean m_46805_(BlockPos pos) { return true; }
    /**
     * Builds a new LevelChunk on every call, unlike the real level, which hands back its cached
     * chunk.
     */
    public LevelChunk m_6325_(int chunkX, int chunkZ) { return new LevelChunk(this, new net.minecraft.world.level.ChunkPos(chunkX, chunkZ)); }

    /** One above the highest non-air block of the column (the minimum build height if none). */
    @Override public int m_6924_(Heightmap.Types type, int x, int z) {
        BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();
        // Ignores the heightmap type and counts every stored block, so water or tall grass raise
        // all types alike, unlike the real heightmaps; a lone block at y 63 gives 64.
        for (int y = m_151558_() - 1; y >= m_141937_(); y--) {
            if (store.blocks.containsKey(p.m_122178_(x, y, z))) return y + 1;
        }
        return m_141937_();
    }
    @Override public BlockPos m_5452_(Heightmap.Types type, BlockPos pos) {
        return new BlockPos(pos.m_123341_(), m_6924_(type, pos.m_123341_(), pos.m_123343_()), pos.m_123343_());
    }
    public boolean m_45527_(BlockPos pos) { return pos.m_123342_() >= m_6924_(Heightmap.Types.WORLD_SURFACE, pos.m_123341_(), pos.m_123343_()); }

    /** Sky light only: 15 under open sky in the overworld, less 11 at night; 0 under cover or without sky. */
    @Override public int m_46803_(BlockPos pos) {
        if (!dimension.equals(f_46428_) || !m_45527_(pos)) return 0;
        return m_46461_() ? 15 : 4;
    }

    // ---- ray ----
    /** Walks the segment in small steps and answers the first block that stops it (non-air, not replaceable; fluids when asked). */
    @Override public BlockHitResult m_45547_(ClipContext ctx) {
        Vec3 from = ctx.m_45702_(), to = ctx.m_45693_();
        Vec3 d = to.m_82546_(from);
        double len = d.m_82553_();
        // Samples eight points per block (a 2.5-block ray takes 20 steps) over whole cells, so
        // unlike the real shape-based clip it can skip a grazed corner and reports a sample point,
        // not the exact face crossing.
        int steps = Math.max(1, (int) Math.ceil(len * 8));
        BlockPos prev = null;
        for (int i = 0; i <= steps; i++) {
            Vec3 at = from.m_82549_(d.m_82490_((double) i / steps));
            BlockPos p = BlockPos.m_274561_(at.f_82479_, at.f_82480_, at.f_82481_);
            if (p.equals(prev)) continue;
            if (stops(m_8055_(p), ctx)) {
                Direction face = prev == null ? Direction.m_122372_(-d.f_82479_, -d.f_82480_, -d.f_82481_)
                        : Direction.m_122372_(prev.m_123341_() - p.m_123341_(), prev.m_123342_() - p.m_123342_(), prev.m_123343_() - p.m_123343_());
                return new BlockHitResult(at, face, p, false);
            }
            prev = p;
        }
        return BlockHitResult.m_82426_(to, Direction.m_122372_(-d.f_82479_, -d.f_82480_, -d.f_82481_), BlockPos.m_274561_(to.f_82479_, to.f_82480_, to.f_82481_));
    }

    private static boolean stops(BlockState s, ClipContext ctx) {
        if (s.m_60795_()) return false;
        boolean fluid = !s.m_60819_().m_76178_();
        if (fluid && ctx.fluid() != ClipContext.Fluid.NONE) return true;
        return !s.m_247087_();
    }

    // ---- entities ----
    /** Posts EntityJoinLevelEvent and keeps the entity unless a listener cancels it. */
    @Override public boolean m_7967_(Entity entity) {
        // Duplicates are caught by list membership, whereas the real server level also refuses an
        // entity whose UUID is already present.
        if (entity == null || store.entities.contains(entity)) return false;
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) return false;
        store.entities.add(entity);
        return true;
    }

    /** Living (not removed) entities, in the order they joined. */
    protected List<Entity> liveEntities() {
        List<Entity> out = new ArrayList<>();
        for (Entity e : store.entities) if (!e.m_213877_()) out.add(e);
        return out;
    }

    public Entity m_6815_(int id) {
        for (Entity e : liveEntities()) if (e.m_19879_() == id) return e;
        return null;
    }

    @Override public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : liveEntities()) {
            if (type.isInstance(e) && e.m_20191_().m_82381_(box) && filter.test(type.cast(e))) out.add(type.cast(e));
        }
        return out;
    }

    @Override public List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> filter) {
        List<Entity> out = new ArrayList<>();
        for (Entity e : liveEntities()) if (e != except && e.m_20191_().m_82381_(box) && filter.test(e)) out.add(e);
        return out;
    }

    @Override public List<? extends Player> m_6907_() {
        List<Player> out = new ArrayList<>();
        for (Entity e : liveEntities()) if (e instanceof Player p) out.add(p);
        return out;
    }

    @Override public Player m_46003_(UUID id) {
        for (Player p : m_6907_()) if (p.m_20148_().equals(id)) return p;
        return null;
    }

    /** Nearest non-spectator player within maxDist of the entity (any distance when maxDist < 0). */
    @Override public Player m_45930_(Entity from, double maxDist) {
        return m_45924_(from.m_20185_(), from.m_20186_(), from.m_20189_(), maxDist, false);
    }

    /** The same from a point; with noCreative, creative players are left out too. */
    @Override public Player m_45924_(double x, double y, double z, double maxDist, boolean noCreative) {
        Player best = null;
        double bestSq = Double.MAX_VALUE;
        for (Player p : m_6907_()) {
            if (p.m_5833_() || (noCreative && p.m_7500_())) continue;
            double dx = p.m_20185_() - x, dy = p.m_20186_() - y, dz = p.m_20189_() - z;
            double sq = dx * dx + dy * dy + dz * dz;
            if ((maxDist < 0 || sq < maxDist * maxDist) && sq < bestSq) { best = p; bestSq = sq; }
        }
        return best;
    }
}
