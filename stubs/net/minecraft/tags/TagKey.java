// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.tags;

import java.util.Collections;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

/** A tag id with the plain set of members the stand-in lists for it. */
public final class TagKey<T> {
    /**
     * Keys compare by identity here; the game's compare registry and id.
     */
    private final ResourceLocation location;
    private final Supplier<Set<T>> members;
    private Set<T> resolved;

    TagKey(ResourceLocation location, Supplier<Set<T>> members) {
        this.location = location;
        this.members = members;
    }


    /** Host-side: membership (members are resolved on first use, after the constants classes exist). */
    public boolean contains(T value) {
        if (resolved == null) resolved = Collections.unmodifiableSet(members.get());
        return resolved.contains(value);
    }

    @Override public String toString() { return "TagKey[" + location + "]"; }
}
