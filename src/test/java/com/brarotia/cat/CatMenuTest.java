/*
 * Drives the cat's sneak-click menu end to end. Interact events posted on the Forge bus open it,
 * and buttons are pressed by their visible label on the screen held in MC.f_91080_. Helpers spawn
 * cats, post clicks, find buttons and slots, and count dropped items; CatCompanionTest reuses cat,
 * item and dropped. The tests cover who may open the menu, shift-click moves, gear rules tied to
 * skill levels, the mode cycle, and the target and skills screens. They also send packets naming
 * bob's cat and check that nothing on it changes.
 */
package com.brarotia.cat;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.brarotia.Game;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.registries.ForgeRegistries;

/** Sneak-click menu: opening, gear rules, and the Mode / Target / Skills buttons. */
class CatMenuTest {
    /**
     * One shared client instance. Its open screen is what press, typeChars and click act on.
     */
    static final Minecraft MC = Minecraft.m_91087_();

    /**
     * Looks up a vanilla item by its id without the namespace.
     */
    static Item item(String id) { return ForgeRegistries.ITEMS.getValue(new ResourceLocation("minecraft", id)); }

    /** A cat beside the player, tamed by owner (none: untamed). */
    static Cat cat(ServerPlayer owner, double dx) {
        ServerPlayer alice = Game.player("alice");
        ServerLevel level = (ServerLevel) alice.m_9236_();
        // The cat spawns dx along x at alice's y and z, and is tamed before being added when an
        // owner is given.
        Cat cat = EntityType.f_20553_.m_20615_(level);
        cat.m_6034_(alice.m_20185_() + dx, alice.m_20186_(), alice.m_20189_());
        if (owner != null) cat.m_21828_(owner);
        level.m_7967_(cat);
        return cat;
    }

    static boolean click(ServerPlayer p, Cat cat, boolean sneak) {
        p.m_20260_(sneak);
        // The Forge bus returns true when the event was cancelled, which these tests read as the
        // click being taken.
        return MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(p, InteractionHand.MAIN_HAND, cat));
    }

    static void press(String label) {
        // Presses the first button whose label text matches exactly. If none matches, the test
        // fails and names the screen.
        for (AbstractWidget w : MC.f_91080_.m_6702_())
            if (w instanceof Button b && b.m_6035_().getString().equals(label)) { b.m_5691_(); return; }
        fail("no button " + label + " on " + MC.f_91080_);
    }

    static long dropped(Cat c, Item item) {
        // Counts item entities holding this item in the area around the cat given by m_82400_(2).
        return c.m_9236_().m_6249_(null, c.m_20191_().m_82400_(2), e -> e instanceof ItemEntity ie && ie.m_32055_().m_150930_(item)).size();
    }

    static int slotWith(CatMenu menu, Item item, int from) {
        // Scans slots from index from onward; -1 means no slot holds the item.
        for (int i = from; i < menu.f_38839_.size(); i++) if (menu.m_38853_(i).m_7993_().m_150930_(item)) return i;
        return -1;
    }

    @Test
    void sneakClickByOwnerOpensCatInventory() {
        ServerPlayer alice = Game.player("alice"), bob = Game.player("bob");
        Cat mine = cat(alice, 1), bobs = cat(bob, 2), stray = cat(null, 3);
        CatAIUtil.getProfile(mine).storage.set(0, new ItemStack(item("bread"), 3));
        MC.f_91074_.m_6915_();
        // A plain click, a sneak-click on bob's cat and a sneak-click on the stray must all go
        // untaken, and no CatMenu may open.
        assertFalse(click(alice, mine, false));
        assertFalse(click(alice, bobs, true));
        assertFalse(click(alice, stray, true));
        assertFalse(alice.f_36096_ instanceof CatMenu);
        // The log size is taken before the click, so only lines printed by it are checked.
        int from = standin.Host.LOG.size();
        assertTrue(click(alice, mine, true));
        assertTrue(Game.since(from).contains("[screen] CatScreen"));
        CatMenu menu = (CatMenu) alice.f_36096_;
        // The menu has 5 + 18 + 4 + 36 = 63 slots. Cat storage starts at index 5, so the three
        // bread placed in storage slot 0 show up in menu slot 5.
        assertEquals(5 + 18 + 4 + 36, menu.f_38839_.size());
        assertEquals(3, menu.m_38853_(5).m_7993_().m_41613_());
        // Shift-click: storage -> player, then back into the cat.
        menu.m_150399_(5, 0, ClickType.QUICK_MOVE, alice);
        assertTrue(CatAIUtil.getProfile(mine).storage.get(0).m_41619_());
        // The search starts at 27 = 5 + 18 + 4, the first player slot, so the bread found there is
        // the stack just moved.
        menu.m_150399_(slotWith(menu, item("bread"), 27), 0, ClickType.QUICK_MOVE, alice);
        assertEquals(-1, slotWith(menu, item("bread"), 27));
        // Moving it back places the bread in menu slot 0, ahead of the storage slot it came from.
        assertEquals(0, slotWith(menu, item("bread"), 0));
        assertTrue(menu.m_6875_(alice));
        mine.m_146870_();
        // Once the cat is removed, the menu must stop being valid for alice.
        assertFalse(menu.m_6875_(alice));
        bobs.m_146870_(); stray.m_146870_();
    }

    static CatMenu open(Cat c) {
        ServerPlayer alice = Game.player("alice");
        assertTrue(click(alice, c, true));
        return (CatMenu) alice.f_36096_;
    }

    static void put(CatMenu menu, int slot, String id) {
        // The stack is handed to the menu first, and a PICKUP click on the slot then places it.
        menu.m_142503_(new ItemStack(item(id)));
        menu.m_150399_(slot, 0, ClickType.PICKUP, Game.player("alice"));
    }

    @Test
    void gearBeyondTheCatsSkillFallsArmourIsWorn() {
        Cat c = cat(Game.player("alice"), 1);
        CatMenu menu = open(c);
        put(menu, 0, "iron_sword");                 // needs attack 3
        put(menu, 24, "iron_chestplate");           // needs defense 3
        // Gear the cat cannot use is emptied from the slot and dropped beside it, one item of each
        // kind.
        assertTrue(menu.m_38853_(0).m_7993_().m_41619_());
        assertTrue(c.m_6844_(EquipmentSlot.CHEST).m_41619_());
        assertEquals(1, dropped(c, item("iron_sword")));
        assertEquals(1, dropped(c, item("iron_chestplate")));
        put(menu, 24, "leather_helmet");            // not a chest piece: refused
        assertTrue(c.m_6844_(EquipmentSlot.CHEST).m_41619_());
        // Slot 23 is the first armour slot after 5 + 18. Clicking it with the refused helmet still
        // held must put the helmet on the cat's head.
        menu.m_150399_(23, 0, ClickType.PICKUP, Game.player("alice"));
        assertTrue(c.m_6844_(EquipmentSlot.HEAD).m_150930_(item("leather_helmet")));
        // With attack raised to 3, the same sword is now kept in hotbar slot 0.
        CatAIUtil.getProfile(c).skillLevels[CatSkills.ATTACK] = 3;
        put(menu, 0, "iron_sword");
        assertTrue(CatAIUtil.getProfile(c).hotbar.get(0).m_150930_(item("iron_sword")));
        c.m_146870_();
    }

    @Test
    void modeButtonCyclesAndSaves() {
        Cat c = cat(Game.player("alice"), 1);
        open(c);
        // Seven labels cover six modes. The last label wraps back to Follow, so i % 6 maps i = 6
        // to mode index 0.
        String[] labels = { "Follow", "Follow & Defend", "Mine", "Harvest", "Fish", "Stay", "Follow" };
        for (int i = 1; i < labels.length; i++) {
            press(labels[i - 1]);
            assertEquals(CatBehaviorMode.values()[i % 6], CatAIUtil.getProfile(c).mode);
            // Widget 1 on the open screen is read as the mode button, and its label must advance
            // with each press.
            assertEquals(labels[i], MC.f_91080_.m_6702_().get(1).m_6035_().getString());
        }
        c.m_146870_();
    }

    @Test
    void targetScreenSetsAndClearsTarget() {
        Cat c = cat(Game.player("alice"), 1);
        open(c);
        press("Target");
        assertInstanceOf(CatTargetScreen.class, MC.f_91080_);
        MC.typeChars("coal");
        var screen = MC.f_91080_;
        // After "coal" is typed, this clicks the first result row inside a 460 by 300 panel
        // centred on the screen.
        MC.click((screen.f_96543_ - 460) / 2 + 20, (screen.f_96544_ - 300) / 2 + 50);  // first row
        // Every edit box other than m_7222_ gets "5", which becomes the quantity.
        for (AbstractWidget w : screen.m_6702_()) if (w instanceof EditBox e && w != screen.m_7222_()) e.m_94144_("5");
        press("Save");
        CatProfile p = CatAIUtil.getProfile(c);
        // Choosing Coal Ore stores both ore ids, plain and deepslate, along with the display name.
        assertEquals(List.of("minecraft:coal_ore", "minecraft:deepslate_coal_ore"), p.targetItemIds);
        assertEquals(5, p.targetQuantity);
        assertEquals("Coal Ore", p.targetDisplayName);
        press("Clear Target");
        assertTrue(p.targetItemIds.isEmpty());
        assertEquals(0, p.targetQuantity);

        Cat bobs = cat(Game.player("bob"), 2);                 // bob's cat keeps its target
        CatAIUtil.getProfile(bobs).targetItemIds = List.of("minecraft:stone");
        // Both packets name bob's cat, so neither the set nor the clear may change its stored
        // target.
        CatNetwork.CHANNEL.sendToServer(new SetCatTargetPacket(bobs.m_19879_(), List.of("minecraft:coal"), 5, "Coal"));
        CatNetwork.CHANNEL.sendToServer(new ClearCatTargetPacket(bobs.m_19879_()));
        assertEquals(List.of("minecraft:stone"), CatAIUtil.getProfile(bobs).targetItemIds);
        c.m_146870_(); bobs.m_146870_();
    }

    @Test
    void rpgScreenSpendsAndRefundsLevels() {
        ServerPlayer alice = Game.player("alice");
        Cat c = cat(alice, 1);
        open(c);
        // alice.f_36078_ is set to 1; the first + spends it, leaving 0.
        alice.f_36078_ = 1;
        press("Skills");
        assertInstanceOf(CatRpgScreen.class, MC.f_91080_);
        press("+");
        assertEquals(1, CatAIUtil.getProfile(c).skillLevels[0]);
        assertEquals(0, alice.f_36078_);
        int from = standin.Host.LOG.size();
        press("+");                                    // costs 2 levels: refused
        assertEquals(1, CatAIUtil.getProfile(c).skillLevels[0]);
        // The refusal is looked for as a log line for alice that starts with "Cannot level up"; on
        // failure the message shows every line found.
        assertTrue(Game.since(from).stream().anyMatch(l -> l.startsWith("[alice] Cannot level up")), Game.since(from).toString());
        press("-");
        assertEquals(0, CatAIUtil.getProfile(c).skillLevels[0]);
        // The refund gives the level back: skill 0 returns to 0 and f_36078_ returns to 1.
        assertEquals(1, alice.f_36078_);

        Cat bobs = cat(Game.player("bob"), 2);                 // alice cannot spend on bob's cat
        CatAIUtil.getProfile(bobs).skillLevels[1] = 1;
        // Both packets name bob's cat. Its levels must stay {0, 1, 0, 0, 0}, and alice's f_36078_
        // must stay at 1.
        CatNetwork.CHANNEL.sendToServer(new CatSkillLevelUpPacket(bobs.m_19879_(), 0));
        CatNetwork.CHANNEL.sendToServer(new CatSkillRefundPacket(bobs.m_19879_(), 1));
        assertArrayEquals(new int[] { 0, 1, 0, 0, 0 }, CatAIUtil.getProfile(bobs).skillLevels);
        assertEquals(1, alice.f_36078_);
        c.m_146870_(); bobs.m_146870_();
    }
}
