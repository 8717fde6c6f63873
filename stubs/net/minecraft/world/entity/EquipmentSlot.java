// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND(Type.HAND, 0, "mainhand"),
    OFFHAND(Type.HAND, 1, "offhand"),
    FEET(Type.ARMOR, 0, "feet"),
    LEGS(Type.ARMOR, 1, "legs"),
    CHEST(Type.ARMOR, 2, "chest"),
    HEAD(Type.ARMOR, 3, "head");

    public enum Type { HAND, ARMOR }

    private final int index;

    /**
     * Type and name are ignored here, unlike the game.
     */
    EquipmentSlot(Type type, int index, String name) {
        this.index = index;
    }

    public int m_20749_() { return index; }
}
