// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Each tick: running goals that can no longer continue stop; idle goals whose canUse holds start
 * when their flags are free or held by a lower-priority (higher number) interruptible goal; running
 * goals tick.
 */
public class GoalSelector {
    private final Set<WrappedGoal> f_25345_ = new LinkedHashSet<>();
    private final Map<Goal.Flag, WrappedGoal> lockedFlags = new EnumMap<>(Goal.Flag.class);

    public void m_25352_(int priority, Goal goal) { f_25345_.add(new WrappedGoal(priority, goal)); }

    public Set<WrappedGoal> m_148105_() { return f_25345_; }

    /** tick */
    public void m_25373_() {
        // No disabled flags here; Minecraft also stops and skips goals using flags disabled on the
        // selector.
        for (WrappedGoal w : f_25345_.toArray(new WrappedGoal[0])) {
            if (w.m_7620_() && !w.m_8045_()) {
                w.m_8041_();
                lockedFlags.values().removeIf(x -> x == w);
            }
        }
        for (WrappedGoal w : f_25345_.toArray(new WrappedGoal[0])) {
            if (w.m_7620_() || !canTakeFlags(w) || !w.m_8036_()) continue;
            for (Goal.Flag f : w.m_7684_()) {
                WrappedGoal holder = lockedFlags.get(f);
                if (holder != null && holder != w) {
                    holder.m_8041_();
                    lockedFlags.values().removeIf(x -> x == holder);
                }
                lockedFlags.put(f, w);
            }
            w.m_8056_();
        }
        for (WrappedGoal w : f_25345_.toArray(new WrappedGoal[0])) {
            if (w.m_7620_()) w.m_8037_();
        }
    }

    private boolean canTakeFlags(WrappedGoal w) {
        for (Goal.Flag f : w.m_7684_()) {
            WrappedGoal holder = lockedFlags.get(f);
            if (holder != null && holder != w && !holder.m_26002_(w)) return false;
        }
        return true;
    }
}
