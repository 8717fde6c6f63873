// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.nbt;

public final class StringTag implements Tag {
    private final String value;

    private StringTag(String value) { this.value = value; }

    /**
     * Null is accepted here; the game rejects it.
     */
    public static StringTag m_129297_(String value) { return new StringTag(value); }

    public String getAsString() { return value; }

    @Override
    public Tag m_6426_() { return this; }

    @Override
    public boolean equals(Object o) { return o instanceof StringTag s && s.value.equals(value); }

    @Override
    public int hashCode() { return value.hashCode(); }
}
