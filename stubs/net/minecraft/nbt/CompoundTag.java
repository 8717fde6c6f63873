// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/** Typed values by key: numbers, strings and booleans as they are, tags as tags. */
public class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public boolean m_128441_(String key) { return values.containsKey(key); }
    public Set<String> m_128431_() { return values.keySet(); }
    public void m_128473_(String key) { values.remove(key); }

    public Tag m_128365_(String key, Tag tag) { values.put(key, tag); return tag; }
    public void m_128379_(String key, boolean v) { values.put(key, v); }
    public void m_128405_(String key, int v) { values.put(key, v); }
    public void m_128356_(String key, long v) { values.put(key, v); }
    public void m_128350_(String key, float v) { values.put(key, v); }
    public void m_128347_(String key, double v) { values.put(key, v); }
    public void m_128359_(String key, String v) { values.put(key, v); }
    public void m_128385_(String key, int[] v) { values.put(key, v.clone()); }
    /**
     * Keeps the UUID object, where Minecraft stores four ints, so reading this key as an int array
     * here gives an empty array.
     */
    public void m_128362_(String key, UUID v) { values.put(key, v); }

    public void putRaw(String key, Object value) { values.put(key, value); }

    private Number number(String key) {
        Object v = values.get(key);
        if (v instanceof Number n) return n;
        if (v instanceof Boolean b) return b ? 1 : 0;
        return 0;
    }

    public boolean m_128471_(String key) { return number(key).intValue() != 0; }
    public int m_128451_(String key) { return number(key).intValue(); }
    public long m_128454_(String key) { return number(key).longValue(); }
    public float m_128457_(String key) { return number(key).floatValue(); }
    public double m_128459_(String key) { return number(key).doubleValue(); }

    public String m_128461_(String key) {
        Object v = values.get(key);
        return v instanceof String s ? s : v instanceof StringTag t ? t.getAsString() : "";
    }

    public int[] m_128465_(String key) {
        return values.get(key) instanceof int[] a ? a.clone() : new int[0];
    }

    public boolean m_128403_(String key) { return values.get(key) instanceof UUID; }

    public UUID m_128342_(String key) {
        Object v = values.get(key);
        if (v instanceof UUID u) return u;
        throw new IllegalArgumentException("No UUID under " + key);
    }

    public CompoundTag m_128469_(String key) {
        return values.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    /**
     * The type argument is ignored; Minecraft gives an empty list when a non-empty list holds
     * another element type.
     */
    public ListTag m_128437_(String key, int type) {
        return values.get(key) instanceof ListTag l ? l : new ListTag();
    }

    @Override
    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        values.forEach((k, v) -> copy.values.put(k, v instanceof Tag t ? t.m_6426_() : v instanceof int[] a ? a.clone() : v));
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CompoundTag other) || !other.values.keySet().equals(values.keySet())) return false;
        for (Map.Entry<String, Object> e : values.entrySet()) {
            Object a = e.getValue(), b = other.values.get(e.getKey());
            if (a instanceof int[] x ? !(b instanceof int[] y && java.util.Arrays.equals(x, y)) : !a.equals(b)) return false;
        }
        return true;
    }

    @Override
    public int hashCode() { return values.keySet().hashCode(); }

    /**
     * Prints the map as key=value, not Minecraft's SNBT text.
     */
    @Override
    public String toString() { return values.toString(); }
}
