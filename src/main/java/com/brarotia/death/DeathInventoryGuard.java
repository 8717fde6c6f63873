package com.brarotia.death;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Captures a snapshot of a server player's inventory every 10 ticks (~0.5 s).
 *
 * On death a last snapshot is taken and the player's inventory is cleared; the snapshot, if it
 * holds any items, is placed inside a death chest spawned near the death position.
 *
 * Each death also has a chance to grant an enchanted death key on respawn.
 */
public class DeathInventoryGuard {

    /** Per-player rolling snapshot of all 41 inventory slots. */
    private static final Map<UUID, ItemStack[]> snapshots    = new HashMap<>();
    /** Tick at which the last snapshot was taken (−1 means never). */
    private static final Map<UUID, Long>         snapTicks   = new HashMap<>();
    /** Players who rolled the key-drop on death — recorded until they respawn. */
    private static final Set<UUID>               pendingKeyDrop = new HashSet<>();

    /**
     * Ten ticks between snapshots (about half a second at twenty ticks per second); death takes
     * its own, so items picked up or moved just before it are in the chest as they are.
     */
    private static final int  SNAPSHOT_INTERVAL = 10; // server ticks
    /**
     * Snapshot length and the number of chest slots filled; the chest's item list must hold at
     * least this many entries or the copy loop fails.
     */
    private static final int  SLOT_COUNT        = 41;
    /** Probability that a player receives an enchanted death key after dying. */
    private static final float KEY_DROP_CHANCE  = 0.20f;
    /**
     * Shared by every death on the server; a nextFloat() result below 0.20 grants the key, so
     * about one death in five qualifies.
     */
    private static final Random RNG   = new Random();

    // -------------------------------------------------------------------------
    // Per-tick snapshot
    // -------------------------------------------------------------------------

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // The event fires at both START and END; keeping END means each tick takes at most one
        // snapshot and sees the inventory after that tick's changes.
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        // Snapshots are only taken on the server side, because death handling also runs only
        // there.
        if (player.m_9236_().m_5776_()) return;

        long  tick = player.m_9236_().m_46467_();
        long  last = snapTicks.getOrDefault(player.m_20148_(), -1L);
        // Using -1 for "never" means the first tick always snapshots, since any tick minus -1 is
        // at least 10. If the level tick falls below the stored tick, snapshots stop until the gap
        // reaches 10 again.
        if (tick - last >= SNAPSHOT_INTERVAL) {
            snapshots.put(player.m_20148_(), takeSnapshot(player));
            snapTicks.put(player.m_20148_(), tick);
        }
    }

    /**
     * Copies every non-empty stack so that later changes to the live inventory cannot change the
     * snapshot. Empty slots hold the shared empty stack, so the array never holds nulls.
     */
    private static ItemStack[] takeSnapshot(ServerPlayer player) {
        ItemStack[] snap = new ItemStack[SLOT_COUNT];
        for (int i = 0; i < SLOT_COUNT; i++) {
            ItemStack s = player.m_150109_().m_8020_(i);
            snap[i] = s.m_41619_() ? ItemStack.f_41583_ : s.m_41777_();
        }
        return snap;
    }

    // -------------------------------------------------------------------------
    // Death handling
    // -------------------------------------------------------------------------

    /**
     * HIGHEST priority → runs before other death handlers, so the inventory is
     * cleared before anything else can drop it.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void onDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (player.m_9236_().m_5776_()) return;
        if (!(player.m_9236_() instanceof ServerLevel level)) return;

        // Read before any further change so the message and the chest search both use the spot
        // where the player died.
        BlockPos deathPos = player.m_20183_();

        // ── Take the snapshot and clear the player's inventory immediately ──
        // Taken now from the live inventory: an older one would miss items picked up since and
        // hold again items thrown since.
        snapshots.remove(player.m_20148_());
        ItemStack[] snapshot = takeSnapshot(player);
        // Removing both entries makes the next life start fresh, and the first tick after respawn
        // takes a new snapshot.
        snapTicks.remove(player.m_20148_());

        // Clearing before the vanilla drop logic runs stops the items from dropping and then
        // appearing a second time in the chest.
        player.m_150109_().m_6211_();
        player.m_150109_().m_6596_();

        // ── Roll for enchanted death key drop (20% — any cause of death) ──
        if (RNG.nextFloat() < KEY_DROP_CHANCE) {
            // Rolled before the empty-snapshot check, so a player with no items can still earn a
            // key.
            pendingKeyDrop.add(player.m_20148_());
        }

        // ── No snapshot or empty inventory → nothing else to do ──
        if (snapshot == null) return;
        // If every slot is empty, no chest is placed and no location is saved, so an earlier saved
        // chest location stays valid for the key.
        boolean hasItems = false;
        for (ItemStack s : snapshot) { if (!s.m_41619_()) { hasItems = true; break; } }
        if (!hasItems) return;

        // ── Place the Death Chest ──
        BlockPos chestPos = findSafePos(level, deathPos);
        BlockState chestState = ModDeathBlocks.DEATH_CHEST.get().m_49966_();
        // Flag 3 both notifies neighbours and sends the change to clients. Whatever block was at
        // chestPos gets replaced.
        level.m_7731_(chestPos, chestState, 3);

        // If the block entity is missing or of another type, the chest is left empty, but its
        // location is still saved and the message still sent.
        if (level.m_7702_(chestPos) instanceof DeathChestBlockEntity be) {
            be.setOwnerUUID(player.m_20148_());
            for (int i = 0; i < SLOT_COUNT; i++) {
                // The stacks are copied again so the chest owns its own stacks, independent of the
                // snapshot array.
                be.items.set(i, snapshot[i].m_41777_());
            }
            be.m_6596_();
        }

        // ── Persist the chest location ──
        DeathChestLocations.getOrCreate(level).setLocation(player.m_20148_(), chestPos);

        // ── Notify the player ──
        player.m_213846_(Component.m_237110_(
                "brarotia.death.death_message",
                fmt(deathPos),
                fmt(chestPos)
        ));
    }

    // -------------------------------------------------------------------------
    // Respawn — deliver enchanted key drop if one was rolled
    // -------------------------------------------------------------------------

    @SubscribeEvent
    public void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // remove() both tests for and uses up the pending roll, so each winning death gives
        // exactly one key.
        if (!pendingKeyDrop.remove(player.m_20148_())) return;

        ItemStack key = new ItemStack(ModKeyItems.DEATH_KEY_ENCHANTED.get());
        // If the inventory cannot take the key, it is dropped as an item entity instead, so it is
        // never lost.
        if (!player.m_150109_().m_36054_(key)) {
            player.m_36176_(key, false);
        }
        player.m_213846_(
            Component.m_237115_("brarotia.death.enchanted_key_dropped")
        );
    }

    // -------------------------------------------------------------------------
    // Helpers
    // -------------------------------------------------------------------------

    private static String fmt(BlockPos pos) {
        return pos.m_123341_() + ", " + pos.m_123342_() + ", " + pos.m_123343_();
    }

    /**
     * Returns a position for the death chest:
     *
     * <ul>
     *   <li><b>Underwater</b> (player was submerged): scan upward until the first
     *       non-liquid air or replaceable block — chest floats on the surface above the death site.</li>
     *   <li><b>Above ground, normal case</b>: chest solidifies at the feet position
     *       (supported by the block below).</li>
     *   <li><b>No solid floor below or feet not placeable</b>: scan downward
     *       for the first solid floor, then place the chest on top of it.</li>
     * </ul>
     */
    private static BlockPos findSafePos(ServerLevel level, BlockPos origin) {
        // ── Case 1: player's feet are in a liquid (underwater death) ──────────
        if (isLiquid(level.m_8055_(origin))) {
            // Scan upward: up to 20 blocks to find the water surface
            BlockPos pos = origin;
            // Case 1 looks at most 20 blocks above the feet. If no open block turns up, the
            // fallback on the next return is still exactly 20 up, even if that block is liquid or
            // solid.
            for (int i = 0; i < 20; i++) {
                pos = pos.m_7494_();
                BlockState s = level.m_8055_(pos);
                if (!isLiquid(s) && (s.m_60795_() || s.m_247087_())) {
                    return pos; // first non-liquid, non-solid block above the surface
                }
            }
            return origin.m_6630_(20); // fallback
        }

        // ── Case 2: feet are in a replaceable / air block ─────────────────────
        // Check whether there's solid ground support below the feet.
        BlockState below = level.m_8055_(origin.m_7495_());
        // A liquid or replaceable block under the feet does not count as support, so the search
        // falls through to case 3.
        boolean standingOnSolidGround = !below.m_60795_() && !isLiquid(below) && !below.m_247087_();
        if (standingOnSolidGround && isPlaceable(level, origin)) {
            return origin; // normal case: chest solidifies roughly where player died
        }

        // ── Case 3: no support / feet in solid → scan downward ───────────────
        BlockPos pos = origin;
        // The downward scan stops at the level's minimum build height. If no floor is found, the
        // chest goes one block above it.
        int minY = level.m_141937_();
        while (pos.m_123342_() > minY) {
            pos = pos.m_7495_();
            BlockState s = level.m_8055_(pos);
            // The floor test matches the support test in case 2, so the scan's result always rests
            // on the same kind of block that case 2 accepts.
            if (!s.m_60795_() && !isLiquid(s) && !s.m_247087_()) {
                return pos.m_7494_(); // block directly on top of first solid floor
            }
        }
        return new BlockPos(origin.m_123341_(), minY + 1, origin.m_123343_());
    }

    /**
     * A block is placeable when it is air, or replaceable and not liquid. Only positions in such
     * blocks are accepted without searching further.
     */
    private static boolean isPlaceable(ServerLevel level, BlockPos pos) {
        BlockState s = level.m_8055_(pos);
        return !isLiquid(s) && (s.m_60795_() || s.m_247087_());
    }

    /**
     * Checks the block's fluid state, so a waterlogged block counts as liquid too.
     */
    private static boolean isLiquid(BlockState state) {
        return !state.m_60819_().m_76178_();
    }

    // -------------------------------------------------------------------------
    // Cleanup
    // -------------------------------------------------------------------------

    @SubscribeEvent
    public void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        UUID id = event.getEntity().m_20148_();
        snapshots.remove(id);
        snapTicks.remove(id);
    }
}
