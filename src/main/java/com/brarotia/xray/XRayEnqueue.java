package com.brarotia.xray;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.LevelChunkSection;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;

/**
 * Performs the block-scanning pass that populates {@link XRayController#syncRenderList}.
 *
 * <p>This class runs on a worker thread (via {@code Util.m_183991_()}).  It reads
 * chunk data from the client world directly and resolves block IDs through
 * {@link BuiltInRegistries}.
 *
 * <p>The scan iterates over the chunk grid defined by {@link XRayController#getHalfRange()}
 * and all 16×16×16 positions within every valid chunk section.  Empty sections
 * are skipped via {@link LevelChunkSection#m_188008_()} so the scan does not
 * unnecessarily walk air-filled subchunks.
 *
 * <p>Priority of matching:
 * <ol>
 *   <li>Lava (when {@link XRayController#isLavaActive()} is {@code true}).</li>
 *   <li>Any block whose registry ID matches an entry in {@link XRayBlockStore}.</li>
 * </ol>
 * Lava match short-circuits the block-ID check so a lava block is never
 * double-added.
 */
public class XRayEnqueue {

    /**
     * Scans all loaded chunks within the configured radius and returns the set
     * of blocks that should be rendered.
     *
     * @return new set of matching {@link XRayRenderProps}; never {@code null}.
     */
    public static Set<XRayRenderProps> findBlocks() {
        // Returned empty, never null, when there is nothing to scan.
        Set<XRayRenderProps> result = new HashSet<>();

        ClientLevel  level  = Minecraft.m_91087_().f_91073_;
        LocalPlayer  player = Minecraft.m_91087_().f_91074_;
        if (level == null || player == null) return result;

        // Collect the block entries currently marked for drawing
        Set<XRayBlockData> tracked = new HashSet<>();
        // The drawing entries are copied once, so toggling an entry mid-scan does not affect this
        // pass.
        for (XRayBlockData data : XRayController.getBlockStore().getAll()) {
            if (data.isDrawing()) tracked.add(data);
        }
        // With no tracked entries and lava off, there is nothing to find, so the chunk walk is
        // skipped.
        if (tracked.isEmpty() && !XRayController.isLavaActive()) return result;

        int range = XRayController.getHalfRange();
        int cX    = player.m_146902_().f_45578_;
        int cZ    = player.m_146902_().f_45579_;

        // Covers a square of (2 × range + 1) chunks centred on the player's chunk: 7 × 7 = 49
        // chunks at range 3.
        for (int chunkX = cX - range; chunkX <= cX + range; chunkX++) {
            for (int chunkZ = cZ - range; chunkZ <= cZ + range; chunkZ++) {
                // Each chunk is wrapped separately, so a failure skips only that chunk.
                try {
                    // Skip chunks that are not loaded
                    if (!level.m_46805_(new BlockPos(chunkX << 4, 0, chunkZ << 4))) continue;

                    LevelChunk chunk = level.m_6325_(chunkX, chunkZ);
                    LevelChunkSection[] sections = chunk.m_7103_();

                    for (int si = 0; si < sections.length; si++) {
                        LevelChunkSection section = sections[si];
                        if (section == null || section.m_188008_()) continue; // skip empty subchunks

                        // The value from m_151568_ is shifted by 4 (× 16) to give the section's
                        // first block Y.
                        int sectionMinY = chunk.m_151568_(si) << 4;

                        for (int ly = 0; ly < 16; ly++) {
                            int y = sectionMinY + ly;
                            // Skips rows outside the level's height bounds.
                            if (y < level.m_141937_() || y >= level.m_151558_()) continue;

                            for (int lx = 0; lx < 16; lx++) {
                                for (int lz = 0; lz < 16; lz++) {
                                    BlockState state = section.m_62982_(lx, ly, lz);
                                    if (state.m_60795_()) continue; // fast air skip

                                    // << 4 is × 16 and stays correct for negative chunks; for
                                    // example, chunk −1 starts at x = −16.
                                    int x = (chunkX << 4) + lx;
                                    int z = (chunkZ << 4) + lz;
                                    BlockPos pos = new BlockPos(x, y, z);

                                    // Priority 1 – lava override
                                    FluidState fluid = state.m_60819_();
                                    // Lava takes priority over any tracked entry, and continue
                                    // keeps the same position from being added a second time.
                                    if (XRayController.isLavaActive()
                                            && (fluid.m_76152_() == Fluids.f_76195_
                                            || fluid.m_76152_() == Fluids.f_76194_)) {
                                        result.add(new XRayRenderProps(pos, 0xFF4400));
                                        continue;
                                    }

                                    // Priority 2 – tracked ore ID
                                    if (tracked.isEmpty()) continue;
                                    ResourceLocation rl = BuiltInRegistries.f_256975_
                                            .m_7981_(state.m_60734_());
                                    if (rl == null) continue;

                                    // IDs are compared as strings in the "namespace:path" form
                                    // that ResourceLocation.toString produces.
                                    String id = rl.toString();
                                    // The first match wins, and break keeps one entry per
                                    // position. HashSet order is unspecified, so duplicate IDs
                                    // with different colours have no fixed winner.
                                    for (XRayBlockData data : tracked) {
                                        if (data.getBlockId().equals(id)) {
                                            result.add(new XRayRenderProps(pos, data.getColor()));
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception ignored) {
                    // Errors in a single chunk are ignored; the scan continues with the next one
                }
            }
        }

        return result;
    }
}
