// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.world;

/** The difficulty at a place and time (the mod only passes it along). */
public class DifficultyInstance {
    /**
     * Both arguments are dropped; Minecraft works out an effective difficulty from them.
     */
    public DifficultyInstance(Difficulty base, long dayTime) {}
}
