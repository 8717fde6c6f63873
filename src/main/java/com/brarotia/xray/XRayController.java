package com.brarotia.xray;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.world.level.ChunkPos;

/**
 * Central controller for the X-Ray feature.
 *
 * <p>Responsibilities:
 * <ul>
 *   <li>Toggle X-Ray visibility on/off and the lava highlight.</li>
 *   <li>Hold the live {@link XRayBlockStore} of tracked ore types.</li>
 *   <li>Periodically scan loaded chunks for tracked blocks (off the main thread)
 *       and publish results to a thread-safe set consumed by {@link XRayRender}.</li>
 * </ul>
 *
 * <p>The scan is triggered both when the player moves outside the last scanned area and on a
 * fixed {@link #RESCAN_INTERVAL_MS} timer so that blocks which loaded in after
 * the initial scan are picked up automatically.
 */
public class XRayController {

    // ── Feature flags ─────────────────────────────────────────────────────────

    private static boolean xrayActive = false;
    private static boolean lavaActive = false;

    // ── Scan radius ───────────────────────────────────────────────────────────

    /** Scan-radius level mapped to a chunk-half-range via {@link #getHalfRange()}. */
    private static int radius = 2;

    // ── Internal scan state ───────────────────────────────────────────────────

    private static volatile boolean isSearching = false;
    /**
     * Null until the first scan, which makes playerHasMoved report movement.
     */
    private static ChunkPos lastChunkPos = null;

    /** Timestamp of the last background scan (milliseconds since epoch). */
    private static long lastScanTime = 0;

    /** Minimum milliseconds between consecutive scans. */
    private static final long RESCAN_INTERVAL_MS = 1000;

    // ── Shared state ──────────────────────────────────────────────────────────

    /** Thread-safe snapshot of the last successful scan result. */
    public static final Set<XRayRenderProps> syncRenderList =
            Collections.synchronizedSet(new HashSet<>());

    private static final XRayBlockStore blockStore = new XRayBlockStore();

    // ── Accessors ─────────────────────────────────────────────────────────────

    public static XRayBlockStore getBlockStore() { return blockStore; }

    /**
     * Returns {@code true} when the X-Ray layer is active <em>and</em> Minecraft has a live world + player.
     */
    public static boolean isXRayActive() {
        return xrayActive
            && Minecraft.m_91087_().f_91073_ != null
            && Minecraft.m_91087_().f_91074_ != null;
    }

    public static boolean isLavaActive() { return lavaActive; }

    public static void setLavaActive(boolean v) { lavaActive = v; }

    /** Returns the raw scan-radius level (0–5). */
    public static int getRadius() { return radius; }

    /** Clamps {@code v} to [0, 5] and stores it as the scan-radius level. */
    public static void setRadius(int v) { radius = Math.max(0, Math.min(5, v)); }

    /**
     * Returns the chunk half-range used by the scanner and movement detector.
     *
     * <p>Formula: {@code max(1, radius × 3 / 2)}.
     * At the default radius of 2, this gives a half-range of 3,
     * producing a 7×7-chunk scan area.
     */
    public static int getHalfRange() { return Math.max(1, (getRadius() * 3) / 2); }

    // ── Toggle helpers ────────────────────────────────────────────────────────

    public static void toggleXRay() {
        // The list is cleared before enabling so earlier results are not drawn. The flag must be
        // set before requestBlockFinder, which returns early while X-Ray is inactive.
        if (!xrayActive) {
            syncRenderList.clear();
            xrayActive = true;
            requestBlockFinder(true);
        } else {
            xrayActive = false;
            // Clearing the list and flagging a refresh means the next enable starts from an empty
            // mesh rather than the old one.
            syncRenderList.clear();
            XRayRender.requestedRefresh = true;
        }
    }

    /**
     * Does nothing when the state already matches, so repeated calls never flip it.
     */
    public static void setXRayActive(boolean v) {
        if (v == xrayActive) return;
        toggleXRay();
    }

    // ── Movement detection ────────────────────────────────────────────────────

    private static boolean playerHasMoved() {
        if (Minecraft.m_91087_().f_91074_ == null) return false;
        ChunkPos cur  = Minecraft.m_91087_().f_91074_.m_146902_();
        int      range = getHalfRange();
        // For example, with range 3 and the last scan at chunk (0, 0), reaching chunk x = 4 or z =
        // −4 counts as moved, meaning the player has left the scanned square.
        return lastChunkPos == null
                || cur.f_45578_ > lastChunkPos.f_45578_ + range
                || cur.f_45578_ < lastChunkPos.f_45578_ - range
                || cur.f_45579_ > lastChunkPos.f_45579_ + range
                || cur.f_45579_ < lastChunkPos.f_45579_ - range;
    }

    /**
     * Starts a background scan if conditions are met.
     *
     * <p>A scan is triggered when <em>any</em> of the following is true:
     * <ul>
     *   <li>{@code force} is {@code true} (called from UI actions).</li>
     *   <li>The player has moved more than the half-range in chunks from the last scan
     *       ({@link #playerHasMoved()}).</li>
     *   <li>At least {@link #RESCAN_INTERVAL_MS} ms have elapsed since the last scan.</li>
     * </ul>
     *
     * @param force bypass the movement check (e.g. when toggling a block).
     */
    public static synchronized void requestBlockFinder(boolean force) {
        if (!isXRayActive())            return;
        // Only one scan runs at a time. Requests made while one is in flight are dropped, not
        // queued.
        if (isSearching)                return;

        long now = System.currentTimeMillis();
        boolean dueForRescan = (now - lastScanTime) >= RESCAN_INTERVAL_MS;
        // Because the tick handler calls this every tick, the timer alone starts a new scan about
        // once per RESCAN_INTERVAL_MS.
        if (!force && !playerHasMoved() && !dueForRescan) return;

        lastChunkPos = Minecraft.m_91087_().f_91074_.m_146902_();
        // Position and time are recorded when a scan starts, so the interval is measured between
        // scan starts.
        lastScanTime = now;
        isSearching  = true;

        Util.m_183991_().execute(() -> {
            try {
                Set<XRayRenderProps> found = XRayEnqueue.findBlocks();
                syncRenderList.clear();
                syncRenderList.addAll(found);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Always clears the in-flight flag and requests a mesh rebuild, even after a
                // failed scan, so later scans are never blocked.
                isSearching = false;
                XRayRender.requestedRefresh = true;
            }
        });
    }
}
