// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.network.chat;

public class Style {
    public static final Style f_131099_ = new Style(null, null, null);

    private final Integer color;
    private final Boolean bold;
    private final Boolean italic;

    private Style(Integer color, Boolean bold, Boolean italic) {
        this.color = color;
        this.bold = bold;
        this.italic = italic;
    }

    public Integer getColorValue() { return color; }
    public boolean isBold() { return Boolean.TRUE.equals(bold); }

    public Style m_178520_(int rgb) { return new Style(rgb & 0xFFFFFF, bold, italic); }
    public Style m_131136_(Boolean bold) { return new Style(color, bold, italic); }
    public Style m_131155_(Boolean italic) { return new Style(color, bold, italic); }
}
