/*
 * Exercises the RPG skill system through its commands, key binding, screen and game events.
 * alice() starts each test: it runs /rpg reset, empties her inventory, removes loose items near
 * her and zeroes the XP levels that skills are bought with. level reads a skill from RpgSkillData
 * by player id and skill index. count both sums and removes the matching item entities, so each
 * count sees only drops that appeared since the previous one.
 */
package com.brarotia.rpg;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.brarotia.Game;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.registries.ForgeRegistries;

class RpgSkillsTest {

    /**
     * Every test starts through this, so skill levels, items and XP levels from earlier tests do
     * not carry over.
     */
    static ServerPlayer alice() {
        ServerPlayer a = Game.player("alice");
        Game.run("alice /rpg reset");
        a.m_150109_().m_6211_();
        a.m_9236_().m_6443_(ItemEntity.class, a.m_20191_().m_82400_(16), e -> true).forEach(ItemEntity::m_146870_);
        // f_36078_ holds the XP levels that /rpg addxp adds and the skill screen spends.
        a.f_36078_ = 0;
        return a;
    }

    static Item item(String id) { return ForgeRegistries.ITEMS.getValue(new ResourceLocation("minecraft", id)); }

    static Block block(String id) { return ForgeRegistries.BLOCKS.getValue(new ResourceLocation("minecraft", id)); }

    /**
     * Skill indices as these tests use them: 0 is Attack and 1 is Defense.
     */
    static int level(ServerPlayer p, int skill) {
        return RpgSkillData.getOrCreate(p.m_20194_().m_129783_()).getLevel(p.m_20148_(), skill);
    }

    static Zombie zombie(ServerPlayer near) {
        ServerLevel level = (ServerLevel) near.m_9236_();
        Zombie z = EntityType.f_20501_.m_20615_(level);
        z.m_6034_(near.m_20185_() + 1, near.m_20186_(), near.m_20189_());
        level.m_7967_(z);
        return z;
    }

    /**
     * Looks within 8 blocks and removes each entity it counts, so the next call sees only new
     * drops.
     */
    static long count(ServerPlayer p, Item item) {
        return p.m_9236_().m_6443_(ItemEntity.class, p.m_20191_().m_82400_(8), e -> e.m_32055_().m_41720_() == item)
                .stream().mapToInt(e -> { int n = e.m_32055_().m_41613_(); e.m_146870_(); return n; }).sum();
    }

    /**
     * row is the position among all widgets with that exact label. The click lands 2 pixels inside
     * the widget's corner through Minecraft.click, which must report it handled.
     */
    static void press(String label, int row) {
        AbstractWidget b = Minecraft.m_91087_().f_91080_.m_6702_().stream()
                .filter(w -> w.m_6035_().getString().equals(label)).toList().get(row);
        assertTrue(Minecraft.m_91087_().click(b.m_252754_() + 2, b.m_252907_() + 2), label + " pressed");
    }

    @Test
    void skillKeyOpensScreenWherePlusSpendsAndMinusRefunds() {
        // Started first here so the load check runs before alice() uses the game.
        Game.start();
        assertNotNull(standin.Loader.modInstance, "Brarotia must load");
        ServerPlayer alice = alice();
        // Three XP levels to spend: 1 for Defense 0 → 1 and 2 for 1 → 2.
        Game.run("alice /rpg addxp 3");
        Minecraft mc = Minecraft.m_91087_();
        // With no screen open, the key press is free to open the skill screen.
        mc.m_91152_(null);
        // Key code 75 is K, pressed and released as a player would.
        mc.pressKey(75);
        mc.releaseKey(75);
        assertInstanceOf(RpgSkillScreen.class, mc.f_91080_);
        // Sixteen -/+ buttons, one pair per skill row.
        assertEquals(16, mc.f_91080_.m_6702_().stream().filter(w -> w.m_6035_().getString().matches("[+-]")).count());
        // Rendered once so the new screen is drawn before any click.
        mc.f_91080_.m_88315_(new GuiGraphics(), 0, 0, 0);
        var first = mc.f_91080_;
        mc.pressKey(75);
        assertSame(first, mc.f_91080_, "K with a screen open asks nothing");

        press("+", 1); // Defense 0 -> 1 costs 1
        assertEquals(1, level(alice, 1));
        assertEquals(2, alice.f_36078_);
        // Defense 1 raises max health from 20 to 22.
        assertEquals(22.0, alice.m_21233_(), 1e-6, "stats reapplied");
        // Each spend replaces the screen with a new one, so press looks the buttons up again every
        // time.
        assertNotSame(first, mc.f_91080_, "screen refreshed");
        press("+", 1); // 1 -> 2 costs 2
        assertEquals(0, alice.f_36078_);
        int log = standin.Host.LOG.size();
        // At 0 XP levels this press fails with a message and leaves Defense at 2.
        press("+", 1);
        assertEquals(2, level(alice, 1));
        assertTrue(Game.since(log).contains("[alice] Cannot level up this skill: maximum level reached or not enough XP levels."));
        press("-", 1); // refunds 2
        assertEquals(1, level(alice, 1));
        assertEquals(2, alice.f_36078_);
        // Defense 1 leaves 0.5 on this attribute, half a point per level.
        assertEquals(0.5, alice.m_21133_(Attributes.f_22284_), 1e-6);
        mc.m_91152_(null);
    }

    @Test
    void rpgCommandIsForAdminsAndKnowsTheSkills() {
        ServerPlayer alice = alice();
        // Skill names match regardless of case, so "attaque" names Attack. bob is refused for each
        // subcommand, including reset.
        assertEquals(List.of("[alice] Attack level set to 12.", "[alice] Unknown skill: Magie",
                "[alice] Added 7 experience levels.", "[bob] You do not have permission to do that.",
                "[bob] You do not have permission to do that.", "[bob] You do not have permission to do that."),
                Game.run("alice /rpg setlevel attaque 12", "alice /rpg setlevel Magie 3", "alice /rpg addxp 7",
                        "bob /rpg setlevel Attaque 5", "bob /rpg addxp 5", "bob /rpg reset"));
        assertEquals(12, level(alice, 0));
        assertEquals(7, alice.f_36078_);
        assertEquals(0, Game.player("bob").f_36078_);
        assertEquals(List.of("[alice] All your skills have been reset."), Game.run("alice /rpg reset"));
        assertEquals(0, level(alice, 0));
    }

    @Test
    void statsFollowLevelsOnChangeAndOnLogIn() {
        ServerPlayer alice = alice();
        // Defense 50 gives 100 extra health, 2 per level; the other 4 stay when Defense changes
        // below.
        Game.run("alice /rpg setlevel Defense 50", "alice /rpg setlevel Attaque 10",
                "alice /rpg setlevel Vitesse 20", "alice /rpg setlevel Chance 4");
        assertEquals(20 + 4 + 100, alice.m_21233_(), 1e-6);
        assertEquals(alice.m_21233_(), alice.m_21223_(), 1e-6, "healed to the new max");
        // 50 levels at 0.5 would give 25, but the cap holds it at 20.
        assertEquals(20.0, alice.m_21133_(Attributes.f_22284_), 1e-6, "armour capped at 20");
        assertEquals(5.0, alice.m_21133_(Attributes.f_22285_), 1e-6);
        assertEquals(0.1 * 1.1, alice.m_21133_(Attributes.f_22279_), 1e-6);
        assertEquals(1.1, alice.m_21133_(ForgeMod.SWIM_SPEED.get()), 1e-6);
        assertEquals(2.0, alice.m_21133_(Attributes.f_22286_), 1e-6);

        // Set in the data directly and then followed by a posted login event, so the values read
        // next come from the login handler.
        RpgSkillData.getOrCreate(alice.m_20194_().m_129783_()).setLevel(alice.m_20148_(), 1, 30);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(alice));
        // Defense 30: 60 extra health and 15 armour, at 2 and 0.5 per level, now under the cap.
        assertEquals(20 + 4 + 60, alice.m_21233_(), 1e-6);
        assertEquals(15.0, alice.m_21133_(Attributes.f_22284_), 1e-6);
        assertEquals(0.0, alice.m_21133_(Attributes.f_22285_), 1e-6);

        Game.run("alice /rpg reset");
        // reset returns each stat to its base.
        assertEquals(20.0, alice.m_21233_(), 1e-6);
        assertEquals(0.1, alice.m_21133_(Attributes.f_22279_), 1e-6);
        assertEquals(0.0, alice.m_21133_(Attributes.f_22286_), 1e-6);
    }

    @Test
    void attackAndArcheryRaiseDamageAndGearBelowLevelIsRefused() {
        ServerPlayer alice = alice();
        // The zombie stands 1 block from alice along x.
        Zombie z = zombie(alice);
        Game.run("alice /rpg setlevel Attaque 50", "alice /rpg setlevel Archerie 100");
        alice.m_5706_(z);
        assertEquals(20 - 1.5f, z.m_21223_(), 1e-4, "fist hit +50%");
        Arrow arrow = new Arrow(alice.m_9236_(), alice);
        arrow.m_6034_(z.m_20185_(), z.m_20186_() + 1, z.m_20189_());
        arrow.m_20256_(new Vec3(0, 0, 0.5)); // hits for ceil(0.5 x 2) = 1
        alice.m_9236_().m_7967_(arrow);
        Game.run("tick 1");
        // Archerie 100 doubles the arrow's 1 to 2, taking the zombie from 18.5 to 16.5.
        assertEquals(18.5f - 2f, z.m_21223_(), 1e-4, "arrow +100%");

        int log = standin.Host.LOG.size();
        // One below each requirement: Attack and Defense need 20, Archery needs 15.
        Game.run("alice /rpg setlevel Attaque 19", "alice /rpg setlevel Archerie 14", "alice /rpg setlevel Defense 19");
        alice.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(item("iron_sword")));
        alice.m_5706_(z);
        // The refused hit does no damage at all, not even a fist's.
        assertEquals(16.5f, z.m_21223_(), 1e-4, "iron sword refused below Attaque 20");
        alice.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(item("bow")));
        // Using the bow fails in each hand, so the Archery message is printed twice.
        assertEquals(InteractionResult.FAIL, alice.f_8941_.m_6261_(alice, alice.m_9236_(), alice.m_21205_(), InteractionHand.MAIN_HAND));
        alice.m_21008_(InteractionHand.OFF_HAND, new ItemStack(item("bow")));
        assertEquals(InteractionResult.FAIL, alice.f_8941_.m_6261_(alice, alice.m_9236_(), alice.m_21206_(), InteractionHand.OFF_HAND), "off hand too");
        alice.m_8061_(EquipmentSlot.CHEST, new ItemStack(item("iron_chestplate")));
        // The chestplate check runs on ticks; 20 are enough for it to come off and drop.
        Game.run("tick 20");
        assertTrue(alice.m_6844_(EquipmentSlot.CHEST).m_41619_(), "armour taken off");
        assertEquals(1, count(alice, item("iron_chestplate")), "and dropped");
        // Only the refusal lines are kept, so other output is ignored.
        assertEquals(List.of("[alice] Your Attack level (19) is too low for this gear: level 20 required.",
                "[alice] Your Archery level (14) is too low for this gear: level 15 required.",
                "[alice] Your Archery level (14) is too low for this gear: level 15 required.",
                "[alice] Your Defense level (19) is too low for this gear: level 20 required."),
                Game.since(log).stream().filter(l -> l.contains("too low")).toList());

        Game.run("alice /rpg setlevel Attaque 20", "alice /rpg setlevel Defense 20");
        alice.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(item("iron_sword")));
        alice.m_5706_(z);
        assertTrue(z.m_21223_() < 16.5f, "allowed at level 20");
        alice.m_8061_(EquipmentSlot.CHEST, new ItemStack(item("iron_chestplate")));
        Game.run("tick 20");
        assertFalse(alice.m_6844_(EquipmentSlot.CHEST).m_41619_());
        z.m_146870_();
    }

    @Test
    void luckAddsAnExtraDropToKillsAndOres() {
        ServerPlayer alice = alice();
        ServerLevel level = (ServerLevel) alice.m_9236_();
        // Two blocks from alice along x.
        BlockPos pos = alice.m_20183_().m_7918_(2, 0, 0);
        Item diamond = item("diamond"), coalOre = item("coal_ore"), stone = item("stone");
        alice.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(item("stone_pickaxe")));
        // Luck 0 gives the single normal drop and luck 100 one extra, so n is 1 or 2.
        for (int luck : new int[] {0, 100}) {
            Game.run("alice /rpg setlevel Chance " + luck);
            int n = luck == 0 ? 1 : 2;
            Zombie z = zombie(alice);
            z.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(diamond));
            z.m_21409_(EquipmentSlot.MAINHAND, 2f); // always dropped
            z.m_6469_(alice.m_269291_().m_269075_(alice), 100f);
            assertEquals(n, count(alice, diamond), "kill at luck " + luck);
            level.m_46597_(pos, block("coal_ore").m_49966_());
            // destroyBlock returns whether the break went through.
            assertTrue(alice.f_8941_.destroyBlock(alice, pos));
            assertEquals(n, count(alice, coalOre), "ore at luck " + luck);
            level.m_46597_(pos, block("stone").m_49966_());
            assertTrue(alice.f_8941_.destroyBlock(alice, pos));
            // Plain stone yields 1 at either luck; only the ore gets the extra.
            assertEquals(1, count(alice, stone), "no extra for plain stone");
        }
        level.m_46597_(pos, block("coal_ore").m_49966_());
        alice.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(item("iron_pickaxe"))); // Minage 0: break refused
        assertFalse(alice.f_8941_.destroyBlock(alice, pos));
        alice.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_); // no tool: the ore drops nothing
        assertTrue(alice.f_8941_.destroyBlock(alice, pos));
        // Neither the refused break nor the toolless one adds a drop.
        assertEquals(0, count(alice, coalOre), "no extra for a refused or toolless break");
    }

    static boolean has(ServerPlayer p, String id) {
        // Searches only f_35974_ of the inventory, so a stack still on the cursor is not found.
        return p.m_150109_().f_35974_.stream().anyMatch(s -> s.m_41720_() == item(id));
    }

    /**
     * The crafted event is posted before the item is placed, and the tick after it does the taking
     * back. toCursor puts the item on the cursor stack; otherwise a copy goes into the inventory.
     */
    static void craft(ServerPlayer p, String id, boolean toCursor) {
        ItemStack made = new ItemStack(item(id));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.ItemCraftedEvent(p, made, new SimpleContainer(9)));
        if (toCursor) p.f_36096_.m_142503_(made); else p.m_150109_().m_36054_(made.m_41777_());
        Game.run("tick 1");
    }

    @Test
    void craftingAboveIntelligenceIsTakenBack() {
        ServerPlayer alice = alice();
        int log = standin.Host.LOG.size();
        // With Intelligence 0, the sword is taken from the cursor and the carrot from the
        // inventory.
        craft(alice, "diamond_sword", true);
        assertTrue(alice.f_36096_.m_142621_().m_41619_(), "taken from the cursor");
        craft(alice, "golden_carrot", false);
        assertFalse(has(alice, "golden_carrot"), "taken from the inventory");
        assertEquals(List.of("[alice] You need Intelligence level 10 to craft this item.",
                "[alice] You need Intelligence level 8 and Farming level 10 to craft this item."), Game.since(log));

        // Stick has no requirement, so it is kept before any level is set.
        craft(alice, "stick", false);
        // Farming is set under the command name Agriculture.
        Game.run("alice /rpg setlevel Intelligence 10", "alice /rpg setlevel Agriculture 10");
        craft(alice, "diamond_sword", false);
        craft(alice, "golden_carrot", false);
        for (String id : new String[] {"stick", "diamond_sword", "golden_carrot"})
            assertTrue(has(alice, id), id + " kept");
    }

    @Test
    void takingBackACraftKeepsItemsOwnedBefore() {
        ServerPlayer alice = alice();
        Item carrot = item("golden_carrot");
        // Five carrots are owned before any craft.
        alice.m_150109_().m_36054_(new ItemStack(carrot, 5));
        // One crafted carrot goes in and is taken back, leaving the five.
        craft(alice, "golden_carrot", false);
        for (int i = 0; i < 2; i++) // two outputs piled on the cursor before the tick
            MinecraftForge.EVENT_BUS.post(new PlayerEvent.ItemCraftedEvent(alice, new ItemStack(carrot), new SimpleContainer(9)));
        // Both outputs are placed on the cursor as one stack of 2.
        alice.f_36096_.m_142503_(new ItemStack(carrot, 2));
        Game.run("tick 1");
        assertTrue(alice.f_36096_.m_142621_().m_41619_(), "both taken from the cursor");
        // Only crafted carrots are taken, so the five owned before remain.
        assertEquals(5, alice.m_150109_().f_35974_.stream().filter(s -> s.m_41720_() == carrot).mapToInt(ItemStack::m_41613_).sum());
    }

    @Test
    void skillScreenKeepsRowsInsideTheListAndTheTitleOnTop() {
        Minecraft mc = Minecraft.m_91087_();
        // Built directly, with every level at 0 and 0 XP, one entry per skill name.
        RpgSkillScreen screen = new RpgSkillScreen(new int[RpgSkillData.SKILL_NAMES.length], 0);
        mc.m_91152_(screen); // 427x240: the list runs from y 50 to 196
        screen.m_6050_(0, 0, -1); // one row down
        for (AbstractWidget b : screen.m_6702_())
            if (b.f_93624_ && b.m_6035_().getString().matches("[+-]"))
                assertTrue(b.m_252907_() >= 50 && b.m_252907_() + 30 <= 196, "row inside the list");
        // Holds the y of the last text drawn, so each fill can be checked against it.
        int[] textY = {-1};
        screen.m_88315_(new GuiGraphics() {
            @Override public void m_280137_(Font f, String text, int x, int y, int c) { textY[0] = y; }
            @Override public void m_280509_(int x1, int y1, int x2, int y2, int c) {
                // A fill spanning that y would cover the title.
                assertFalse(y1 <= textY[0] && textY[0] < y2, "no fill over the title");
            }
        }, 0, 0, 0);
        // Scrolled to the bottom first, so the resize has to bring the list back to its top.
        screen.m_6050_(0, 0, -10); // to the bottom, then a window that needs no scrolling
        screen.m_6575_(mc, 427, 400);
        // At 400 high nothing needs scrolling, so the first widget sits at y 70.
        assertEquals(70, screen.m_6702_().get(0).m_252907_(), "first row at the top of the list");
        mc.m_91152_(null);
    }

    @Test
    void toolsNeedMiningOrFarmingAndShearsNeedFarming() {
        ServerPlayer alice = alice();
        ServerLevel level = (ServerLevel) alice.m_9236_();
        BlockPos pos = alice.m_20183_().m_7918_(0, 0, 2);
        level.m_46597_(pos, block("stone").m_49966_());
        // Mining 9 is one below the 10 that iron tools ask for.
        Game.run("alice /rpg setlevel Minage 9");
        int log = standin.Host.LOG.size();
        for (String tool : new String[] {"iron_pickaxe", "iron_hoe"}) {
            alice.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(item(tool)));
            // Both the pickaxe, which needs Mining, and the hoe, which needs Farming, are refused.
            assertFalse(alice.f_8941_.destroyBlock(alice, pos), tool);
        }
        assertEquals(block("stone"), level.m_8055_(pos).m_60734_());
        Zombie z = zombie(alice);
        alice.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(item("shears")));
        // post returns true when the event was canceled, so the shears are refused here.
        assertTrue(MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(alice, InteractionHand.MAIN_HAND, z)));
        assertEquals(List.of("[alice] This tool requires Mining level 10 (you are level 9).",
                "[alice] This tool requires Farming level 10 (you are level 0).",
                "[alice] You need Farming level 5 to use shears."), Game.since(log));

        Game.run("alice /rpg setlevel Agriculture 5");
        // At Farming 5 the same event is no longer canceled.
        assertFalse(MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(alice, InteractionHand.MAIN_HAND, z)));
        alice.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(item("stone_pickaxe")));
        assertTrue(alice.f_8941_.destroyBlock(alice, pos), "stone tools are free");
        level.m_46597_(pos, block("stone").m_49966_());
        Game.run("alice /rpg setlevel Minage 10");
        alice.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(item("iron_pickaxe")));
        // At Mining 10 the iron pickaxe breaks the stone.
        assertTrue(alice.f_8941_.destroyBlock(alice, pos));
        assertTrue(level.m_8055_(pos).m_60795_());
        z.m_146870_();
    }
}
