// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package com.mojang.blaze3d.platform;

/** An 854x480 window at GUI scale 2 (427x240 scaled); no real window is opened. */
public class Window {
    /**
     * Fixed here, unlike Minecraft's window, whose size follows resizing.
     */
    private final int width = 854, height = 480, guiScale = 2;

    /** getWidth / getHeight (framebuffer) */
    public int m_85441_() { return width; }

    public int m_85442_() { return height; }

    /** getGuiScaledWidth / getGuiScaledHeight */
    public int m_85445_() { return (int) Math.ceil(width / (double) guiScale); }

    public int m_85446_() { return (int) Math.ceil(height / (double) guiScale); }
}
