/*
 * Client screen that shows the player snapshots from PlayersDataPacket in two modes on one screen:
 * a scrollable list and a detail view of one player's items. The mode lives entirely in
 * selectedIdx, which is -1 for the list or an index into players for the detail view. Every change
 * of it is followed by rebuildButtons so the single footer button matches the mode. Each frame
 * clears tooltipItem, lets the grid and equipment painters set it when the mouse is over a filled
 * slot, and draws the tooltip last so it sits above the buttons. Escape steps back from detail to
 * list, and from list to the hub screen.
 */
package com.brarotia.track;

import com.brarotia.hub.HubScreen;
import com.brarotia.track.PlayersDataPacket.PlayerData;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/**
 * Player tracker — drill-down in single screen:
 *
 *  LIST MODE  : scrollable player list in a centred panel
 *  DETAIL MODE: inventory grid (9x4) + ender chest (9x3) + equipment row
 *               "< Back" button returns to list, no screen change needed
 *
 * Server sends ALL player data in one packet.
 */
public class PlayersScreen extends Screen {

    // ── Layout constants ──────────────────────────────────────────────────────

    private static final int SLOT  = 16;
    /**
     * Also sets the detail panel width through PW: 8 + 9 * 16 + 8 = 160.
     */
    private static final int COLS  = 9;
    private static final int PAD   = 8;

    // Detail panel
    private static final int PW    = PAD + COLS * SLOT + PAD;   // 160
    /**
     * The inventory block spans cy to cy + 188. Its equipment row ends at cy + 172, so the block's
     * last 16 px below that row are empty.
     */
    private static final int MID_H = 188;   // inventory section height
    /**
     * Fixed list panel size; the row band between lTop and lBot is 260 - 26 - 24 = 210 px, room
     * for ten and a half 20 px rows.
     */
    private static final int LIST_W = 400;
    private static final int LIST_H = 260;

    // ── Colours ───────────────────────────────────────────────────────────────

    private static final int C_BG    = 0xEE07070F;
    /**
     * Colours are ARGB ints. C_BG_M is the opaque backing for the inventory block, and C_HOV's low
     * alpha lets it be painted over rows and slots as a highlight.
     */
    private static final int C_BG_M  = 0xFF0A0A1A;
    private static final int C_BOR   = 0xFF2255AA;
    private static final int C_SL    = 0xFF161626;
    private static final int C_SL_B  = 0xFF2A3A4A;
    private static final int C_HOV   = 0x44FFFFFF;
    private static final int C_TXT   = 0xFFBBBBBB;
    private static final int C_TIT   = 0xFF4499DD;
    private static final int C_SUB   = 0xFF336699;

    // ── State -----------------------------------------------------------------

    private List<PlayerData> players = new ArrayList<>();
    private int    selectedIdx  = -1;   // -1 = list mode
    /**
     * Pixels the list is scrolled down, kept between 0 and the limit computed in the scroll
     * handler.
     */
    private float  listScroll   = 0f;

    // Tooltip
    private ItemStack tooltipItem = ItemStack.f_41583_;
    /**
     * Mouse position saved together with tooltipItem so the tooltip is drawn where the hovered
     * slot was found this frame.
     */
    private int tipX, tipY;

    public PlayersScreen(List<PlayerData> players) {
        super(Component.m_237115_("brarotia.players.title"));
        // A null list becomes an empty one, so size() and get() elsewhere never see null.
        this.players = players != null ? players : new ArrayList<>();
    }

    /** Called by client handler when new data arrives from server. */
    public void receiveData(List<PlayerData> data) {
        this.players       = data != null ? data : new ArrayList<>();
        // Indexes into the old list may not fit the new one, so the view always returns to list
        // mode.
        this.selectedIdx   = -1;
        // Needed to swap the Back button for the Hub button now that the mode is the list.
        rebuildButtons();
    }

    // ── Layout helpers --------------------------------------------------------

    private int lox()  { return (this.f_96543_ - LIST_W) / 2; }
    /**
     * With f_96543_ = 1000 and f_96544_ = 600, lox and loy place the list panel at (300, 170).
     */
    private int loy()  { return (this.f_96544_ - LIST_H) / 2; }

    private int lTop() { return loy() + 26; }   // below title
    private int lBot() { return loy() + LIST_H - 24; }  // above footer

    // Detail layout: centred panel, PW wide and 248 tall
    private int dox()  { return (this.f_96543_ - PW) / 2; }
    /**
     * Detail panel height 248 is repeated in rebuildButtons and renderDetail, so all three must
     * change together.
     */
    private int doy()  { return (this.f_96544_ - 248) / 2; }
    /**
     * Works out to doy + 26: 8 padding, 12 for the header text, 6 gap.
     */
    private int dcy()  { return doy() + PAD + 12 + 6; }   // content top (after name header)

    // ── Buttons ---------------------------------------------------------------

    @Override
    protected void m_7856_() { rebuildButtons(); }

    /**
     * Adds exactly one footer button chosen by selectedIdx; it runs from init and again after
     * every mode or data change, so the button always matches the mode.
     */
    private void rebuildButtons() {
        this.m_169413_();

        if (selectedIdx < 0) {
            // List mode — "< Hub" button
            int footY = loy() + LIST_H - 20;
            this.m_142416_(
                Button.m_253074_(Component.m_237113_("< Hub"), b -> f_96541_.m_91152_(new HubScreen()))
                    .m_252794_(lox() + 8, footY).m_253046_(70, 16).m_253136_());
        } else {
            // Detail mode — "< Back" button
            int totalH = 248;
            // oy + 248 - 8 - 20 = oy + 220, just under the divider renderDetail draws at oy + 218.
            int footY = doy() + totalH - PAD - 20;
            int bx    = dox();
            this.m_142416_(
                Button.m_253074_(Component.m_237113_("< ").m_7220_(Component.m_237115_("brarotia.players.back_to_list")),
                    b -> {
                        // Back only changes the mode; the data and listScroll stay, so the list
                        // reappears where it was.
                        selectedIdx = -1;
                        rebuildButtons();
                    })
                    .m_252794_(bx, footY).m_253046_(70, 16).m_253136_());
        }
    }

    // ── Keyboard --------------------------------------------------------------

    @Override
    public boolean m_6913_() { return false; }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 256) {   // Escape
            // Escape is consumed in both modes: detail goes back to the list and the list goes to
            // the hub, so the default handling never sees it.
            if (selectedIdx >= 0) {
                selectedIdx = -1;
                rebuildButtons();
                return true;
            } else {
                f_96541_.m_91152_(new HubScreen());
                return true;
            }
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    // ── Scroll ----------------------------------------------------------------

    @Override
    public boolean m_6050_(double mx, double my, double delta) {
        if (selectedIdx < 0) {
            // Scroll is clamped between 0 and the point where the last 20 px row meets lBot.
            int maxScroll = Math.max(0, players.size() * 20 - (lBot() - lTop()));
            // Each notch moves 18 px, and a positive delta scrolls up. For example, 20 players
            // with the 210 px band give maxScroll 400 - 210 = 190.
            listScroll = Math.max(0, Math.min(maxScroll, listScroll - (float)(delta * 18)));
        }
        // Returns true even in detail mode, where the wheel changes nothing.
        return true;
    }

    // ── Click -----------------------------------------------------------------

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int btn) {
        // Only the left button selects rows; other buttons go straight to the default handling.
        if (btn != 0) return super.m_6375_(mouseX, mouseY, btn);
        int mx = (int)mouseX, my = (int)mouseY;

        if (selectedIdx < 0) {
            // List mode — check if clicking a player row
            int lt = lTop(), lb = lBot();
            if (mx >= lox() && mx <= lox() + LIST_W && my >= lt && my <= lb) {
                // Maps the click into list space. With listScroll 30 and a click 15 px below lTop,
                // (15 + 30) / 20 = 2, the third player.
                int idx = (my - lt + (int)listScroll) / 20;
                // Clicks in the empty space below the last row give an index past the list and
                // fall through.
                if (idx >= 0 && idx < players.size()) {
                    selectedIdx = idx;
                    rebuildButtons();
                    return true;
                }
            }
        }
        return super.m_6375_(mouseX, mouseY, btn);
    }

    // ── Render ----------------------------------------------------------------

    @Override
    public void m_88315_(GuiGraphics gfx, int mouseX, int mouseY, float pt) {
        this.m_280273_(gfx);
        // Reset before painting so a tooltip never outlives the hover; the painters set it again
        // if a filled slot is still under the mouse.
        tooltipItem = ItemStack.f_41583_;

        if (selectedIdx < 0) {
            renderList(gfx, mouseX, mouseY);
        } else {
            renderDetail(gfx, mouseX, mouseY);
        }

        super.m_88315_(gfx, mouseX, mouseY, pt);  // renders buttons

        // Tooltip on top of everything
        if (!tooltipItem.m_41619_()) {
            // Drawn after super's render so the buttons cannot cover it.
            gfx.m_280153_(this.f_96547_, tooltipItem, tipX, tipY);
        }
    }

    // ── List mode ─────────────────────────────────────────────────────────────

    private void renderList(GuiGraphics gfx, int mouseX, int mouseY) {
        int ox = lox(), oy = loy();
        int lt = lTop(), lb = lBot();

        // Background panel
        gfx.m_280509_(ox, oy, ox + LIST_W, oy + LIST_H, C_BG);
        border(gfx, ox, oy, LIST_W, LIST_H, C_BOR);

        // Header
        gfx.m_280137_(this.f_96547_,
            I18n.m_118938_("brarotia.players.header", players.size()),
            ox + LIST_W / 2, oy + 8, C_TIT);

        // Player rows
        for (int i = 0; i < players.size(); i++) {
            PlayerData p = players.get(i);
            // Row top in screen space. Rows wholly outside the lTop to lBot band are skipped, and
            // partly visible ones have their background clipped to it.
            int rowY = lt + i * 20 - (int)listScroll;
            if (rowY + 20 < lt || rowY > lb) continue;

            int rTop = Math.max(rowY, lt);
            int rBot = Math.min(rowY + 20, lb);
            if (rBot <= rTop) continue;

            boolean hov = mouseX >= ox && mouseX <= ox + LIST_W
                       && mouseY >= rTop && mouseY <= rBot;
            // Hovered rows get the translucent highlight; the rest alternate a faint stripe on
            // even indexes with nothing on odd ones.
            gfx.m_280509_(ox + 1, rTop, ox + LIST_W - 1, rBot,
                hov ? C_HOV : (i % 2 == 0 ? 0x11FFFFFF : 0x00000000));

            // Text sits 5 px into the row and is skipped when that position falls outside the
            // band, so it is never drawn into the header or footer.
            int ty = rowY + 5;
            if (ty < lt || ty > lb) continue;

            // Health text colour
            float pct = p.maxHealth > 0 ? p.health / p.maxHealth : 0f;
            // Above half health is green, above a quarter yellow, otherwise red. For example, 8/20
            // = 0.4 gives yellow, and a max health of 0 or below counts as 0 and shows red.
            String hc = pct > 0.5f ? "§a" : pct > 0.25f ? "§e" : "§c";

            gfx.m_280056_(this.f_96547_,
                "§f" + p.name
                + "  §7" + shortDim(p.dimension)
                + "  §e" + p.x + " " + p.y + " " + p.z
                + "  " + hc + String.format("%.0f/%.0f", p.health, p.maxHealth) + " hp",
                ox + PAD + 4, ty, C_TXT, false);
        }

        // Mask rows scrolled under header and footer
        gfx.m_280509_(ox, oy,        ox + LIST_W, lt, C_BG);
        gfx.m_280509_(ox, lb, ox + LIST_W, oy + LIST_H, C_BG);
    }

    // ── Detail mode -----------------------------------------------------------

    private void renderDetail(GuiGraphics gfx, int mouseX, int mouseY) {
        // selectedIdx is set only from a bounds-checked row click and reset to -1 when data is
        // replaced, which keeps this get within the list.
        PlayerData p  = players.get(selectedIdx);
        int ox        = dox();
        int oy        = doy();
        int cy        = dcy();

        // Panel background
        int totalH = 248;
        gfx.m_280509_(ox, oy, ox + PW, oy + totalH, C_BG);
        border(gfx, ox, oy, PW, totalH, C_BOR);

        // Player header
        gfx.m_280137_(this.f_96547_,
            "§b" + p.name + "  §7" + shortDim(p.dimension)
            + "  §e" + p.x + " " + p.y + " " + p.z,
            ox + PW / 2, oy + PAD, C_TXT);

        // Sections stack downward: the ender chest starts 4 rows plus 16 px for its label after
        // the inventory, and the equipment row 3 rows plus 16 after that. With cy = 100 these give
        // 112, 192 and 256.
        int invY  = cy + 12;
        int enderY = invY + 4 * SLOT + 16;
        int armorY = enderY + 3 * SLOT + 16;

        // — Inventory section —
        gfx.m_280509_(ox, cy, ox + PW, cy + MID_H, C_BG_M);
        border(gfx, ox, cy, PW, MID_H, C_BOR);
        gfx.m_280137_(this.f_96547_,
            "§9" + I18n.m_118938_("brarotia.players.inventory"), ox + PW / 2, cy + 3, C_TIT);
        // Only entries below index 36 are drawn, whatever the list length.
        renderGrid(gfx, p.inventory, 36, ox + PAD, invY, COLS, 4, mouseX, mouseY);

        // — Ender chest —
        gfx.m_280056_(this.f_96547_,
            "§9" + I18n.m_118938_("brarotia.players.ender_chest"),
            ox + PAD, invY + 4 * SLOT + 4, C_SUB, false);
        // Same rule for the ender chest with a limit of 27.
        renderGrid(gfx, p.enderChest, 27, ox + PAD, enderY, COLS, 3, mouseX, mouseY);

        // — Armor + offhand —
        gfx.m_280056_(this.f_96547_,
            "§9" + I18n.m_118938_("brarotia.players.armor_offhand"),
            ox + PAD, enderY + 48 + 4, C_SUB, false);
        renderEquip(gfx, p, ox + PAD, armorY, mouseX, mouseY);

        // Divider before button area
        int btnAreaY = oy + totalH - PAD - 22;
        // Lands at oy + 218, between the inventory block end at oy + 214 and the Back button at oy
        // + 220.
        gfx.m_280509_(ox, btnAreaY, ox + PW, btnAreaY + 1, 0xFF1A2233);
    }

    /**
     * Always draws rows * cols slot frames, then draws an item in slot i only when i is below both
     * max and the list size and m_41619_ is false for that stack, so short lists leave trailing
     * slots blank. A hovered filled slot is highlighted and recorded for the tooltip.
     */
    private void renderGrid(GuiGraphics gfx, List<ItemStack> items, int max,
                             int gx, int gy, int cols, int rows, int mx, int my) {
        for (int i = 0; i < rows * cols; i++) {
            int col = i % cols, row = i / cols;
            // Slot i sits at column i % cols and row i / cols; for example, i = 10 with 9 columns
            // is column 1, row 1.
            int sx  = gx + col * SLOT, sy = gy + row * SLOT;
            // Fill and frame are 15 px, leaving a 1 px gap between the 16 px cells.
            gfx.m_280509_(sx, sy, sx + SLOT - 1, sy + SLOT - 1, C_SL);
            border(gfx, sx, sy, SLOT - 1, SLOT - 1, C_SL_B);

            if (i < max && i < items.size() && !items.get(i).m_41619_()) {
                ItemStack st = items.get(i);
                gfx.m_280480_(st, sx, sy);
                gfx.m_280370_(this.f_96547_, st, sx, sy);
                // Hover uses the full 16 px cell, with half-open bounds so neighbouring cells
                // never both match.
                if (mx >= sx && mx < sx + SLOT && my >= sy && my < sy + SLOT) {
                    gfx.m_280509_(sx, sy, sx + SLOT - 1, sy + SLOT - 1, C_HOV);
                    tooltipItem = st; tipX = mx; tipY = my;
                }
            }
        }
    }

    /**
     * Five slots in one row. Indexes 0 to 3 take armour entries in list order, falling back to
     * ItemStack.f_41583_ when the list is shorter, and index 4 takes the offhand, which gets its
     * own border colour.
     */
    private void renderEquip(GuiGraphics gfx, PlayerData p, int gx, int gy, int mx, int my) {
        String[] lbl = {
            "§7" + I18n.m_118938_("brarotia.players.equip.head"),
            "§7" + I18n.m_118938_("brarotia.players.equip.chest"),
            "§7" + I18n.m_118938_("brarotia.players.equip.legs"),
            "§7" + I18n.m_118938_("brarotia.players.equip.boots"),
            "§7" + I18n.m_118938_("brarotia.players.equip.offhand")
        };
        for (int i = 0; i < 5; i++) {
            int sx = gx + i * SLOT, sy = gy;
            gfx.m_280509_(sx, sy, sx + SLOT - 1, sy + SLOT - 1, C_SL);
            border(gfx, sx, sy, SLOT - 1, SLOT - 1, i < 4 ? 0xFF334455 : 0xFF443355);
            // The label is drawn before the item so a present item covers it.
            gfx.m_280056_(this.f_96547_, lbl[i], sx + 1, sy + 1, 0xFF666677, false);
            ItemStack st = i < 4
                    ? (i < p.armor.size() ? p.armor.get(i) : ItemStack.f_41583_)
                    : p.offhand;
            if (!st.m_41619_()) {
                gfx.m_280480_(st, sx, sy);
                gfx.m_280370_(this.f_96547_, st, sx, sy);
                if (mx >= sx && mx < sx + SLOT && my >= sy && my < sy + SLOT) {
                    gfx.m_280509_(sx, sy, sx + SLOT - 1, sy + SLOT - 1, C_HOV);
                    tooltipItem = st; tipX = mx; tipY = my;
                }
            }
        }
    }

    // ── Utils -----------------------------------------------------------------

    private void border(GuiGraphics g, int x, int y, int w, int h, int c) {
        // Four 1 px strips along the inside of the w by h box: top, bottom, left, then right.
        g.m_280509_(x, y, x + w, y + 1, c);
        g.m_280509_(x, y + h - 1, x + w, y + h, c);
        g.m_280509_(x, y, x + 1, y + h, c);
        g.m_280509_(x + w - 1, y, x + w, y + h, c);
    }

    /**
     * The three vanilla ids get short names. Any other id with a colon keeps the part after the
     * first colon, so "mymod:mining" shows as "mining", and an id without a colon is returned
     * unchanged.
     */
    private String shortDim(String d) {
        if ("minecraft:overworld".equals(d)) return "Overworld";
        if ("minecraft:the_nether".equals(d)) return "Nether";
        if ("minecraft:the_end".equals(d))    return "End";
        return d.contains(":") ? d.split(":")[1] : d;
    }
}
