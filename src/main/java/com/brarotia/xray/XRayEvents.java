package com.brarotia.xray;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Forge event subscriber for the X-Ray feature.
 *
 * <p>Hooks two Forge events:
 * <ul>
 *   <li>{@link TickEvent.ClientTickEvent} (phase END) — polls for player/world changes
 *       and schedules background block scans via
 *       {@link XRayController#requestBlockFinder(boolean)}.</li>
 *   <li>{@link RenderLevelStageEvent} (stage AFTER_CUTOUT_BLOCKS) — calls
 *       {@link XRayRender#renderBlocks(RenderLevelStageEvent)} guarded by the X-Ray
 *       active flag and a null-player check.</li>
 * </ul>
 */
@Mod.EventBusSubscriber(modid = "brarotia", value = Dist.CLIENT)
public class XRayEvents {

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // The tick event fires in both the START and END phases; filtering keeps it to one scan
        // request per tick.
        if (event.phase != TickEvent.Phase.END) return;

        // Must have a live world and local player
        if (Minecraft.m_91087_().f_91074_ == null) return;
        if (Minecraft.m_91087_().f_91073_ == null) return;

        // Schedule a background scan (will no-op if X-Ray is disabled)
        XRayController.requestBlockFinder(false);
    }

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        // The event fires for every render stage; drawing at only this stage draws the boxes once
        // per frame.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_CUTOUT_BLOCKS) return;

        // Checked again because this event fires whether or not X-Ray is on.
        if (XRayController.isXRayActive() && Minecraft.m_91087_().f_91074_ != null) {
            XRayRender.renderBlocks(event);
        }
    }
}
