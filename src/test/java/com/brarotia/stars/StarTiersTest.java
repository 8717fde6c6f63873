/*
 * Exercises star tiers on items: tiers rolled after crafting or set by the reroll command, the
 * stat, armour and mining-speed boosts they give, lives that bring a broken item back, full-set
 * armour effects, tooltip text and colours, and the durability bar. Most tests build a stack with
 * tiered and put it in a named player's main hand with holding. They then post an event or run a
 * command through Game and inspect the stack or the event.
 */
package com.brarotia.stars;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import com.brarotia.Game;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.client.event.RenderTooltipEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import org.junit.jupiter.api.Test;

class StarTiersTest {
    /**
     * Paired by index with DIAMOND_ARMOUR, so wear puts each piece in its own slot.
     */
    private static final EquipmentSlot[] ARMOUR = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};
    private static final Item[] DIAMOND_ARMOUR = {Items.f_42472_, Items.f_42473_, Items.f_42474_, Items.f_42475_};

    private static ItemStack tiered(Item item, StarTier tier) {
        ItemStack s = new ItemStack(item);
        StarRatingSystem.setTier(s, tier);
        return s;
    }

    private static ServerPlayer holding(String name, ItemStack stack) {
        ServerPlayer p = Game.player(name);
        p.m_8061_(EquipmentSlot.MAINHAND, stack);
        return p;
    }

    /** What the stack adds to the attribute: its own value and its tier's bonus. */
    private static double added(ItemStack stack, EquipmentSlot slot, Attribute attr) {
        // Modifiers with other operations are left out, and an attribute with none sums to 0.
        return stack.m_41638_(slot).get(attr).stream().filter(m -> m.m_22217_() == AttributeModifier.Operation.ADDITION)
                .mapToDouble(AttributeModifier::m_22218_).sum();
    }

    @Test
    void craftingGivesARandomTierWithin20Ticks() {
        ServerPlayer bob = Game.player("bob");
        List<ItemStack> inv = bob.m_150109_().f_35974_;
        ItemStack used = new ItemStack(Items.f_42420_);
        used.m_41721_(10);
        ItemStack crafted = new ItemStack(Items.f_42420_);
        // The two swords differ only by the call on used. After the craft event, only the
        // unaltered sword in slot 5 is expected to gain a tier.
        inv.set(3, used);
        inv.set(5, crafted);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.ItemCraftedEvent(bob, new ItemStack(Items.f_42420_), null));
        Game.run("tick 20");
        StarTier t = StarRatingSystem.getTier(crafted);
        assertTrue(t != null, "crafted sword got no tier");
        // Lives follow the multiplier: LEGENDARY shows x4.0 in its tooltip, and round(4.0) - 1 = 3
        // lives. The name colour of GLITCH is not checked.
        assertEquals(Math.max(0, Math.round(t.multiplier) - 1), StarRatingSystem.getLivesRemaining(crafted));
        if (t != StarTier.GLITCH) assertEquals(t.color, crafted.m_41786_().m_7383_().getColorValue());
        assertFalse(StarRatingSystem.hasTier(used));

        // An already-tiered craft is not rolled again: a fresh untiered sword stays untiered.
        ItemStack fresh = new ItemStack(Items.f_42420_);
        inv.set(7, fresh);
        // This time the crafted result already has a tier, so no roll happens and the untiered
        // sword in slot 7 gets none.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.ItemCraftedEvent(bob, tiered(Items.f_42420_, StarTier.RARE), null));
        Game.run("tick 20");
        assertFalse(StarRatingSystem.hasTier(fresh));
    }

    @Test
    void rerollSetsTheTierOrSaysWhyNot() {
        ItemStack sword = new ItemStack(Items.f_42388_);
        holding("alice", sword);
        // Tier names match regardless of case, and Mythique also resolves to MYTHIC. With no name
        // given, a tier is still applied.
        assertEquals(List.of("[alice] Tier Legendary applied to the held item."), Game.run("alice /reroll legendary"));
        assertEquals(StarTier.LEGENDARY, StarRatingSystem.getTier(sword));
        assertEquals(3, StarRatingSystem.getLivesRemaining(sword));
        Game.run("alice /reroll Mythique");
        assertEquals(StarTier.MYTHIC, StarRatingSystem.getTier(sword));
        assertTrue(Game.run("alice /reroll").get(0).endsWith("applied to the held item."));

        assertEquals(List.of("[alice] Unknown tier: foo"), Game.run("alice /reroll foo"));
        holding("alice", new ItemStack(Items.f_42415_));
        assertEquals(List.of("[alice] Hold a damageable item in your main hand."), Game.run("alice /reroll rare"));
        ItemStack bobs = new ItemStack(Items.f_42388_);
        holding("bob", bobs);
        // Each refusal answers in one line. Bob lacks permission, and his held sword stays
        // untiered.
        assertEquals(List.of("[bob] You do not have permission to use this command."), Game.run("bob /reroll rare"));
        assertFalse(StarRatingSystem.hasTier(bobs));
    }

    @Test
    void tierRaisesStatsAndMiningSpeed() {
        // A player's 1 damage and 4 speed with the sword's +6 and -2.4, times four: 28 and 6.4.
        ItemStack sword = tiered(Items.f_42388_, StarTier.LEGENDARY);
        // The added amounts leave out the player's base: 28 - 1 = 27 damage and 6.4 - 4 = 2.4
        // speed.
        assertEquals(27.0, added(sword, EquipmentSlot.MAINHAND, Attributes.f_22281_), 1e-6);
        assertEquals(2.4, added(sword, EquipmentSlot.MAINHAND, Attributes.f_22283_), 1e-6);
        assertEquals(0.0, added(sword, EquipmentSlot.MAINHAND, Attributes.f_22284_));
        // A tier raises only attributes the item already has. The sword gains no armour, the chest
        // no damage, and COMMON leaves the sword's 6 unchanged.
        ItemStack chest = tiered(Items.f_42473_, StarTier.EPIC);
        assertEquals(20.0, added(chest, EquipmentSlot.CHEST, Attributes.f_22284_), 1e-6);
        assertEquals(5.0, added(chest, EquipmentSlot.CHEST, Attributes.f_22285_), 1e-6);
        assertEquals(0.0, added(chest, EquipmentSlot.CHEST, Attributes.f_22281_));
        assertEquals(6.0, added(tiered(Items.f_42388_, StarTier.COMMON), EquipmentSlot.MAINHAND, Attributes.f_22281_));

        // An EPIC tool raises a break speed of 8 to 20, a factor of 2.5. The same tool without a
        // tier leaves it at 8.
        PlayerEvent.BreakSpeed speed = new PlayerEvent.BreakSpeed(holding("alice", tiered(Items.f_42391_, StarTier.EPIC)), null, 8f, null);
        MinecraftForge.EVENT_BUS.post(speed);
        assertEquals(20f, speed.getNewSpeed(), 1e-4);
        speed = new PlayerEvent.BreakSpeed(holding("alice", new ItemStack(Items.f_42391_)), null, 8f, null);
        MinecraftForge.EVENT_BUS.post(speed);
        assertEquals(8f, speed.getNewSpeed(), 1e-4);
    }

    @Test
    void eachWornPieceScalesOnlyItsOwnArmour() {
        // Worn items' modifiers go on the player's attribute as in the game, each by its own id.
        AttributeInstance armour = new AttributeInstance(Attributes.f_22284_, 0);
        ItemStack helmet = tiered(Items.f_42472_, StarTier.RARE);
        for (ItemStack piece : new ItemStack[]{tiered(Items.f_42473_, StarTier.RARE), helmet, new ItemStack(Items.f_42474_)})
            piece.m_41638_(LivingEntity.m_147233_(piece)).get(Attributes.f_22284_).forEach(armour::m_22118_);
        // RARE scales by 1.5: the chest's 8 becomes 12, the helmet's 3 becomes 4.5, and the
        // untiered leggings add 6, for 22.5. Removing the helmet's modifiers by id takes away only
        // its 4.5 and leaves 18. This works only because the pieces do not share ids.
        assertEquals(8 * 1.5 + 3 * 1.5 + 6, armour.m_22135_(), 1e-6);
        helmet.m_41638_(EquipmentSlot.HEAD).get(Attributes.f_22284_).forEach(m -> armour.m_22120_(m.m_22209_()));
        assertEquals(8 * 1.5 + 6, armour.m_22135_(), 1e-6);
    }

    @Test
    void aBrokenItemWithLivesComesBackRepaired() {
        ServerPlayer alice = Game.player("alice");
        ItemStack sword = tiered(Items.f_42388_, StarTier.LEGENDARY);
        // Damage of 1560, out of the 1561 per life seen in the bar test, plus a hit of 5 breaks
        // the sword. A life is spent instead, and the result is read back from the hand rather
        // than from the old stack.
        holding("alice", sword).m_21205_().m_41721_(1560);
        sword.m_41622_(5, alice, p -> {});
        ItemStack back = alice.m_21205_();
        assertEquals(0, back.m_41773_());
        assertEquals(2, StarRatingSystem.getLivesRemaining(back));
        assertEquals(StarTier.LEGENDARY, StarRatingSystem.getTier(back));

        ItemStack common = holding("alice", tiered(Items.f_42388_, StarTier.COMMON)).m_21205_();
        // COMMON has no lives to spend, so the stack breaks for good.
        common.m_41622_(2000, alice, p -> {});
        assertTrue(alice.m_21205_().m_41619_(), "no lives left: broken for good");
    }

    private static void wear(ServerPlayer p, StarTier... tiers) {
        // Clearing the five effects first means each call starts from none. The 20 ticks
        // afterwards let the set check run.
        for (MobEffect e : new MobEffect[]{MobEffects.f_19596_, MobEffects.f_19603_, MobEffects.f_19607_, MobEffects.f_19605_, MobEffects.f_19606_})
            p.m_21195_(e);
        // Slots past the given tiers are emptied, which is how sets with fewer than four pieces
        // are built.
        for (int i = 0; i < 4; i++)
            p.m_8061_(ARMOUR[i], i < tiers.length ? tiered(DIAMOND_ARMOUR[i], tiers[i]) : ItemStack.f_41583_);
        Game.run("tick 20");
    }

    private static int amp(ServerPlayer p, MobEffect e) {
        // -1 keeps an absent effect distinct from amplifier 0.
        return p.m_21023_(e) ? p.m_21124_(e).m_19564_() : -1;
    }

    @Test
    void aFullSetOfSecretOrBetterGivesItsEffects() {
        ServerPlayer bob = Game.player("bob");
        wear(bob, StarTier.QUANTIUM, StarTier.QUANTIUM, StarTier.QUANTIUM, StarTier.QUANTIUM);
        assertEquals(List.of(2, 1, 0, 1, 0), List.of(amp(bob, MobEffects.f_19596_), amp(bob, MobEffects.f_19603_),
                amp(bob, MobEffects.f_19607_), amp(bob, MobEffects.f_19605_), amp(bob, MobEffects.f_19606_)));
        // Regeneration runs down to its heal interval (a multiple of 50 >> amplifier), not renewed at each refresh.
        int left = bob.m_21124_(MobEffects.f_19605_).m_19557_();
        Game.run("tick 20");
        assertEquals(left - 20, bob.m_21124_(MobEffects.f_19605_).m_19557_());
        // The weakest piece decides.
        wear(bob, StarTier.QUANTIUM, StarTier.SECRET, StarTier.GLITCH, StarTier.ADMIN);
        // A SECRET piece brings the set down to SECRET: the first two effects at 0 and the next
        // two absent, whatever the stronger pieces are.
        assertEquals(List.of(0, 0, -1, -1), List.of(amp(bob, MobEffects.f_19596_), amp(bob, MobEffects.f_19603_),
                amp(bob, MobEffects.f_19607_), amp(bob, MobEffects.f_19605_)));
        // A MYTHIC piece, or a missing fourth piece, removes the set effects entirely.
        wear(bob, StarTier.QUANTIUM, StarTier.MYTHIC, StarTier.QUANTIUM, StarTier.QUANTIUM);
        assertFalse(bob.m_21023_(MobEffects.f_19596_));
        wear(bob, StarTier.QUANTIUM, StarTier.QUANTIUM, StarTier.QUANTIUM);
        assertFalse(bob.m_21023_(MobEffects.f_19596_));
    }

    @Test
    void tooltipShowsTierLivesAndStatsInTheTierColour() {
        ItemStack axe = tiered(Items.f_42391_, StarTier.LEGENDARY);
        axe.m_41721_(100);
        List<Component> lines = new ArrayList<>(List.of(Component.m_237113_("Diamond Axe"), Component.m_237113_("+8 Attack Damage")));
        MinecraftForge.EVENT_BUS.post(new ItemTooltipEvent(axe, Game.player("alice"), lines, () -> false));
        // Durability spans every life: 4 × 1561 = 6244 in total, and 6244 - 100 = 6144 left. "4
        // lives" counts the current life along with the 3 remaining. The incoming "+8 Attack
        // Damage" line is replaced by tier-scaled lines, where 36 = 9 × 4.
        assertEquals(List.of("Diamond Axe", "* LEGENDARY *", "★★★★☆", "Durability: 6144 / 6244", "4 lives",
                "Attack Damage : 36 x4.0", "Attack Speed : 4 x4.0", "Mining Speed : x4.0"),
                lines.stream().map(Component::getString).toList());
        assertEquals(0xFF5555, lines.get(1).m_7383_().getColorValue());
        assertTrue(lines.get(1).m_7383_().isBold());

        RenderTooltipEvent.Color colour = new RenderTooltipEvent.Color(axe, 1, 2, 3);
        MinecraftForge.EVENT_BUS.post(colour);
        // The background uses one dark tint at both ends, and the border runs from the tier colour
        // at full alpha to a darker shade. An untiered item leaves the values the event was given,
        // here 1.
        assertEquals(List.of(0xF0331111, 0xF0331111, 0xFFFF5555, 0xFF662222), List.of(colour.getBackgroundStart(),
                colour.getBackgroundEnd(), colour.getBorderStart(), colour.getBorderEnd()));
        colour = new RenderTooltipEvent.Color(new ItemStack(Items.f_42391_), 1, 2, 3);
        MinecraftForge.EVENT_BUS.post(colour);
        assertEquals(1, colour.getBackgroundStart());
    }

    @Test
    void durabilityBarSpansAllLives() {
        ItemStack sword = tiered(Items.f_42388_, StarTier.LEGENDARY);
        assertEquals(13, sword.m_41720_().m_142158_(sword));
        assertEquals(0x00FF00, sword.m_41720_().m_142159_(sword));
        // One life used, half of the current one gone: 3903 of 6244 left.
        sword.m_41784_().m_128405_(StarRatingSystem.NBT_LIVES_REMAINING, 2);
        sword.m_41721_(780);
        // The bar counts all lives: 2 × 1561 + (1561 - 780) = 3903 left of 6244, and round(13 ×
        // 3903 / 6244) = round(8.13) = 8.
        assertEquals(8, sword.m_41720_().m_142158_(sword));
        assertEquals(0xBFFF00, sword.m_41720_().m_142159_(sword));
        // Without a tier the bar is vanilla's, for the current life alone.
        ItemStack plain = new ItemStack(Items.f_42388_);
        plain.m_41721_(780);
        // Counting the current life alone, 781 left of 1561 gives a bar of 7.
        assertEquals(7, plain.m_41720_().m_142158_(plain));
        assertEquals(0xFEFF00, plain.m_41720_().m_142159_(plain));
    }

    @Test
    void readingATierLeavesAPlainStackUntagged() {
        ServerPlayer alice = Game.player("alice");
        ItemStack stones = new ItemStack(Items.f_41829_, 10);
        alice.m_150109_().f_35974_.set(20, stones);
        // Reading the modifiers must add no tag. A tagged stack would not merge with the untagged
        // 5 added next, and the count would stay at 10.
        stones.m_41638_(EquipmentSlot.MAINHAND);
        assertEquals(null, stones.m_41783_());
        alice.m_150109_().m_36054_(new ItemStack(Items.f_41829_, 5));
        assertEquals(15, stones.m_41613_());
    }
}
