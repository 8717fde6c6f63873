// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.world.phys;

public abstract class HitResult {
    /**
     * Location is not kept here, unlike Minecraft, which stores it.
     */
    protected HitResult(Vec3 location) {}

    public abstract Type m_6662_();

    public enum Type { MISS, BLOCK }
}
