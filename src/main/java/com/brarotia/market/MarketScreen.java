/*
 * Client-side container screen with two tabs. The sell tab shows the menu's slots and the unit
 * sell price of whatever is in the sell slot. The market tab lists buyable entries: the special
 * spawner offers plus every registry item that has a buy price. Users can filter the list by name
 * and by category, scroll it with the wheel or by dragging the scrollbar thumb, and pick an entry
 * with a click. One quantity box and one confirm button move between a position for each tab.
 * Confirm sends a sell request, a special-offer purchase or an item purchase, depending on the tab
 * and the selection.
 */
package com.brarotia.market;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraftforge.registries.ForgeRegistries;

public class MarketScreen extends AbstractContainerScreen<MarketMenu> {

    private enum Tab {
        VENTE, MARKET
    }

    /**
     * Drives which widgets are shown, which render branch runs and which packet confirm sends;
     * init resets it to the sell tab every time.
     */
    private Tab currentTab = Tab.VENTE;

    // Widgets — quantité + confirmation (les deux onglets)
    private EditBox qtyBox;
    private Button confirmButton;

    // Widgets — tab Market
    private EditBox searchBox;
    private Button categoryButton;

    // Données tab Market
    private final List<BuyEntry> allEntries = new ArrayList<>();
    /**
     * Subset of allEntries that matches the search text and the current category; row indices in
     * rendering, hit testing and scrolling all refer to this list.
     */
    private final List<BuyEntry> filtered   = new ArrayList<>();
    /**
     * Index 0 is always ALL_CATEGORIES once the catalog is built, followed by each entry's
     * category in order of first appearance; categoryIndex points into this list.
     */
    private final List<String>   categories = new ArrayList<>();
    private int    categoryIndex  = 0;
    /**
     * Null until a row is clicked; on the market tab, confirm does nothing while this is null.
     */
    private BuyEntry selectedEntry = null;
    /**
     * Pixel offset of the list content, kept between 0 and filtered.size() * ROW_H minus the
     * visible height.
     */
    private float  scroll         = 0f;
    private boolean draggingScroll = false;
    /**
     * Mouse Y and scroll value captured when the thumb is pressed, so drag motion is computed from
     * the starting point rather than accumulated.
     */
    private int    dragStartY;
    private float  dragStartOffset;

    private static final int ROW_H = 20;
    // Vente : position verticale de la quantité
    private static final int VENTE_QTY_Y   = 138;
    // Market : qty sous la liste
    private static final int MARKET_QTY_Y  = 210;
    // Groupe qty + bouton dans la largeur du panel
    private static final int QTY_GROUP_W   = 128; // 50 + 8 + 70
    private static final String ALL_CATEGORIES = "Toutes";

    // ── Entrée catalogue tab Market ───────────────────────────────────────────
    private static class BuyEntry {
        final ItemStack stack;
        final long      unitPrice;
        final String    category;
        /**
         * A non-null value marks a spawner offer, which confirm buys by this id instead of by item
         * id and quantity.
         */
        final String    specialId; // null = item normal

        BuyEntry(ItemStack stack, long unitPrice, String category) {
            this(stack, unitPrice, category, null);
        }

        BuyEntry(ItemStack stack, long unitPrice, String category, String specialId) {
            this.stack = stack; this.unitPrice = unitPrice;
            this.category = category; this.specialId = specialId;
        }
    }

    public MarketScreen(MarketMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        // The panel is 360 by 240; every widget position below is an offset from its centred
        // top-left corner.
        this.f_97726_ = 360;
        this.f_97727_ = 240;
    }

    // ── Labels de slots natifs supprimés ─────────────────────────────────────
    @Override
    protected void m_280003_(GuiGraphics gfx, int mouseX, int mouseY) {}

    // ── Clavier : la touche d'inventaire ne ferme pas l'écran (saisie dans les EditBox) ──
    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Returning true before super means the default handler never receives that key, even when
        // no edit box has focus.
        if (f_96541_.f_91066_.f_92092_.m_90832_(keyCode, scanCode)) return true;
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    // ── Init ──────────────────────────────────────────────────────────────────
    @Override
    protected void m_7856_() {
        super.m_7856_();
        int px      = (this.f_96543_ - this.f_97726_) / 2;
        int py      = (this.f_96544_ - this.f_97727_) / 2;
        // The group offset is relative to the panel; the confirm button sits at +58, which is the
        // 50-wide box plus an 8-pixel gap.
        int groupX  = (this.f_97726_ - QTY_GROUP_W) / 2;

        // Onglets dans la zone header
        this.m_142416_(Button.m_253074_(
                Component.m_237115_("brarotia.market.tab.sell"),
                b -> switchTab(Tab.VENTE))
                .m_252794_(px + 10, py + 4).m_253046_(70, 16).m_253136_());

        this.m_142416_(Button.m_253074_(
                Component.m_237115_("brarotia.market.tab.market"),
                b -> switchTab(Tab.MARKET))
                .m_252794_(px + f_97726_ - 80, py + 4).m_253046_(70, 16).m_253136_());

        // Barre de recherche
        searchBox = new EditBox(this.f_96547_,
                px + 10, py + 24, f_97726_ - 130, 16,
                Component.m_237115_("brarotia.market.search.narration"));
        searchBox.m_257771_(Component.m_237115_("brarotia.market.search.hint"));
        searchBox.m_94151_(q -> applyFilter());
        // The search box and the category button start hidden because the screen always opens on
        // the sell tab; switchTab toggles both.
        searchBox.m_94194_(false);
        this.m_142416_(searchBox);

        // Bouton catégorie
        categoryButton = this.m_142416_(
                Button.m_253074_(Component.m_237113_(ALL_CATEGORIES), b -> nextCategory())
                        .m_252794_(px + f_97726_ - 110, py + 24).m_253046_(100, 16)
                        .m_253136_());
        categoryButton.f_93624_ = false;

        // ── Quantité + Confirmer — position Vente par défaut ───
        qtyBox = new EditBox(this.f_96547_,
                px + groupX, py + VENTE_QTY_Y,
                50, 14,
                Component.m_237115_("brarotia.market.quantity.narration"));
        // Only digits are accepted, but the empty string also passes; onConfirm turns empty or
        // unparsable text into 1.
        qtyBox.m_94153_(s -> s.matches("[0-9]*"));
        qtyBox.m_94144_("1");
        this.m_142416_(qtyBox);

        confirmButton = this.m_142416_(
                Button.m_253074_(Component.m_237115_("brarotia.market.action.sell"),
                        b -> onConfirm())
                        .m_252794_(px + groupX + 58, py + VENTE_QTY_Y - 2)
                        .m_253046_(70, 18).m_253136_());

        // État initial : onglet Vente
        currentTab = Tab.VENTE;
        m_6262_().showSlots();
        updateTabVisibility();
    }

    // ── Switch tab ────────────────────────────────────────────────────────────
    private void switchTab(Tab tab) {
        currentTab = tab;
        boolean market = (tab == Tab.MARKET);
        int px     = this.f_97735_;
        int py     = this.f_97736_;
        int groupX = (this.f_97726_ - QTY_GROUP_W) / 2;

        searchBox.m_94194_(market);
        categoryButton.f_93624_ = market;

        if (market) {
            // Slots are hidden so they don't overlap the list. The catalog is rebuilt on every
            // switch to this tab, which resets the category to the first one and the scroll to the
            // top, while the search text is kept.
            m_6262_().hideSlots();
            populateCatalog();
            // Qty + Confirmer sous la liste
            qtyBox.m_264152_(px + groupX, py + MARKET_QTY_Y);
            confirmButton.m_264152_(px + groupX + 58, py + MARKET_QTY_Y - 2);
        } else {
            m_6262_().showSlots();
            // Qty + Confirmer en position Vente
            qtyBox.m_264152_(px + groupX, py + VENTE_QTY_Y);
            confirmButton.m_264152_(px + groupX + 58, py + VENTE_QTY_Y - 2);
        }
        updateTabVisibility();
    }

    private void updateTabVisibility() {
        // Only the confirm label depends on the tab here; widget visibility and positions are set
        // in switchTab.
        confirmButton.m_93666_(Component.m_237115_(
                currentTab == Tab.VENTE
                        ? "brarotia.market.action.sell"
                        : "brarotia.market.action.buy"));
    }

    // ── Catégories ────────────────────────────────────────────────────────────
    private void nextCategory() {
        // Wraps around, so with three categories index 2 goes back to 0. The modulo relies on
        // categories being non-empty, which holds once populateCatalog has run; the button stays
        // hidden until then.
        categoryIndex = (categoryIndex + 1) % categories.size();
        categoryButton.m_93666_(Component.m_237113_(categories.get(categoryIndex)));
        applyFilter();
    }

    // ── Catalogue (tab Market) ────────────────────────────────────────────────
    private void populateCatalog() {
        // The client level's recipe manager and registry access are passed to the price helper for
        // each item.
        RecipeManager   rm = f_96541_.f_91073_.m_7465_();
        RegistryAccess  ra = f_96541_.f_91073_.m_9598_();

        allEntries.clear();
        LinkedHashSet<String> catSet = new LinkedHashSet<>();
        // Inserted first so that index 0 means no category filter; the LinkedHashSet drops
        // duplicates and keeps first-seen order.
        catSet.add(ALL_CATEGORIES);

        // Offres spéciales
        for (MarketSpecialOffers.Offer offer : MarketSpecialOffers.OFFERS) {
            // Special offers use a fixed category and their own price rather than the price
            // helper.
            allEntries.add(new BuyEntry(
                    MarketSpecialOffers.createStack(offer),
                    offer.price(), "Spawners", offer.id()));
        }

        for (Item item : ForgeRegistries.ITEMS.getValues()) {
            if (item == Items.f_41852_) continue;
            ItemStack sample = new ItemStack(item);
            long price = MarketPriceHelper.buyPrice(sample, rm, ra);
            // Items the helper cannot price are left out of the catalog entirely.
            if (price == MarketPriceHelper.UNAVAILABLE) continue;
            String cat = MarketPriceHelper.category(item);
            allEntries.add(new BuyEntry(sample, price, cat));
        }
        // Case-insensitive sort by display name; special offers are sorted in with the ordinary
        // items rather than kept at the top.
        allEntries.sort((a, b) -> a.stack.m_41786_().getString()
                .compareToIgnoreCase(b.stack.m_41786_().getString()));

        // Categories are gathered after sorting, so their order follows the first alphabetical
        // entry in each one.
        for (BuyEntry e : allEntries) catSet.add(e.category);
        categories.clear(); categories.addAll(catSet);
        categoryIndex = 0;
        categoryButton.m_93666_(Component.m_237113_(categories.get(0)));
        applyFilter();
    }

    private void applyFilter() {
        filtered.clear();
        String q   = searchBox.m_94155_().toLowerCase().trim();
        // Before the first catalog build the list is empty, and this case is treated as showing
        // all categories.
        String cat = categories.isEmpty() ? ALL_CATEGORIES : categories.get(categoryIndex);
        for (BuyEntry e : allEntries) {
            boolean catOk  = cat.equals(ALL_CATEGORIES) || cat.equals(e.category);
            // Case-insensitive substring match on the display name; a blank query, after trimming,
            // matches every entry.
            boolean nameOk = q.isEmpty() || e.stack.m_41786_().getString().toLowerCase().contains(q);
            if (catOk && nameOk) filtered.add(e);
        }
        // Resets to the top so an old offset cannot point past the end of a shorter list.
        scroll = 0f;
    }

    // ── Confirmer ─────────────────────────────────────────────────────────────
    private void onConfirm() {
        int qty;
        // The quantity is at least 1, so "0" becomes 1; digit strings too large for an int throw
        // and also fall back to 1.
        try { qty = Math.max(1, Integer.parseInt(qtyBox.m_94155_())); }
        catch (NumberFormatException e) { qty = 1; }

        if (currentTab == Tab.VENTE) {
            // Only the quantity is sent; the server reads the item from the sell slot of its own
            // menu.
            MarketNetwork.CHANNEL.sendToServer(new MarketSellRequestPacket(qty));
        } else {
            if (selectedEntry == null) return;
            // Special offers ignore the quantity box, and each confirm sends a single purchase by
            // id.
            if (selectedEntry.specialId != null) {
                MarketNetwork.CHANNEL.sendToServer(
                        new MarketBuySpecialPacket(selectedEntry.specialId));
            } else {
                // Ordinary items are identified by their registry id and sent together with the
                // quantity.
                ResourceLocation id = BuiltInRegistries.f_257033_.m_7981_(selectedEntry.stack.m_41720_());
                MarketNetwork.CHANNEL.sendToServer(new MarketBuyRequestPacket(id, qty));
            }
        }
    }

    // ── Géométrie liste tab Market ────────────────────────────────────────────
    private int listTop(int py)    { return py + 44; }
    /**
     * Ends at py + 204, giving a 160-pixel area that matches listHeight's 8 rows of 20.
     */
    private int listBottom(int py) { return py + MARKET_QTY_Y - 6; } // laisse place label en bas de panel
    private int listHeight()       { return 160; } // 8 entrées visibles
    /**
     * A 4-pixel scrollbar column placed 16 pixels in from the panel's right edge.
     */
    private int sbX(int px)        { return px + f_97726_ - 16; }

    // ── Render ────────────────────────────────────────────────────────────────
    @Override
    protected void m_7286_(GuiGraphics gfx, float partialTick, int mouseX, int mouseY) {
        int px = this.f_97735_;
        int py = this.f_97736_;

        // Panel background
        gfx.m_280509_(px, py, px + f_97726_, py + f_97727_, 0xE0111111);
        gfx.m_280637_(px, py, f_97726_, f_97727_, 0xFFCC2222);

        // Solde — toujours visible, dans la zone header
        gfx.m_280056_(this.f_96547_,
                "§e" + I18n.m_118938_("brarotia.market.balance_amount", MarketClientData.balance),
                px + f_97726_ / 2 - 30, py + 6, 0xFFFFFF, false);

        if (currentTab == Tab.VENTE) {
            // Label de l'item à vendre
            gfx.m_280056_(this.f_96547_,
                    I18n.m_118938_("brarotia.market.label.item_to_sell"),
                    px + 10, py + 26, 0xAAAAAA, false);

            ItemStack sellStack = m_6262_().getSellSlotItem();
            if (!sellStack.m_41619_()) {
                RecipeManager  rm = f_96541_.f_91073_.m_7465_();
                RegistryAccess ra = f_96541_.f_91073_.m_9598_();
                long unit = MarketPriceHelper.sellPrice(sellStack, rm, ra);
                String txt = (unit == MarketPriceHelper.UNAVAILABLE)
                        ? "§c" + I18n.m_118938_("brarotia.market.not_sellable_short")
                        : I18n.m_118938_("brarotia.market.label.sell_price") + " §e" + unit;
                // Prix de vente unitaire
                gfx.m_280056_(this.f_96547_, txt, px + f_97726_ / 2 + 20, py + 74, 0xFFFFFF, false);
            }

        } else {
            // Liste catalogue — zone large entre header et bas du panel
            renderList(gfx, px, py, mouseX, mouseY);

            // Label sélection — en bas du panel, sous la quantité (la liste finit à 204)
            if (selectedEntry != null) {
                gfx.m_280056_(this.f_96547_,
                        I18n.m_118938_("brarotia.market.label.selected")
                        + " " + selectedEntry.stack.m_41786_().getString()
                        + " §e(" + selectedEntry.unitPrice + " / " + I18n.m_118938_("brarotia.market.per_unit") + ")",
                        px + 10, py + f_97727_ - 12, 0xFFFFFF, false);
            }
        }
    }

    // ── Rendu liste ───────────────────────────────────────────────────────────
    private void renderList(GuiGraphics gfx, int px, int py, int mouseX, int mouseY) {
        int lt = listTop(py);
        int lb = listBottom(py);
        int lh = listHeight();

        gfx.m_280509_(px+8, lt, px+f_97726_-8, lb, 0xCC000000);

        int totalH   = filtered.size() * ROW_H;
        float maxScroll = Math.max(0, totalH - lh);
        // Clamped on every frame because the filter can shrink the list; for example 30 entries
        // give totalH 600 and maxScroll 600 - 160 = 440.
        scroll = Math.max(0, Math.min(maxScroll, scroll));

        for (int i = 0; i < filtered.size(); i++) {
            int rowY = lt + i * ROW_H - (int) scroll;
            // Skips rows entirely outside the list area. Partly visible rows still get a hover
            // band clipped to the area, but their icon and text are drawn only if they fit.
            if (rowY + ROW_H < lt || rowY > lb) continue;

            BuyEntry entry   = filtered.get(i);
            // The hover test stops short of the scrollbar column, matching the selection test in
            // the click handler.
            boolean  hovered = mouseX >= px+8 && mouseX <= sbX(px)-2
                            && mouseY >= rowY  && mouseY <= rowY+ROW_H;

            if (hovered)
                gfx.m_280509_(px+8, Math.max(rowY,lt), sbX(px)-2, Math.min(rowY+ROW_H,lb), 0x33FFFFFF);

            // Icône item 16×16
            int iconY = rowY + 2;
            if (iconY >= lt && iconY + 16 <= lb)
                gfx.m_280480_(entry.stack, px + 10, iconY);

            // Nom + prix (centrés dans la ligne)
            int textY = rowY + 6;
            if (textY >= lt && textY <= lb) {
                int color = (entry.specialId != null) ? 0xFFAA00 : 0xDDDDDD;
                gfx.m_280056_(this.f_96547_, entry.stack.m_41786_().getString(),
                        px + 30, textY, color, false);
                gfx.m_280056_(this.f_96547_, "§e" + entry.unitPrice,
                        sbX(px) - 40, textY, 0xFFFFFF, false);
            }
        }

        // Scrollbar
        if (maxScroll > 0) {
            int sbTop = lt + 2, sbH = lh - 4;
            // Thumb length is proportional to the visible fraction, with a minimum of 10; for
            // totalH 600 it is 160 / 600 * 156, which is 41.
            int thumbH = Math.max(10, (int)((float)lh / Math.max(1,totalH) * sbH));
            // Maps scroll / maxScroll onto the free track; scroll 220 of 440 puts the thumb
            // halfway along the remaining 115 pixels.
            int thumbY = sbTop + (int)(scroll / maxScroll * (sbH - thumbH));
            gfx.m_280509_(sbX(px), sbTop, sbX(px)+4, sbTop+sbH,  0xFF555555);
            gfx.m_280509_(sbX(px), thumbY, sbX(px)+4, thumbY+thumbH, 0xFF999999);
        }
    }

    // ── Scroll souris ─────────────────────────────────────────────────────────
    @Override
    public boolean m_6050_(double mx, double my, double delta) {
        if (currentTab == Tab.MARKET) {
            int totalH = filtered.size() * ROW_H;
            float max  = Math.max(0, totalH - listHeight());
            // Each wheel unit moves one row (20 pixels), and a positive delta scrolls up.
            // Returning true consumes wheel events anywhere on the screen while on this tab.
            scroll = Math.max(0, Math.min(max, scroll - (float)(delta * ROW_H)));
            return true;
        }
        return super.m_6050_(mx, my, delta);
    }

    // ── Clic souris ───────────────────────────────────────────────────────────
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        int px = this.f_97735_;
        int py = this.f_97736_;

        if (currentTab == Tab.MARKET) {
            int lt = listTop(py), lb = listBottom(py), lh = listHeight();

            // Glisser la scrollbar
            if (mouseX >= sbX(px) && mouseX <= sbX(px)+4 && mouseY >= lt && mouseY <= lb) {
                draggingScroll  = true;
                dragStartY      = (int) mouseY;
                dragStartOffset = scroll;
                return true;
            }

            // Sélection d'un item
            if (mouseX >= px+8 && mouseX <= sbX(px)-2 && mouseY >= lt && mouseY <= lb) {
                // Converts to content coordinates; for example mouseY = lt + 50 with scroll 30
                // gives absY 80 and row 4.
                int absY = (int) mouseY - lt + (int) scroll;
                int idx  = absY / ROW_H;
                if (idx >= 0 && idx < filtered.size()) {
                    selectedEntry = filtered.get(idx);
                    return true;
                }
            }
        }
        // Clicks that hit neither the scrollbar nor a row fall through to the default handling for
        // buttons and slots.
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_7979_(double mx, double my, int button, double dx, double dy) {
        if (draggingScroll) {
            int lt = listTop(f_97736_), lh = listHeight(), sbH = lh - 4;
            int totalH  = filtered.size() * ROW_H;
            float max   = Math.max(0, totalH - lh);
            int thumbH  = Math.max(10, (int)((float)lh / Math.max(1,totalH) * sbH));
            int space   = sbH - thumbH;
            int delta   = (int) my - dragStartY;
            // Moving the thumb across the whole free track scrolls the full range; with max 440
            // and space 115, each pixel of drag is about 3.8 pixels of scroll.
            if (space > 0) scroll = Math.max(0, Math.min(max, dragStartOffset + delta * max / space));
            return true;
        }
        return super.m_7979_(mx, my, button, dx, dy);
    }

    @Override
    public boolean m_6348_(double mx, double my, int button) {
        // Any button release ends a drag, even one that began outside this screen's handling.
        draggingScroll = false;
        return super.m_6348_(mx, my, button);
    }

    // ── Rendu global ──────────────────────────────────────────────────────────
    @Override
    public void m_88315_(GuiGraphics gfx, int mouseX, int mouseY, float partialTick) {
        // Draw order matters here: this pass comes before super draws the panel and widgets, and
        // the tooltip pass comes after so it appears on top.
        this.m_280273_(gfx);
        super.m_88315_(gfx, mouseX, mouseY, partialTick);
        this.m_280072_(gfx, mouseX, mouseY); // tooltips items
    }
}
