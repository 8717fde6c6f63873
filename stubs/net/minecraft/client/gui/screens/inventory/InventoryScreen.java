// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.LivingEntity;

public class InventoryScreen {
    /** renderEntityInInventoryFollowsMouse: draws nothing */
    public static void m_274545_(GuiGraphics gfx, int x, int y, int scale, float mouseX, float mouseY, LivingEntity entity) {}
}
