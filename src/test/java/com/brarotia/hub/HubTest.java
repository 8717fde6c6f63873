/*
 * Tests the hub screens on the client: /hub opens HubScreen for alice and refuses bob, and its
 * Players button opens PlayersScreen filled with PlayerData for every player. Rows and buttons
 * then move between list, detail and hub. press finds a button by its label, presses it, draws the
 * screen once and returns the log lines printed since; field reads private fields by reflection.
 * After each test the client is bound back to alice and the screen set to null, so every test
 * starts from the same state.
 */
package com.brarotia.hub;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.brarotia.Game;
import com.brarotia.track.PlayersDataPacket.PlayerData;
import com.brarotia.track.PlayersScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import standin.Host;

class HubTest {
    static final Minecraft MC = Minecraft.m_91087_();

    @AfterEach
    void reset() {
        Host.bindClient(Game.player("alice"));
        MC.m_91152_(null);
    }

    static List<String> press(String label) {
        int from = Host.LOG.size();
        // Takes the first widget whose label equals the text and casts it to Button; a missing
        // label fails with an AssertionError naming it.
        MC.f_91080_.m_6702_().stream().filter(w -> w.m_6035_().getString().equals(label))
            .map(Button.class::cast).findFirst().orElseThrow(() -> new AssertionError(label)).m_5691_();
        MC.f_91080_.m_88315_(new GuiGraphics(), 0, 0, 0);   // draws the mode it is now in
        return Game.since(from);
    }

    static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    @Test
    void hubOpensForOperatorsOnly() {
        assertTrue(Game.run("alice /hub").contains("[screen] HubScreen"));
        MC.m_91152_(null);
        Host.bindClient(Game.player("bob"));
        // bob gets the permission message and no screen is set.
        assertEquals(List.of("[bob] You do not have permission to do that."), Game.run("bob /hub"));
        assertNull(MC.f_91080_);
    }

    @Test
    @SuppressWarnings("unchecked")
    void playersListsEveryoneAndDrillsDown() throws Exception {
        ServerPlayer bob = Game.player("bob");
        // The position, health and items set on bob here are exactly what his PlayerData must
        // report below.
        bob.m_6034_(10.5, 64, 3.5);
        bob.m_21153_(7f);
        bob.m_150109_().m_6836_(0, new ItemStack(Items.f_42415_, 5));
        bob.m_36327_().m_6836_(26, new ItemStack(Items.f_42415_, 2));
        bob.m_8061_(EquipmentSlot.HEAD, new ItemStack(Items.f_42472_));
        bob.m_8061_(EquipmentSlot.OFFHAND, new ItemStack(Items.f_42415_, 3));
        Game.run("alice /hub");
        assertEquals(List.of("[screen] PlayersScreen"), press("Players"));

        PlayersScreen screen = (PlayersScreen) MC.f_91080_;
        List<PlayerData> list = (List<PlayerData>) field(screen, "players");
        assertEquals(List.of("alice", "bob"), list.stream().map(p -> p.name).toList());
        PlayerData b = list.get(1);
        // Coordinates come out whole: 10.5, 64, 3.5 read as 10 64 3, and health shows as 7.0 of a
        // maximum of 20.0.
        assertEquals("minecraft:overworld 10 64 3 7.0/20.0", b.dimension + " " + b.x + " " + b.y + " " + b.z + " " + b.health + "/" + b.maxHealth);
        assertEquals(5, b.inventory.get(0).m_41613_());
        assertSame(Items.f_42415_, b.enderChest.get(26).m_41720_());
        // Index 0 of armor holds the head item, and index 3 is empty.
        assertSame(Items.f_42472_, b.armor.get(0).m_41720_());
        assertTrue(b.armor.get(3).m_41619_());
        assertEquals(3, b.offhand.m_41613_());

        // bob's row (the second) opens his detail; Back returns to the list, "< Hub" to the hub
        int lTop = (screen.f_96544_ - 260) / 2 + 26;
        assertTrue(MC.click((screen.f_96543_ - 400) / 2 + 20, lTop + 20 + 5));
        assertEquals(1, field(screen, "selectedIdx"));
        press("< Back to list");
        // A selectedIdx of -1 means no row is open, so the list is shown again.
        assertEquals(-1, field(screen, "selectedIdx"));
        assertEquals(List.of("[screen] HubScreen"), press("< Hub"));
    }

    @Test
    void nonAdminGetsNoPlayers() {
        Host.bindClient(Game.player("bob"));
        // The HubScreen is set directly for bob, who cannot run /hub; pressing Players then logs
        // nothing and the screen stays a HubScreen.
        MC.m_91152_(new HubScreen());
        assertEquals(List.of(), press("Players"));
        assertInstanceOf(HubScreen.class, MC.f_91080_);
    }
}
