// Stand-in for Forge 47: only the members this mod calls.
package net.minecraftforge.event;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.LinkedHashMultimap;
import com.google.common.collect.Multimap;
import com.google.common.collect.Multimaps;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Event;

/** Posted by ItemStack.getAttributeModifiers; listeners edit the stack's modifiers for the slot. */
public class ItemAttributeModifierEvent extends Event {
    private final ItemStack stack;
    private final Multimap<Attribute, AttributeModifier> originalModifiers;
    private Multimap<Attribute, AttributeModifier> modifiableModifiers;

    /**
     * The slot argument is dropped, while Forge's event keeps it for getSlotType.
     */
    public ItemAttributeModifierEvent(ItemStack stack, EquipmentSlot slotType, Multimap<Attribute, AttributeModifier> modifiers) {
        this.stack = stack;
        this.originalModifiers = ImmutableMultimap.copyOf(modifiers);
    }

    public ItemStack getItemStack() { return stack; }
    public Multimap<Attribute, AttributeModifier> getOriginalModifiers() { return originalModifiers; }

    public Multimap<Attribute, AttributeModifier> getModifiers() {
        return modifiableModifiers == null ? originalModifiers : Multimaps.unmodifiableMultimap(modifiableModifiers);
    }

    private Multimap<Attribute, AttributeModifier> modifiable() {
        // Keeps insertion order, whereas Forge builds a HashMultimap, whose order is not fixed.
        if (modifiableModifiers == null) modifiableModifiers = LinkedHashMultimap.create(originalModifiers);
        return modifiableModifiers;
    }

    public boolean addModifier(Attribute attribute, AttributeModifier modifier) { return modifiable().put(attribute, modifier); }
}
