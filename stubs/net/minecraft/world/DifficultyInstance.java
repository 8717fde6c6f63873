// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.world;

/** The difficulty at a place and time; the stand-in keeps the level's difficulty and the day time it was asked at. */
public class DifficultyInstance {
    private final Difficulty base;
    private final long dayTime;

    public DifficultyInstance(Difficulty base, long dayTime) { this.base = base; this.dayTime = dayTime; }

    public Difficulty m_19048_() { return base; }
    public long dayTime() { return dayTime; }
}
