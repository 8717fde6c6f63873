// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package com.mojang.authlib;

import java.util.UUID;

/** A player's account: UUID and name. */
public class GameProfile {
    private final UUID id;
    private final String name;

    /**
     * Unlike authlib, this accepts a null id with a blank name.
     */
    public GameProfile(UUID id, String name) {
        this.id = id;
        this.name = name;
    }

    public UUID getId() { return id; }
    public String getName() { return name; }

    @Override
    public boolean equals(Object o) {
        return o instanceof GameProfile p && java.util.Objects.equals(id, p.id) && java.util.Objects.equals(name, p.name);
    }

    @Override
    public int hashCode() { return java.util.Objects.hash(id, name); }

    @Override
    public String toString() { return "GameProfile[" + id + ", " + name + "]"; }
}
