// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.world.inventory;

public enum ClickType {
    /**
     * Vanilla also has SWAP, CLONE, THROW, QUICK_CRAFT and PICKUP_ALL.
     */
    PICKUP, QUICK_MOVE
}
