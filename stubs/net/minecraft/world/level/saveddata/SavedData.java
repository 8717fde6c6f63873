// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.world.level.saveddata;

import net.minecraft.nbt.CompoundTag;

public abstract class SavedData {
    public abstract CompoundTag m_7176_(CompoundTag tag);

    public void m_77762_() { m_77760_(true); }

    /**
     * Empty here, so no dirty flag is kept, unlike Minecraft, where it marks the data for saving.
     */
    public void m_77760_(boolean dirty) {}
}
