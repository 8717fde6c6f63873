// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.world.level.levelgen;

public class Heightmap {
    /** The stand-in answers every type with the top non-air block of the column. */
    public enum Types { WORLD_SURFACE, MOTION_BLOCKING }
}
