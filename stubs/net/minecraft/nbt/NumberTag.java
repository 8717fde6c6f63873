// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.nbt;

/** A number inside a list (the structure files' int and double lists). */
public final class NumberTag implements Tag {
    private final Number value;

    public NumberTag(Number value) { this.value = value; }

    /**
     * Doubles are truncated here; the game floors them.
     */
    public int m_7047_() { return value.intValue(); }

    @Override
    public Tag m_6426_() { return this; }

    @Override
    public boolean equals(Object o) { return o instanceof NumberTag n && n.value.equals(value); }

    @Override
    public int hashCode() { return value.hashCode(); }
}
