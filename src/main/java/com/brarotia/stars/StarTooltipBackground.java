/*
 * Recolours the tooltip frame of star-tiered items to match their tier, with a dark, slightly
 * translucent background and a border that fades from the full tier colour at the top to a darker
 * shade at the bottom.
 */
package com.brarotia.stars;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "brarotia", value = Dist.CLIENT)
public class StarTooltipBackground {

    @SubscribeEvent
    public static void onTooltipColor(RenderTooltipEvent.Color event) {
        ItemStack stack = event.getItemStack();
        if (!StarRatingSystem.hasTier(stack)) return;

        StarTier tier = StarRatingSystem.getTier(stack);
        int color = tier.getDisplayColor();

        int bg = darken(color, 0.20f) | 0xF0000000;
        int borderTop = (color & 0x00FFFFFF) | 0xFF000000;
        int borderBottom = darken(color, 0.40f) | 0xFF000000;

        event.setBackgroundStart(bg);
        event.setBackgroundEnd(bg);
        event.setBorderStart(borderTop);
        event.setBorderEnd(borderBottom);
    }

    /**
     * Scales each RGB channel by factor, truncates and drops alpha: 0xFF8040 at 0.20 gives
     * 0x33190C, and callers then add their own alpha byte.
     */
    private static int darken(int color, float factor) {
        int r = (int)(((color >> 16) & 0xFF) * factor);
        int g = (int)(((color >> 8) & 0xFF) * factor);
        int b = (int)((color & 0xFF) * factor);
        return (r << 16) | (g << 8) | b;
    }
}
