// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.world.item;

public enum Tiers implements Tier {
    WOOD(0, 59, 2.0F, 0.0F),
    STONE(1, 131, 4.0F, 1.0F),
    IRON(2, 250, 6.0F, 2.0F),
    DIAMOND(3, 1561, 8.0F, 3.0F),
    GOLD(0, 32, 12.0F, 0.0F),
    NETHERITE(4, 2031, 9.0F, 4.0F);

    private final int level, uses;
    private final float damage;

    /**
     * The speed argument is dropped here; the real Tiers keeps it.
     */
    Tiers(int level, int uses, float speed, float damage) {
        this.level = level; this.uses = uses; this.damage = damage;
    }

    @Override public int m_6609_() { return uses; }
    @Override public float m_6631_() { return damage; }
    @Override public int m_6604_() { return level; }
}
