// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

public abstract class Goal {
    /**
     * Minecraft also has JUMP.
     */
    public enum Flag { MOVE, LOOK, TARGET }

    private final EnumSet<Flag> flags = EnumSet.noneOf(Flag.class);

    /** canUse */
    public abstract boolean m_8036_();
    /** canContinueToUse */
    public boolean m_8045_() { return m_8036_(); }
    /** isInterruptable */
    public boolean m_6767_() { return true; }
    /** start */
    public void m_8056_() {}
    /** stop */
    public void m_8041_() {}
    /** tick */
    public void m_8037_() {}

    public void m_7021_(EnumSet<Flag> flags) {
        this.flags.clear();
        this.flags.addAll(flags);
    }
    public EnumSet<Flag> m_7684_() { return flags; }

    @Override
    public String toString() { return getClass().getSimpleName(); }
}
