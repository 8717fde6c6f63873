/*
 * Exercises the market end to end: the /market, /coin and /sellall commands, MarketMenu and
 * MarketScreen driven by clicks and typing, a buy request sent over MarketNetwork, and the timed
 * debt seizure. Each test starts from a started game with alice's inventory cleared, f_35977_ set
 * to 0, balance 0 and any screen left open closed. Results are read from MarketData balances,
 * MarketClientData on the client side, inventory counts, and the log lines that a click or command
 * produces.
 */
package com.brarotia.market;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.brarotia.Game;

import standin.Host;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.ForgeRegistries;

class MarketTest {
    /**
     * Wheat is looked up in the Forge item registry by its id.
     */
    private static final Item WHEAT = ForgeRegistries.ITEMS.getValue(new ResourceLocation("minecraft", "wheat"));
    private final Minecraft mc = Minecraft.m_91087_();
    private ServerPlayer alice;
    private Inventory inv;

    @BeforeEach
    void reset() {
        Game.start();
        alice = Game.player("alice");
        inv = alice.m_150109_();
        inv.m_6211_();
        inv.f_35977_ = 0;
        MarketData.setBalance(alice, 0);
        if (mc.f_91080_ != null) mc.f_91080_.m_7379_();
    }

    private List<AbstractWidget> open() {
        assertEquals(List.of("[screen] MarketScreen"), Game.run("alice /market"));
        return mc.f_91080_.m_6702_();
    }

    /**
     * Clicks one pixel right and one pixel down from the widget's top left corner.
     */
    private static void click(AbstractWidget w) { Minecraft.m_91087_().click(w.m_252754_() + 1, w.m_252907_() + 1); }

    /**
     * Skips the first nth widgets that are of the type and carry the text (any text when text is
     * null) and returns the next one; it throws if too few match.
     */
    private static <T> T widget(List<AbstractWidget> ws, Class<T> type, String text, int nth) {
        return type.cast(ws.stream().filter(w -> type.isInstance(w) && (text == null || w.m_6035_().getString().equals(text)))
                .skip(nth).findFirst().orElseThrow());
    }

    /** Clicks the box, empties it, types the text. */
    private void type(EditBox box, String text) {
        click(box);
        while (!box.m_94155_().isEmpty()) mc.pressKey(259);
        mc.typeChars(text);
    }

    @Test
    void marketOpensMenuAndScreenWithBalance_consoleRefused() {
        MarketData.setBalance(alice, 1234);
        open();
        assertInstanceOf(MarketMenu.class, alice.f_36096_);
        assertInstanceOf(MarketScreen.class, mc.f_91080_);
        // Opening the market also sends the balance to the client copy.
        assertEquals(1234, MarketClientData.balance);

        MinecraftServer server = Game.start();
        int from = Host.LOG.size();
        // The console source is refused; this time the command is written without a slash.
        server.m_129892_().m_230957_(new CommandSourceStack(null, server.m_129783_(), server, 4), "market");
        assertEquals(List.of("[console] Only a player can use the market."), Game.since(from));
    }

    @Test
    void sellSlotQuantityAndSellButton() {
        MarketData.setBalance(alice, 100);
        inv.m_6836_(0, new ItemStack(Items.f_42415_, 10));
        List<AbstractWidget> ws = open();
        Button tab = widget(ws, Button.class, "Sell", 0);
        // The screen origin is worked out from the Sell tab (x minus 10, y minus 4); slots sit at
        // fixed offsets from it, hotbar slot 0 at 79, 218 and the sell slot at 152, 70, clicked 8
        // pixels in.
        int px = tab.m_252754_() - 10, py = tab.m_252907_() - 4;
        mc.click(px + 79 + 8, py + 218 + 8);   // hotbar slot 0: picks the diamonds up
        mc.click(px + 152 + 8, py + 70 + 8);   // sell slot: puts them down
        MarketMenu menu = (MarketMenu) alice.f_36096_;
        assertEquals(10, menu.getSellSlotItem().m_41613_());
        mc.f_91080_.m_88315_(new net.minecraft.client.gui.GuiGraphics(), 0, 0, 0f); // prices the client's copy of the slot
        // Index 1 is the quantity box; index 0 is the search box used in the buy test.
        type(widget(ws, EditBox.class, null, 1), "3");
        // 3 diamonds bring 1200, so 400 each; the balance goes from 100 to 1300 and the slot from
        // 10 to 7.
        assertEquals(List.of("[alice] Sold 3 items for 1200 coins."), clickAndLog(widget(ws, Button.class, "Sell", 1)));
        assertEquals(1300, MarketData.getBalance(alice));
        assertEquals(1300, MarketClientData.balance);
        assertEquals(7, menu.getSellSlotItem().m_41613_());

        // more than the slot holds sells the slot; closing gives back what is left
        type(widget(ws, EditBox.class, null, 1), "99");
        // Asking for 99 sells only the 7 left: 7 × 400 = 2800, taking the balance from 1300 to the
        // 4100 checked below.
        assertEquals(List.of("[alice] Sold 7 items for 2800 coins."), clickAndLog(widget(ws, Button.class, "Sell", 1)));
        assertTrue(menu.getSellSlotItem().m_41619_());

        // an item that can't be sold stays in the slot, and goes back to the inventory on closing
        inv.m_6836_(0, new ItemStack(Items.f_41829_, 5));
        mc.click(px + 79 + 8, py + 218 + 8);
        mc.click(px + 152 + 8, py + 70 + 8);
        // The refused item stays in the slot and the balance stays at 4100; closing the screen
        // returns all 5 to the inventory.
        assertEquals(List.of("[alice] This item cannot be sold."), clickAndLog(widget(ws, Button.class, "Sell", 1)));
        assertEquals(4100, MarketData.getBalance(alice));
        mc.f_91080_.m_7379_();
        assertEquals(5, count(Items.f_41829_));
    }

    @Test
    void buyCatalogueRowAndSpecialOffer_lowBalanceRefused() {
        MarketData.setBalance(alice, 2000);
        List<AbstractWidget> ws = open();
        click(widget(ws, Button.class, "Market", 0));
        Button category = widget(ws, Button.class, "Toutes", 0);
        while (!category.m_6035_().getString().equals("Minerais")) click(category);
        type(widget(ws, EditBox.class, null, 0), "diamond");
        Button tab = widget(ws, Button.class, "Sell", 0);
        int px = tab.m_252754_() - 10, py = tab.m_252907_() - 4;
        // The first row is clicked 30 right of the origin and 10 into the row area, which starts
        // 44 below it.
        mc.click(px + 30, py + 44 + 10);   // first row of the list
        type(widget(ws, EditBox.class, null, 1), "2");
        Button buy = widget(ws, Button.class, "Buy", 0);
        // 2 diamonds cost 1600, 800 each, twice the sell price; 2000 − 1600 leaves 400, so the
        // second identical buy is refused and the count stays 2.
        assertEquals(List.of("[alice] Bought 2 items for 1600 coins."), clickAndLog(buy));
        assertEquals(2, count(Items.f_42415_));
        assertEquals(400, MarketData.getBalance(alice));
        assertEquals(400, MarketClientData.balance);
        assertEquals(List.of("[alice] Not enough money: this costs 1600 coins and your balance is 400."), clickAndLog(buy));
        assertEquals(2, count(Items.f_42415_));

        // the creeper spawner offer
        while (!category.m_6035_().getString().equals("Spawners")) click(category);
        type(widget(ws, EditBox.class, null, 0), "creeper");
        mc.click(px + 30, py + 44 + 10);
        // The creeper spawner costs 60000; at 60500 the buy succeeds and leaves 500, and the stack
        // in slot 1 must carry creeper in its BlockEntityTag, SpawnData, entity, id.
        assertEquals(List.of("[alice] Not enough money: this costs 60000 coins and your balance is 400."), clickAndLog(buy));
        MarketData.setBalance(alice, 60_500);
        assertEquals(List.of("[alice] Bought Creeper Spawner for 60000 coins."), clickAndLog(buy));
        assertEquals(500, MarketData.getBalance(alice));
        assertEquals(1, count(Items.f_42007_));
        ItemStack spawner = inv.m_8020_(1);
        assertEquals("minecraft:creeper", spawner.m_41783_().m_128469_("BlockEntityTag")
                .m_128469_("SpawnData").m_128469_("entity").m_128461_("id"));
    }

    @Test
    void buyingMoreThanAnInventoryHoldsGivesAFullInventory() {
        MarketData.setBalance(alice, 10_000_000);
        int from = Host.LOG.size();
        // The request goes straight to the server for 5000 diamonds; only 2304 fit, which is 36
        // stacks of 64, and only those are charged: 2304 × 800 = 1843200.
        MarketNetwork.CHANNEL.sendToServer(new MarketBuyRequestPacket(new ResourceLocation("minecraft", "diamond"), 5000));
        assertEquals(List.of("[alice] Bought 2304 items for 1843200 coins."), Game.since(from));
        assertEquals(2304, count(Items.f_42415_));
        assertEquals(10_000_000 - 1_843_200, MarketData.getBalance(alice));
    }

    @Test
    void coinAddsForLevelTwo_refusedBelow() {
        MarketData.setBalance(alice, 5);
        assertEquals(List.of("[alice] Added 500 coins. New balance: 505."), Game.run("alice /coin 500"));
        assertEquals(505, MarketData.getBalance(alice));
        ServerPlayer bob = Game.player("bob");
        MarketData.setBalance(bob, 0);
        // Only the "[bob] " prefix is checked, so the reply text is free; what matters is that
        // neither balance changes.
        assertTrue(Game.run("bob /coin 500").get(0).startsWith("[bob] "));
        assertTrue(Game.run("alice /coin 0").get(0).startsWith("[alice] "));
        assertEquals(0, MarketData.getBalance(bob));
        assertEquals(505, MarketData.getBalance(alice));
    }

    @Test
    void sellAllMatchingHeldItem_emptyHandAndUnsellable() {
        assertEquals(List.of("[alice] You are not holding anything."), Game.run("alice /sellall"));
        inv.m_6836_(0, new ItemStack(WHEAT, 64));
        inv.m_6836_(5, new ItemStack(WHEAT, 10));
        inv.m_6836_(20, new ItemStack(Items.f_42415_, 3));
        // With wheat held, every wheat stack counts: 64 + 10 = 74 at 4 coins each gives 296, while
        // the diamonds in slot 20 stay.
        assertEquals(List.of("[alice] Sold 74 x item.minecraft.wheat for 296 coins."), Game.run("alice /sellall"));
        assertEquals(296, MarketData.getBalance(alice));
        assertEquals(0, count(WHEAT));
        assertEquals(3, count(Items.f_42415_));
        inv.m_6836_(0, new ItemStack(Items.f_41829_, 4));
        assertEquals(List.of("[alice] This item cannot be sold."), Game.run("alice /sellall"));
        assertEquals(4, count(Items.f_41829_));
    }

    @Test
    void debtSeizesStacksAtSellValueOnceASecond() {
        MarketData.setBalance(alice, -1000);
        inv.m_6836_(3, new ItemStack(Items.f_42415_, 5));
        // Only the 20th tick prints the seizure: 3 of the 5 diamonds at 400 each cover the debt,
        // −1000 + 1200 = 200, leaving 2.
        Game.run("tick 19");
        List<String> out = Game.run("tick 1");
        assertEquals(List.of("[alice] Items were seized from your inventory to pay off your debt. Balance: 200."), out);
        assertEquals(2, count(Items.f_42415_));
        assertEquals(200, MarketData.getBalance(alice));
        // nothing sellable: the debt stays
        inv.m_6211_();
        inv.m_6836_(3, new ItemStack(Items.f_41829_, 5));
        MarketData.setBalance(alice, -50);
        // With only an unsellable item, 20 more ticks leave the debt at −50 and the 5 items in
        // place.
        Game.run("tick 20");
        assertEquals(-50, MarketData.getBalance(alice));
        assertEquals(5, count(Items.f_41829_));
    }

    /**
     * Adds up the stack counts of the item across every inventory slot.
     */
    private int count(Item item) {
        int n = 0;
        for (int i = 0; i < inv.m_6643_(); i++) if (inv.m_8020_(i).m_41720_() == item) n += inv.m_8020_(i).m_41613_();
        return n;
    }

    private static List<String> clickAndLog(AbstractWidget w) {
        // The log size is taken before the click, so only the lines that this click caused are
        // returned.
        int from = Host.LOG.size();
        click(w);
        return Game.since(from);
    }
}
