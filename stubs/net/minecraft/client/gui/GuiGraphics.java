// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.client.gui;

import net.minecraft.world.item.ItemStack;

/** Drawing does nothing. */
public class GuiGraphics {
    /** fill */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {}

    /** renderOutline */
    public void m_280637_(int x, int y, int width, int height, int color) {}

    /** hLine */
    public void m_280656_(int x1, int x2, int y, int color) {}


    /** drawCenteredString(Font, String, ...) */
    public void m_280137_(Font font, String text, int x, int y, int color) {}


    /** drawString(Font, String, x, y, color, shadow): returns the end x */
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) { return x + font.m_92895_(text); }



    /** renderItem */
    public void m_280480_(ItemStack stack, int x, int y) {}

    /** renderItemDecorations */
    public void m_280370_(Font font, ItemStack stack, int x, int y) {}

    /** renderTooltip(Font, ItemStack, x, y) */
    public void m_280153_(Font font, ItemStack stack, int x, int y) {}

}
