/*
 * The cat's behaviour modes, each carrying a translation key for its label.
 */
package com.brarotia.cat;

public enum CatBehaviorMode {
    FOLLOW("brarotia.cat.mode.follow"),
    FOLLOW_DEFEND("brarotia.cat.mode.follow_defend"),
    MINE("brarotia.cat.mode.mine"),
    HARVEST("brarotia.cat.mode.harvest"),
    FISH("brarotia.cat.mode.fish"),
    STAY("brarotia.cat.mode.stay");

    private final String labelKey;
    CatBehaviorMode(String labelKey) { this.labelKey = labelKey; }
    public String labelKey() { return labelKey; }

    /**
     * Wraps around, for example STAY (ordinal 5) gives (5+1)%6 = 0, which is FOLLOW.
     */
    public CatBehaviorMode next() {
        CatBehaviorMode[] values = values();
        return values[(ordinal() + 1) % values.length];
    }
}
