package com.brarotia.stars;

import java.util.Collection;
import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.ItemAttributeModifierEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Scales an item's base attributes by its tier. COMMON (x1.0) adds nothing. LEGENDARY (x4.0) gives
 * a bonus of 3.0.
 */
@Mod.EventBusSubscriber(modid = "brarotia")
public class StarAttributeHandler {

    // UUIDs fixes, un par attribut modifié
    /**
     * Each attribute has its own fixed UUID, offset by the item's slot: pieces worn together each
     * keep their own bonus, and the event raised again for the same stack and slot reuses its id.
     */
    private static final UUID UUID_DAMAGE    = UUID.fromString("b5c1d001-0000-4000-8000-000000000001");
    private static final UUID UUID_SPEED     = UUID.fromString("b5c1d001-0000-4000-8000-000000000002");
    private static final UUID UUID_ARMOR     = UUID.fromString("b5c1d001-0000-4000-8000-000000000003");
    private static final UUID UUID_TOUGH     = UUID.fromString("b5c1d001-0000-4000-8000-000000000004");

    @SubscribeEvent
    public static void onAttributeModifiers(ItemAttributeModifierEvent event) {
        ItemStack stack = event.getItemStack();
        // Checked before getTier, which returns null when the stack has no tier.
        if (!StarRatingSystem.hasTier(stack)) return;

        StarTier tier = StarRatingSystem.getTier(stack);
        // The item's own value is added again (multiplier - 1) times, so it ends up exactly
        // multiplied by the tier. For example, RARE 1.5f gives 0.5.
        double bonus = tier.multiplier - 1.0;
        if (bonus == 0.0) return;

        addIfPresent(event, Attributes.f_22281_,         UUID_DAMAGE, bonus);
        addIfPresent(event, Attributes.f_22283_,         UUID_SPEED,  bonus);
        addIfPresent(event, Attributes.f_22284_,         UUID_ARMOR,  bonus);
        addIfPresent(event, Attributes.f_22285_,         UUID_TOUGH,  bonus);
    }

    private static void addIfPresent(ItemAttributeModifierEvent event,
                                     Attribute attribute,
                                     UUID id,
                                     double bonus) {
        // Only boosts attributes the item already carries. Without this check, armor would gain
        // attack damage and swords would gain armor.
        Collection<AttributeModifier> original = event.getOriginalModifiers().get(attribute);
        if (original.isEmpty()) return;
        // Scales the item's own value as the tooltip shows it, not the player's total.
        double own = ownValue(attribute, original);
        int slot = LivingEntity.m_147233_(event.getItemStack()).ordinal();
        event.addModifier(attribute, new AttributeModifier(new UUID(id.getMostSignificantBits() + slot, id.getLeastSignificantBits()),
                "brarotia_star_bonus", own * bonus, AttributeModifier.Operation.ADDITION));
    }

    /** A player's base (1 attack damage rather than the attribute's default 2) plus the item's additions. */
    static double ownValue(Attribute attribute, Collection<AttributeModifier> modifiers) {
        double own = attribute == Attributes.f_22281_ ? 1.0 : attribute.m_22082_();
        for (AttributeModifier mod : modifiers)
            if (mod.m_22217_() == AttributeModifier.Operation.ADDITION) own += mod.m_22218_();
        return own;
    }
}
