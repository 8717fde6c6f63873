/*
 * Checks the house plan: a plan given once per world at first login, and placement, where using
 * the plan on a block's top face opens a screen whose buttons move and turn a preview until
 * Confirm builds or Cancel stops. The helpers act as a player would, through the server's game
 * mode and the open screen's buttons. Each returns the log lines written during its action by
 * noting the size of Host.LOG beforehand.
 */
package com.brarotia.structures;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import com.brarotia.Game;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Vec3i;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import org.junit.jupiter.api.Test;
import standin.Host;

class HousePlanTest {
    private static int plans(ServerPlayer p) {
        // Sums the counts of plan stacks across the main inventory list, so two stacks of one
        // count as 2.
        return p.m_150109_().f_35974_.stream().filter(s -> s.m_41720_() instanceof HousePlanItem).mapToInt(ItemStack::m_41613_).sum();
    }

    /** Right click as the game does: the server's game mode handles a use on the block under the player's feet. */
    private static List<String> useOn(ServerPlayer p, Direction face) {
        BlockPos below = p.m_20183_().m_7495_();
        int from = Host.LOG.size();
        p.f_8941_.m_7179_(p, p.m_9236_(), p.m_21205_(), InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.m_82512_(below), face, below, false));
        return Game.since(from);
    }

    private static List<String> press(String label) {
        int from = Host.LOG.size();
        for (AbstractWidget w : Minecraft.m_91087_().f_91080_.m_6702_())
            if (w.m_6035_().getString().equals(label)) { ((Button) w).m_5691_(); return Game.since(from); }
        throw new AssertionError("no button " + label);
    }

    @Test
    void firstLogInGetsThePlanOnlyOnce() {
        Game.start();
        assertNotNull(standin.Loader.modInstance, "Brarotia must load");
        // Only the first player gets a plan. The world flag stops later players, including a newly
        // joined one, from getting one.
        assertEquals(1, plans(Game.player("alice")));
        assertEquals(0, plans(Game.player("bob")));
        ServerPlayer carol = Host.join("carol");
        assertEquals(0, plans(carol));

        // A fresh world flag and a full inventory: the plan lands at the feet.
        HousePlanGiveData.getOrCreate(Host.server().m_129783_()).setGiven(false);
        for (int i = 0; i < 36; i++) carol.m_150109_().f_35974_.set(i, new ItemStack(Items.f_42415_, 64));
        // The login is posted twice to check that the first gift sets the flag again, so only one
        // plan drops. With all 36 slots full, that plan lands near carol.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(carol));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(carol));
        long dropped = 0;
        for (Entity e : Host.server().m_129783_().m_8583_())
            if (e instanceof ItemEntity it && it.m_32055_().m_41720_() instanceof HousePlanItem) {
                dropped++;
                assertTrue(it.m_20182_().m_82557_(carol.m_20182_()) < 4);
            }
        assertEquals(1, dropped);
    }

    @Test
    void planOnTopOpensPlacementScreenThenConfirmBuildsAndCancelCancels() {
        ServerPlayer alice = Game.player("alice");
        Vec3i size = alice.m_284548_().m_215082_().m_230407_(new ResourceLocation("brarotia", "maison")).orElseThrow().m_163801_();
        assertEquals(new Vec3i(7, 5, 7), size);
        alice.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModStructureItems.HOUSE_PLAN.get()));
        BlockPos feet = alice.m_20183_();

        List<String> out = useOn(alice, Direction.NORTH);
        assertTrue(out.contains("[alice] Click the top face of a block to place the house."), out::toString);
        assertFalse(out.contains("[screen] HousePlacementScreen"));

        alice.m_146922_(180f); // looking north: the house turns half a turn
        out = useOn(alice, Direction.UP);
        assertTrue(out.contains("[screen] HousePlacementScreen"), out::toString);
        assertTrue(HousePlacementPreview.isActive());
        assertEquals(feet, HousePlacementPreview.getOrigin());
        // The player's facing sets the starting rotation, 2 here, and the origin starts at the
        // player's own block.
        assertEquals(2, HousePlacementPreview.getRot());

        // N moves 1 along -z, E moves 1 along +x, Y+5 and Y-1 give a net +4, and ↻ turns one step:
        // 2 + 1 = 3.
        press("N"); press("E"); press("E"); press("Y+5"); press("Y-1"); press("↻");
        assertEquals(feet.m_7918_(2, 4, -1), HousePlacementPreview.getOrigin());
        assertEquals(3, HousePlacementPreview.getRot());
        // The paired buttons undo those moves, leaving only the second E: (1, 0, 0).
        press("W"); press("S"); press("Y+1"); press("Y-5");
        assertEquals(feet.m_7918_(1, 0, 0), HousePlacementPreview.getOrigin());

        out = press("Confirm");
        assertTrue(out.contains("[alice] House built!"), out::toString);
        assertTrue(alice.m_21205_().m_41619_(), "the plan is used");
        assertFalse(HousePlacementPreview.isActive());
        assertNull(Minecraft.m_91087_().f_91080_);

        // Without a plan in hand nothing is built; in creative the plan stays.
        useOnWithScreen(alice, null);
        // The hand is checked at Confirm, not only when the screen opened.
        assertFalse(press("Confirm").contains("[alice] House built!"));
        alice.setGameMode(true, false);
        useOnWithScreen(alice, new ItemStack(ModStructureItems.HOUSE_PLAN.get()));
        assertTrue(press("Confirm").contains("[alice] House built!"));
        assertEquals(1, alice.m_21205_().m_41613_());
        alice.setGameMode(false, false);

        // The argument is read before the helper puts a fresh plan in hand, so the same stack of 1
        // goes back afterwards.
        useOnWithScreen(alice, alice.m_21205_());
        assertTrue(press("Cancel").contains("[alice] House placement cancelled."));
        assertEquals(1, alice.m_21205_().m_41613_());
        assertNull(Minecraft.m_91087_().f_91080_);

        // An origin moved 100 blocks away builds nothing and the plan stays.
        useOnWithScreen(alice, alice.m_21205_());
        // Twenty presses of Y+5 lift the origin 100 blocks, which is too far for a build.
        for (int i = 0; i < 20; i++) press("Y+5");
        assertFalse(press("Confirm").contains("[alice] House built!"));
        assertEquals(1, alice.m_21205_().m_41613_());
    }

    /** Opens the screen with a plan, then leaves the given stack in hand. */
    private static void useOnWithScreen(ServerPlayer p, ItemStack keep) {
        // A plan in hand is needed for the use to open the screen. The caller's stack replaces it
        // afterwards, and null leaves the hand empty.
        p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModStructureItems.HOUSE_PLAN.get()));
        assertTrue(useOn(p, Direction.UP).contains("[screen] HousePlacementScreen"));
        p.m_21008_(InteractionHand.MAIN_HAND, keep == null ? ItemStack.f_41583_ : keep);
    }
}
