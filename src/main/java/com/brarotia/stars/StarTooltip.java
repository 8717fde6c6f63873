/*
 * Rewrites the tooltip of any item that carries a star tier: the game's own damage, speed, armor,
 * toughness and durability lines are stripped, and tier-coloured lines are rebuilt from
 * StarRatingSystem and StarAttributeHandler data. The handler runs on the client for each tooltip
 * event. The order of steps inside it matters because later inserts use fixed indexes. The tier
 * and star lines go directly under the item name, and the pooled-durability and lives lines go at
 * index 3 right after them. The per-attribute stat lines and the mining line are appended at the
 * end.
 */
package com.brarotia.stars;

import java.util.Collection;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.resources.language.I18n;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "brarotia", value = Dist.CLIENT)
public class StarTooltip {

    @SubscribeEvent
    public static void onTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        // Items without a tier keep the game's tooltip untouched.
        if (!StarRatingSystem.hasTier(stack)) return;

        StarTier tier = StarRatingSystem.getTier(stack);
        int color = tier.getDisplayColor();
        List<Component> tooltip = event.getToolTip();

        // The name (first line) stays; only the game's stat lines ("+8 Armor", "Durability: 10 / 20") go.
        tooltip.subList(Math.min(1, tooltip.size()), tooltip.size()).removeIf(c -> {
            String txt = c.getString().trim();
            // A line is dropped only if it starts with a number (optionally signed) or with
            // "Durabilit" and also names one of the listed stats in English or French; any other
            // line survives.
            if (!txt.matches("[+-]?[0-9].*") && !txt.startsWith("Durabilit")) return false;
            return txt.contains("Attack Damage") || txt.contains("Attack Speed")
                    || txt.contains("Armor") || txt.contains("Toughness")
                    || txt.contains("Durability")
                    || txt.contains("Degats") || txt.contains("Vitesse d'attaque")
                    || txt.contains("Armure") || txt.contains("Robustesse")
                    || txt.contains("Durabilit");
        });

        // Locale.ROOT keeps the uppercasing independent of the player's system locale.
        String tierName = I18n.m_118938_(tier.nameKey).toUpperCase(Locale.ROOT);
        Component tierLine = Component.m_237113_("* " + tierName + " *").m_6270_(
                Style.f_131099_.m_178520_(color).m_131155_(false).m_131136_(true));
        Component starLine = Component.m_237113_(tier.getStarDisplay()).m_6270_(
                Style.f_131099_.m_178520_(color).m_131155_(false));

        // Both inserts use index 1, so the tier line, pushed in second, lands above the star line;
        // a tooltip holding only the name, or nothing, gets them appended instead.
        if (tooltip.size() > 1) {
            tooltip.add(1, starLine);
            tooltip.add(1, tierLine);
        } else {
            tooltip.add(tierLine);
            tooltip.add(starLine);
        }

        if (stack.m_41763_()) {
            int maxDamage = stack.m_41776_();
            int livesRemaining = StarRatingSystem.getLivesRemaining(stack);
            // Durability is shown pooled across all lives. With maxDamage 250, two lives remaining
            // and m_41773_ returning 50, totalLives is 3, totalCapacity is 750 and currentTotal is
            // 2*250 + 200 = 700.
            int totalLives = livesRemaining + 1;
            int totalCapacity = maxDamage * totalLives;
            int currentTotal = livesRemaining * maxDamage + (maxDamage - stack.m_41773_());
            // Index 3 is just past the name, tier and star lines; min keeps the index valid when
            // the tooltip started empty.
            int insertPos = Math.min(3, tooltip.size());

            tooltip.add(insertPos, Component.m_237113_(I18n.m_118938_("brarotia.star.tooltip.durability_line", currentTotal, totalCapacity)).m_6270_(
                    Style.f_131099_.m_178520_(color).m_131155_(false)));

            String livesKey = totalLives > 1 ? "brarotia.star.tooltip.life_plural" : "brarotia.star.tooltip.life_singular";
            tooltip.add(insertPos + 1, Component.m_237113_(I18n.m_118938_(livesKey, totalLives)).m_6270_(
                    Style.f_131099_.m_178520_(0xFFAAAAAA).m_131155_(true)));
        }

        EquipmentSlot slot = LivingEntity.m_147233_(stack);

        addStatLine(tooltip, stack, slot, Attributes.f_22281_, "brarotia.star.stat.damage", color, tier.multiplier);
        addStatLine(tooltip, stack, slot, Attributes.f_22283_, "brarotia.star.stat.attack_speed", color, tier.multiplier);
        addStatLine(tooltip, stack, slot, Attributes.f_22284_, "brarotia.star.stat.armor", color, tier.multiplier);
        addStatLine(tooltip, stack, slot, Attributes.f_22285_, "brarotia.star.stat.toughness", color, tier.multiplier);

        if (stack.m_41720_() instanceof DiggerItem) {
            // Only the tier multiplier is shown for digging tools, appended after the stat lines.
            String multStr = String.format("x%.1f", tier.multiplier);
            tooltip.add(Component.m_237113_(I18n.m_118938_("brarotia.star.stat.mining_speed") + " : " + multStr).m_6270_(
                    Style.f_131099_.m_178520_(color).m_131155_(false)));
        }
    }

    private static void addStatLine(List<Component> tooltip, ItemStack stack, EquipmentSlot slot,
                                     Attribute attribute, String labelKey, int color, float multiplier) {
        // No modifiers for this attribute in the slot means no line, so an item only gets lines
        // for the stats it carries.
        Collection<AttributeModifier> modifiers = stack.m_41638_(slot).get(attribute);
        if (modifiers.isEmpty()) return;

        // The tier's bonus is one of these additions (StarAttributeHandler), so the sum is already final.
        double finalTotal = StarAttributeHandler.ownValue(attribute, modifiers);
        // Whole values print without decimals and others print with one, so 7.0 becomes "7" and
        // 1.6 stays "1.6"; the tier multiplier follows, for example "x1.5".
        String formatted = finalTotal == (long) finalTotal
                ? String.valueOf((long) finalTotal)
                : String.format("%.1f", finalTotal);
        String multStr = String.format("x%.1f", multiplier);

        tooltip.add(Component.m_237113_(I18n.m_118938_(labelKey) + " : " + formatted + " " + multStr).m_6270_(
                Style.f_131099_.m_178520_(color).m_131155_(false)));
    }
}
