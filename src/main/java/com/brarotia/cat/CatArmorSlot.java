/*
 * Inventory slot for one cat armor piece. It accepts only armor that fits its equipment slot, and
 * it mirrors each change onto the cat's equipment. A piece the profile does not qualify for is
 * dropped at the cat's position and cleared from the slot.
 */
package com.brarotia.cat;

import net.minecraft.world.Container;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;

/**
 * Slot d'armure du cat.
 * On filtre sur le type d'armure par slot (HELMET/CHEST/LEGS/FEET).
 */
public class CatArmorSlot extends Slot {
    /**
     * Stored separately so the rejection path can clear this exact container index.
     */
    private final int slotIndex;
    private final EquipmentSlot equipmentSlot;
    private final Cat catEntity;
    private final CatProfile profile;

    public CatArmorSlot(Container container, int slotIndex, int x, int y, EquipmentSlot equipmentSlot, Cat catEntity, CatProfile profile) {
        super(container, slotIndex, x, y);
        this.slotIndex = slotIndex;
        this.equipmentSlot = equipmentSlot;
        this.catEntity = catEntity;
        this.profile = profile;
    }

    /**
     * An empty stack is always accepted so the slot can be emptied; armor is accepted only when
     * its equipment slot matches this one.
     */
    @Override
    public boolean m_5857_(ItemStack stack) {
        if (stack.m_41619_()) return true;
        return stack.m_41720_() instanceof ArmorItem armor && armor.m_40402_() == equipmentSlot;
    }

    @Override
    public int m_6641_() { return 1; }

    @Override
    public void m_6654_() {
        super.m_6654_();
        if (catEntity != null && catEntity.m_6084_()) {
            ItemStack stack = m_7993_();
            // Refus d'equiper si le profil ne remplit pas les prerequis : la piece est droppee au sol.
            if (profile != null && !stack.m_41619_()
                    && !CatGearRequirements.meetsRequirement(profile, stack)) {
                catEntity.m_19983_(stack.m_41777_());
                f_40218_.m_6836_(slotIndex, ItemStack.f_41583_);
                catEntity.m_8061_(equipmentSlot, ItemStack.f_41583_);
                return;
            }
            // Equips a copy, so the entity and the container do not share one stack instance.
            catEntity.m_8061_(equipmentSlot, stack.m_41777_());
        }
    }
}
