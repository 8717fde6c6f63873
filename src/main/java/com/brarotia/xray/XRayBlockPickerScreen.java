/*
 * Lists every block that has an item form, narrowed by a search query, and adds the clicked block
 * to the X-ray store. allBlocks is filled and sorted once; applyFilter rebuilds filtered from it,
 * and filtered's indices are the row indices used by both drawing and clicking. Wheel and
 * scrollbar drag clamp the shared scrollOffset to 0..maxScroll, and the geometry helpers recompute
 * from the current screen size on each call.
 */
package com.brarotia.xray;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

/**
 * XRayBlockPickerScreen — lets the user pick a block to add to the X-Ray list.
 *
 * Layout (top to bottom inside the panel):
 *   • Title
 *   • Search box (18px tall, PADDING from the panel edges)
 *   • Scrollable list — scrollbar is INSIDE the panel, PADDING from right border, 6px wide
 *   • Cancel button
 *
 * Clicking a row adds the block (with a random colour) to XRayBlockStore if it is
 * not already present, then returns to the parent screen.
 */
public class XRayBlockPickerScreen extends Screen {

    // ── Panel dimensions ──────────────────────────────────────────────────────
    private static final int MAX_PANEL_W = 320;
    private static final int MAX_PANEL_H = 340;
    /**
     * The panel is the smaller of its maximum and the screen size less MARGIN, leaving at least
     * 15px on each side.
     */
    private static final int MARGIN      = 30;
    private static final int PADDING     = 14;   // left/right/top/bottom
    private static final int ROW_H       = 22;
    /**
     * The search box sits at HEADER_H - 24, 16px below the panel top, and its 18px height ends 6px
     * above the list.
     */
    private static final int HEADER_H    = 40;   // title + search row
    private static final int FOOTER_H    = 30;

    // ── Colours ───────────────────────────────────────────────────────────────
    private static final int COL_OVERLAY  = 0xCC000000;
    private static final int COL_TITLE    = 0xFF44AACC;
    private static final int COL_BORDER   = 0xFF224466;
    private static final int COL_TEXT     = 0xFFDDDDDD;
    private static final int COL_SCROLL   = 0xFF555555;
    private static final int COL_THUMB    = 0xFF999999;

    // ── State ─────────────────────────────────────────────────────────────────
    private final Screen parent;

    /**
     * id is the block's full registry name, which is also the key used in the X-ray store; stack
     * is only used to draw the row icon.
     */
    private static class BlockEntry {
        final String    id;
        final String    displayName;
        final ItemStack stack;

        BlockEntry(String id, String displayName, ItemStack stack) {
            this.id          = id;
            this.displayName = displayName;
            this.stack       = stack;
        }
    }

    private final List<BlockEntry> allBlocks = new ArrayList<>();
    private final List<BlockEntry> filtered  = new ArrayList<>();

    private EditBox searchField;
    private float   scrollOffset  = 0f;
    private boolean draggingScroll = false;
    /**
     * Both are captured on the press that starts a drag; dragging computes from them rather than
     * from per-event deltas, so rounding does not build up.
     */
    private int     dragStartY;
    private float   dragStartOffset;

    // ── Constructor ───────────────────────────────────────────────────────────
    public XRayBlockPickerScreen(Screen parent) {
        super(Component.m_237115_("brarotia.xray.picker.title"));
        this.parent = parent;
        loadAllBlocks();
    }

    /**
     * Keeps only BlockItems and records each block's registry name, skipping blocks that have
     * none; filtered starts as a full copy, so the whole sorted list shows before any query is
     * typed.
     */
    private void loadAllBlocks() {
        for (Item item : BuiltInRegistries.f_257033_) {
            if (!(item instanceof BlockItem blockItem)) continue;
            Block block = blockItem.m_40614_();
            ResourceLocation rl = BuiltInRegistries.f_256975_.m_7981_(block);
            if (rl == null) continue;
            String id   = rl.toString();
            String name = item.m_7968_().m_41786_().getString();
            allBlocks.add(new BlockEntry(id, name, new ItemStack(item)));
        }
        allBlocks.sort(Comparator.comparing(a -> a.id));
        filtered.addAll(allBlocks);
    }

    /**
     * An entry matches if its id or its lower-cased display name contains the lower-cased, trimmed
     * query, so "ore" matches minecraft:iron_ore; a blank query keeps every entry.
     */
    private void applyFilter(String query) {
        filtered.clear();
        String q = query.toLowerCase().trim();
        for (BlockEntry e : allBlocks) {
            if (q.isEmpty() || e.id.contains(q) || e.displayName.toLowerCase().contains(q))
                filtered.add(e);
        }
        // Without this reset a shorter result list could stay scrolled past its end, because
        // nothing else re-clamps the offset until the next wheel or drag.
        scrollOffset = 0;
    }

    // ── Geometry helpers ──────────────────────────────────────────────────────
    private int panelW() { return Math.min(MAX_PANEL_W, f_96543_  - MARGIN); }
    private int panelH() { return Math.min(MAX_PANEL_H, f_96544_ - MARGIN); }
    /**
     * Example: with f_96543_ = 300, panelW() is min(320, 270) = 270 and panelX() is (300 - 270) /
     * 2 = 15; panelY works the same way.
     */
    private int panelX() { return (f_96543_  - panelW()) / 2; }
    private int panelY() { return (f_96544_ - panelH()) / 2; }

    // List sits below the header inside the panel
    private int listTop()    { return panelY() + HEADER_H; }
    private int listBottom() { return panelY() + panelH() - FOOTER_H; }
    private int listHeight() { return listBottom() - listTop(); }

    private int    totalH()      { return filtered.size() * ROW_H; }
    /**
     * With a 270px list, 100 rows give 2200 - 270 = 1930; twelve or fewer rows give 0, so nothing
     * scrolls.
     */
    private float  maxScroll()   { return Math.max(0, totalH() - listHeight()); }
    private float  clampScroll(float v){ return Math.max(0, Math.min(maxScroll(), v)); }

    // Scrollbar — INSIDE panel, PADDING from right border, 6px wide
    private static final int SB_END_MARGIN = 14;  // gap from panel right edge
    private static final int SB_WIDTH      = 6;

    private int sbX()    { return panelX() + panelW() - SB_END_MARGIN - SB_WIDTH; }
    private int sbTop()  { return listTop() + 2; }
    private int sbH()    { return listHeight() - 4; }
    /**
     * The thumb is the visible fraction of the content times the track, at least 16px: 270 / 2200
     * * 266 gives 32; with nothing to scroll it fills the whole track.
     */
    private int thumbH() {
        if (maxScroll() <= 0) return sbH();
        return Math.max(16, (int)((float)listHeight() / Math.max(1, totalH()) * sbH()));
    }
    /**
     * Maps the scrolled fraction onto the track space the thumb can travel: offset 965 of 1930,
     * with a 266px track and a 32px thumb, puts it 117px below sbTop.
     */
    private int thumbY() {
        if (maxScroll() <= 0) return sbTop();
        return sbTop() + (int)(scrollOffset / maxScroll() * (sbH() - thumbH()));
    }

    // ── Init ──────────────────────────────────────────────────────────────────
    @Override
    protected void m_7856_() {
        // Widgets are rebuilt from the panel geometry as it is now, so after a resize the search
        // box and button move with the panel.
        int px = panelX(), py = panelY();
        // A rerun (window resize) keeps the typed query, which the list is still filtered by.
        String query = searchField != null ? searchField.m_94155_() : "";

        // Search box — PADDING from left/right edges, sits below title strip
        searchField = new EditBox(f_96547_,
            px + PADDING, py + HEADER_H - 24,
            panelW() - PADDING * 2, 18,
            Component.m_237113_(""));
        searchField.m_257771_(Component.m_237115_("brarotia.xray.picker.search_hint"));
        searchField.m_94199_(100);
        searchField.m_94151_(this::applyFilter);
        searchField.m_94144_(query);
        m_142416_(searchField);
        m_264313_(searchField);

        // Back / Cancel — bottom left of the panel
        m_142416_(Button.m_253074_(Component.m_237113_("< ")
                .m_7220_(Component.m_237115_("brarotia.common.cancel")),
            b -> f_96541_.m_91152_(parent))
            .m_252794_(px + PADDING, py + panelH() - FOOTER_H + 4)
            .m_253046_(100, 20)
            .m_253136_());
    }

    // ── Render ────────────────────────────────────────────────────────────────
    @Override
    public void m_88315_(GuiGraphics gfx, int mouseX, int mouseY, float partialTick) {
        m_280273_(gfx); // Minecraft default dark overlay

        int px = panelX(), py = panelY();
        int lt = listTop(), lb = listBottom();

        // Panel background
        gfx.m_280509_(px, py, px + panelW(), py + panelH(), COL_OVERLAY);

        // "No results" message
        if (filtered.isEmpty()) {
            gfx.m_280137_(f_96547_, I18n.m_118938_("brarotia.common.no_results"),
                px + panelW() / 2, lt + 10, 0xFFAAAAAA);
        }

        // ── Rows ───────────────────────────────────────────────────────────────
        for (int i = 0; i < filtered.size(); i++) {
            BlockEntry e = filtered.get(i);
            // Row i is drawn at its content position minus the scroll: with offset 30, row 0 lands
            // at lt - 30 and is skipped, while row 1 lands at lt - 8, partly above the list.
            int rowY = lt + i * ROW_H - (int) scrollOffset;
            if (rowY + ROW_H < lt || rowY > lb) continue;

            boolean alreadyAdded = XRayController.getBlockStore().contains(e.id);
            // Centres an 8px line of text in the 22px row: (22 - 8) / 2 = 7px below the row top.
            int textY = rowY + (ROW_H - 8) / 2;

            gfx.m_280480_(e.stack, px + PADDING, rowY + 1);
            if (textY >= lt && textY <= lb) {
                int col = alreadyAdded ? 0xFF888888 : COL_TEXT;
                gfx.m_280056_(f_96547_, e.displayName, px + PADDING + 20, textY, col, false);
            }
        }

        // Clear bleed above list and below
        gfx.m_280509_(px, py, px + panelW(), lt, COL_OVERLAY);
        // These strips are drawn after the rows but before the title, borders, scrollbar and
        // widgets, so they cover rows spilling into the header or footer without hiding anything
        // drawn later.
        gfx.m_280509_(px, lb, px + panelW(), py + panelH(), COL_OVERLAY);
        drawBorder(gfx, px, py, panelW(), panelH(), COL_BORDER);
        drawBorder(gfx, px + 2, py + 2, panelW() - 4, panelH() - 4, 0x44224466);

        // Header — title centred at the top of the panel
        gfx.m_280137_(f_96547_, I18n.m_118938_("brarotia.xray.picker.title").toUpperCase(Locale.ROOT),
            px + panelW() / 2, py + PADDING - 4, COL_TITLE);

        // Scrollbar — inside panel, at fixed distance from right border
        if (maxScroll() > 0) {
            gfx.m_280509_(sbX(), sbTop(), sbX() + SB_WIDTH, sbTop() + sbH(), COL_SCROLL);
            gfx.m_280509_(sbX(), thumbY(), sbX() + SB_WIDTH, thumbY() + thumbH(), COL_THUMB);
        }

        // Widgets (search box + back button)
        super.m_88315_(gfx, mouseX, mouseY, partialTick);
    }

    // ── Mouse scroll ──────────────────────────────────────────────────────────
    @Override
    public boolean m_6050_(double mx, double my, double delta) {
        // A wheel step of delta 1 moves one 22px row, and a positive delta shows earlier rows; the
        // event is consumed wherever the pointer is.
        scrollOffset = clampScroll(scrollOffset - (float)(delta * ROW_H));
        return true;
    }

    // ── Mouse click ───────────────────────────────────────────────────────────
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        int mx = (int)mouseX, my = (int)mouseY;
        int lt = listTop(), lb = listBottom();

        // Scrollbar drag
        if (mx >= sbX() && mx <= sbX() + SB_WIDTH && my >= sbTop() && my <= sbTop() + sbH()
                && maxScroll() > 0) {
            // A press anywhere on the track starts a drag from the current offset; the thumb does
            // not jump to the press point.
            draggingScroll  = true;
            dragStartY      = my;
            dragStartOffset = scrollOffset;
            return true;
        }

        // Block row click → add to store and return
        if (mx >= panelX() + PADDING && mx <= sbX() - 2
                && my >= lt && my <= lb) {
            // Converts the click to a content position and a row index: a click 50px below lt with
            // offset 30 gives relY 80 and idx 80 / 22 = 3.
            int relY = my - lt + (int) scrollOffset;
            int idx  = relY / ROW_H;
            if (idx >= 0 && idx < filtered.size()) {
                BlockEntry entry = filtered.get(idx);
                if (!XRayController.getBlockStore().contains(entry.id)) {
                    Random rng = new Random();
                    // Each channel falls in 55..254 and is packed as 0xRRGGBB without alpha, so no
                    // channel of a new colour is near zero.
                    int color = ((rng.nextInt(200) + 55) << 16)
                              | ((rng.nextInt(200) + 55) << 8)
                              |  (rng.nextInt(200) + 55);
                    XRayController.getBlockStore().add(entry.id, color);
                    XRayController.requestBlockFinder(true);
                }
                f_96541_.m_91152_(parent);
                return true;
            }
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (draggingScroll) {
            int my = (int) mouseY;
            // Converts thumb movement into content movement: 1930 / (266 - 32) is about 8.25, so
            // dragging 10px scrolls about 82px.
            float ratio = maxScroll() / Math.max(1, sbH() - thumbH());
            scrollOffset = clampScroll(dragStartOffset + (my - dragStartY) * ratio);
            return true;
        }
        return super.m_7979_(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        draggingScroll = false;
        return super.m_6348_(mouseX, mouseY, button);
    }

    // ── Helpers ───────────────────────────────────────────────────────────────
    private void drawBorder(GuiGraphics gfx, int x, int y, int w, int h, int color) {
        // Draws four 1px strips inside the w-by-h rectangle: the top at row y, the bottom at row y
        // + h - 1, the left at column x and the right at column x + w - 1.
        gfx.m_280509_(x,         y,         x + w,     y + 1,     color);
        gfx.m_280509_(x,         y + h - 1, x + w,     y + h,     color);
        gfx.m_280509_(x,         y,         x + 1,     y + h,     color);
        gfx.m_280509_(x + w - 1, y,         x + w,     y + h,     color);
    }
}
