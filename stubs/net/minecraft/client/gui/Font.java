// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.client.gui;

/** A plain 6 px per character font; formatting codes (§x) take no width. */
public class Font {
    /** width(String) */
    public int m_92895_(String text) {
        if (text == null) return 0;
        int chars = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '\u00a7' && i + 1 < text.length()) { i++; continue; }
            chars++;
        }
        return chars * 6;
    }

}
