/*
 * Spawns extra mobs from a fixed pool around server players at night or below a cave height, when
 * the world's settings enable the spawn boost. onPlayerTick runs its checks on a 100-tick gate and
 * counts pool mobs near the player with countNearbyGroups. It then works out how many to add and,
 * for each one, asks findSpawnSpot for a dark open position and passes it to spawnOne. The only
 * state shared between calls is the static Random.
 */
package com.brarotia.maudit;

import java.util.List;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "brarotia")
public class MauditSpawnBoostHandler {

    /**
     * One generator is shared by the chance roll, the spot offsets and the type picks.
     */
    private static final Random RNG = new Random();
    private static final int CHECK_INTERVAL_TICKS = 100;
    private static final int CAVE_Y_THRESHOLD = 50;
    private static final int LIGHT_THRESHOLD = 7;
    private static final int MIN_RADIUS = 10;
    private static final int MAX_RADIUS = 26;
    private static final int MAX_SPAWN_ATTEMPTS = 6;

    private static final double COUNT_RADIUS = 48.0;
    private static final int MIN_GROUPS = 5;
    private static final int MAX_GROUPS = 20;

    private static final EntityType<?>[] POOL = {
            EntityType.f_20501_,
            EntityType.f_20524_,
            EntityType.f_20479_,
            EntityType.f_20558_
    };

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        if (player.m_9236_().m_5776_()) return;
        // Only proceeds when f_19797_ is a multiple of CHECK_INTERVAL_TICKS, so the settings
        // lookup and entity scan stay off most ticks.
        if (player.f_19797_ % CHECK_INTERVAL_TICKS != 0) return;
        if (player.m_7500_() || player.m_5833_()) return;

        ServerLevel level = (ServerLevel) player.m_9236_();
        MauditSettings s = MauditSettings.getOrCreate(level.m_7654_().m_129783_());
        if (!s.isEnabled() || !s.isSpawnBoost()) return;

        // The time is reduced to its place in a 24000 cycle. For example, 36000 becomes 12000,
        // which is not night, while 13000 and 23000 both count as night.
        long dayTime = level.m_46468_() % 24000L;
        boolean isNight = dayTime >= 13000L && dayTime <= 23000L;
        boolean isCave = player.m_20186_() < CAVE_Y_THRESHOLD;
        // Either condition alone is enough, so a player below Y 50 gets the boost by day too.
        if (!isNight && !isCave) return;

        // Count nearby groups instead of individual mobs.
        int currentGroups = countNearbyGroups(level, player);
        if (currentGroups >= MAX_GROUPS) return;

        // Tops the count up to MIN_GROUPS. For example, 2 nearby pool mobs give 3 to spawn, and 7
        // give 0.
        int toSpawn = Math.max(0, MIN_GROUPS - currentGroups);

        // Fallback: if already at/above minimum, still roll chances-based spawn.
        if (toSpawn == 0 && RNG.nextFloat() < s.getSpawnBoostChance()) {
            toSpawn = 1;
        }
        if (toSpawn == 0) return;

        int room = MAX_GROUPS - currentGroups;
        // With these constants toSpawn never exceeds room, since fewer than 5 mobs leaves room
        // above 15. The clamp only bites if MIN_GROUPS or MAX_GROUPS change.
        int actuallySpawn = Math.min(toSpawn, room);

        for (int i = 0; i < actuallySpawn; i++) {
            BlockPos pos = findSpawnSpot(level, player.m_20183_(), isCave);
            // A failed search skips that slot without retrying, so fewer mobs than planned may
            // appear.
            if (pos == null) continue;
            spawnOne(level, pos);
        }
    }

    /**
     * Every pool-type Mob inside the player's box grown by 48 on each side counts as one group.
     */
    private static int countNearbyGroups(ServerLevel level, ServerPlayer player) {
        AABB box = player.m_20191_().m_82400_(COUNT_RADIUS);
        List<Mob> nearby = level.m_6443_(Mob.class, box,
                MauditSpawnBoostHandler::isPoolType);
        // Each Mob entity = 1 group (zombies spawn solo, creepers solo, etc.)
        return nearby.size();
    }

    /**
     * Compares by identity against each POOL entry.
     */
    private static boolean isPoolType(Mob mob) {
        for (EntityType<?> t : POOL) {
            if (mob.m_6095_() == t) return true;
        }
        return false;
    }

    /**
     * Picks a pool type uniformly and places it at the block centre (x+0.5, z+0.5) with a random
     * yaw in [0,360). m_6518_ is called with NATURAL before the mob is handed to m_7967_.
     */
    private static void spawnOne(ServerLevel level, BlockPos pos) {
        EntityType<?> type = POOL[RNG.nextInt(POOL.length)];
        Mob mob = (Mob) type.m_20615_(level);
        if (mob == null) return;

        mob.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5,
                RNG.nextFloat() * 360f, 0f);
        mob.m_6518_(level, level.m_6436_(pos),
                MobSpawnType.NATURAL, null, null);
        level.m_7967_(mob);
    }

    /**
     * Makes up to 6 tries and returns null if all fail. A candidate needs m_60795_ true at its own
     * block and the one above, false for the block below, and m_46803_ at most 7. Cave mode keeps
     * the player's Y; otherwise the MOTION_BLOCKING heightmap picks Y.
     */
    private static BlockPos findSpawnSpot(ServerLevel level, BlockPos center, boolean isCave) {
        for (int i = 0; i < MAX_SPAWN_ATTEMPTS; i++) {
            // nextInt(16) yields 0..15, so each axis offset is 10..25 with a random sign. Spots
            // are therefore at least 10 blocks away on both X and Z, and 26 is never reached.
            int dx = MIN_RADIUS + RNG.nextInt(MAX_RADIUS - MIN_RADIUS);
            int dz = MIN_RADIUS + RNG.nextInt(MAX_RADIUS - MIN_RADIUS);
            if (RNG.nextBoolean()) dx = -dx;
            if (RNG.nextBoolean()) dz = -dz;

            BlockPos test = center.m_7918_(dx, 0, dz);
            BlockPos candidate;

            if (isCave) {
                candidate = new BlockPos(test.m_123341_(), center.m_123342_(), test.m_123343_());
            } else {
                candidate = level.m_5452_(Heightmap.Types.MOTION_BLOCKING, test);
            }

            if (!level.m_8055_(candidate).m_60795_()) continue;
            if (!level.m_8055_(candidate.m_7494_()).m_60795_()) continue;
            if (level.m_8055_(candidate.m_7495_()).m_60795_()) continue;

            if (level.m_46803_(candidate) > LIGHT_THRESHOLD) continue;

            return candidate;
        }
        return null;
    }
}
