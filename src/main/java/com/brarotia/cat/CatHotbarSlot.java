package com.brarotia.cat;

import net.minecraft.world.Container;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * Slot de la ligne d'equipement du chat. Verifie a chaque modification que le niveau du chat respecte
 * les conditions liees au materiau de la piece equipee : sinon la piece retombe au sol.
 */
public class CatHotbarSlot extends Slot {

    private final int slotIndex;
    private final Cat catEntity;
    private final CatProfile profile;

    public CatHotbarSlot(Container container, int slotIndex, int x, int y, Cat catEntity, CatProfile profile) {
        super(container, slotIndex, x, y);
        this.slotIndex = slotIndex;
        this.catEntity = catEntity;
        this.profile = profile;
    }

    @Override
    public void m_6654_() {
        super.m_6654_();
        // Skips the check when the cat is gone or dead, or when no profile is attached.
        if (catEntity == null || !catEntity.m_6084_() || profile == null) return;

        ItemStack stack = m_7993_();
        if (stack.m_41619_()) return;

        if (!CatGearRequirements.meetsRequirement(profile, stack)) {
            // A copy is dropped before the slot is emptied, so the item is not lost or shared with
            // the cleared slot.
            catEntity.m_19983_(stack.m_41777_());
            // Writes to the container directly; calling set here would recurse into this method.
            this.f_40218_.m_6836_(slotIndex, ItemStack.f_41583_);
        }
    }
}
