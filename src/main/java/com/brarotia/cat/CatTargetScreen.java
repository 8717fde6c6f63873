/*
 * Builds a client screen where the owner picks a block family and a quantity as a cat's target,
 * then sends the choice to the server. allBlocks walks the item registry once, folding block items
 * into rows through familyKeyOf and labelFor, and caches the sorted result. updateFilter copies
 * the rows whose label contains the search text into filtered. Clicks and scrolling move
 * selectedIndex and scrollRow, both indexes into filtered, which m_88315_ reads every frame. Save
 * sends SetCatTargetPacket for the selected row, Clear sends ClearCatTargetPacket, and the right
 * panel recaps the target given to the constructor.
 */
package com.brarotia.cat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Target picker for a cat. Lists every block item in the registry, grouped by
 * family so color and deepslate variants (e.g. white_wool/red_wool) collapse
 * to one row. Rows are sorted alphabetically by group display name. A search
 * box filters the list. Selecting a row shows the items in that family with
 * their icon, display name, and the tool tier needed to harvest the block.
 */
public class CatTargetScreen extends Screen {
    private static final int PANEL_W = 460;
    private static final int PANEL_H = 300;

    private static final int ROW_H = 20;
    private static final int LIST_W = 260;
    private static final int LIST_TOP_OFFSET = 46;
    private static final int LIST_ROWS_VISIBLE = 6;
    /**
     * Six rows of 20 pixels give a list 120 pixels tall; rowAt and the draw loop both rely on this
     * height.
     */
    private static final int LIST_H = LIST_ROWS_VISIBLE * ROW_H;

    /**
     * Prefixes that familyKeyOf strips, each matched with a trailing underscore, so red_wool and
     * light_blue_wool both reduce to wool.
     */
    private static final String[] COLORS = {
        "white","orange","magenta","light_blue","yellow","lime","pink","gray",
        "light_gray","cyan","purple","blue","brown","green","red","black"
    };

    /**
     * Sent unchanged in every packet so the server can look the cat up again.
     */
    private final int catEntityId;
    // Current target recap
    private final List<String> currentItemIds;
    private final int currentQuantity;
    private final String currentDisplayName;

    private EditBox searchBox;
    private EditBox qtyBox;

    /** A single row in the grouped list. */
    private record Resolved(List<String> itemIds, ItemStack icon, String displayName) {}
    private final List<Resolved> filtered = new ArrayList<>();
    /**
     * -1 means no row is selected. updateFilter resets it because an old index would point at a
     * different row once filtered is rebuilt.
     */
    private int selectedIndex = -1;
    /**
     * Index in filtered of the topmost visible row, kept between 0 and maxScrollRow by the scroll
     * handler.
     */
    private int scrollRow = 0;

    public CatTargetScreen(int catEntityId, List<String> currentItemIds, int currentQuantity, String currentDisplayName) {
        super(Component.m_237115_("brarotia.cat.target.title"));
        this.catEntityId = catEntityId;
        this.currentItemIds = currentItemIds;
        this.currentQuantity = currentQuantity;
        this.currentDisplayName = currentDisplayName;
    }

    /**
     * Centres the panel horizontally: a value of 900 in f_96543_ gives a left edge of (900 - 460)
     * / 2 = 220.
     */
    private int px() { return (this.f_96543_ - PANEL_W) / 2; }
    private int py() { return (this.f_96544_ - PANEL_H) / 2; }
    private int listX() { return px() + 14; }
    private int listY() { return py() + LIST_TOP_OFFSET; }

    @Override public boolean m_6913_() { return true; }

    // -------------------------------------------------------------------------
    // Grouping
    // -------------------------------------------------------------------------

    /** Strips color prefix and deepslate_ prefix to get a shared family key. */
    private static String familyKeyOf(String path) {
        // Trace for deepslate_iron_ore: the deepslate_ prefix is dropped, no colour matches, and
        // iron_ore is returned, so it lands in the same family as iron_ore.
        String base = path.startsWith("deepslate_") ? path.substring("deepslate_".length()) : path;
        // Only the first matching colour is stripped and the method returns at once, so the raw_
        // rule below never sees a coloured name.
        for (String c : COLORS) {
            if (base.startsWith(c + "_")) return base.substring(c.length() + 1);
        }
        if (base.startsWith("raw_") && base.endsWith("_block")) {
            // Drops 4 characters for raw_ and 6 for _block: raw_iron_block gives iron, which is
            // returned as iron_ore to join the ore family.
            String metal = base.substring(4, base.length() - 6);
            return metal + "_ore";
        }
        return base;
    }

    private static String labelFor(String familyKey) {
        // Title-cases the key word by word, so iron_ore becomes Iron Ore. Empty pieces from
        // leading or doubled underscores are skipped, so no extra spaces appear.
        String[] parts = familyKey.split("_");
        StringBuilder sb = new StringBuilder();
        for (String p : parts) {
            if (p.isEmpty()) continue;
            if (sb.length() > 0) sb.append(' ');
            sb.append(Character.toUpperCase(p.charAt(0))).append(p.substring(1));
        }
        return sb.toString();
    }

    /** Cached so the registry walk happens only once. */
    private static List<Resolved> allBlocksCache = null;

    private static List<Resolved> allBlocks() {
        // The cache is static, so one registry walk serves every screen instance for as long as
        // the class stays loaded.
        if (allBlocksCache != null) return allBlocksCache;
        // LinkedHashMap keeps the registry's first-seen order for the ids within each group. The
        // rows themselves are sorted by label further down.
        Map<String, List<String>> groups = new LinkedHashMap<>();
        Map<String, ItemStack> iconFor = new HashMap<>();
        for (Item item : ForgeRegistries.ITEMS.getValues()) {
            Block b = Block.m_49814_(item);
            if (b == Blocks.f_50016_) continue; // not a block item
            ResourceLocation id = ForgeRegistries.ITEMS.getKey(item);
            if (id == null) continue;
            // The namespace stays in the key so same-named families from different namespaces
            // remain separate rows.
            String key = id.m_135827_() + ":" + familyKeyOf(id.m_135815_());
            groups.computeIfAbsent(key, k -> new ArrayList<>()).add(id.toString());
            // putIfAbsent keeps the first item seen in a group as that row's icon.
            iconFor.putIfAbsent(key, new ItemStack(item));
        }
        List<Resolved> out = new ArrayList<>();
        for (Map.Entry<String, List<String>> e : groups.entrySet()) {
            String k = e.getKey();
            // The namespace is dropped for the label, so two rows from different namespaces can
            // show the same display name.
            String familyKey = k.substring(k.indexOf(':') + 1);
            out.add(new Resolved(e.getValue(), iconFor.get(k), labelFor(familyKey)));
        }
        // The sort ignores case, and List.sort is stable, so rows with equal labels keep their
        // registry order.
        out.sort((a, b) -> a.displayName().compareToIgnoreCase(b.displayName()));
        allBlocksCache = out;
        return out;
    }

    // -------------------------------------------------------------------------
    // Init / filtering
    // -------------------------------------------------------------------------

    @Override
    protected void m_7856_() {
        int px = px(), py = py();

        searchBox = new EditBox(this.f_96547_, px + 14, py + 24, LIST_W, 16,
            Component.m_237115_("brarotia.cat.target.search"));
        // The callback reruns updateFilter on each text change, so filtered always matches what
        // the search box holds.
        searchBox.m_94151_(s -> updateFilter());
        this.m_142416_(searchBox);
        this.m_264313_(searchBox);

        // Right panel quantity box + actions
        int rightX = px + PANEL_W - 150;
        qtyBox = new EditBox(this.f_96547_, rightX, py + 84, 120, 16,
            Component.m_237115_("brarotia.cat.target.quantity"));
        // The predicate admits only digit strings, empty included, so parseQty sees either nothing
        // or a run of digits.
        qtyBox.m_94153_(s -> s.matches("[0-9]*"));
        // A stored quantity of 0 or less shows 16 instead; ClearCatTargetPacket, for example, sets
        // the quantity to 0.
        qtyBox.m_94144_(String.valueOf(currentQuantity > 0 ? currentQuantity : 16));
        this.m_142416_(qtyBox);

        this.m_142416_(Button.m_253074_(
            Component.m_237115_("brarotia.common.save"), b -> {
                // Nothing is sent while no row is selected, and the bounds check also covers an
                // index that no longer fits filtered.
                if (selectedIndex >= 0 && selectedIndex < filtered.size()) {
                    Resolved sel = filtered.get(selectedIndex);
                    CatNetwork.CHANNEL.sendToServer(new SetCatTargetPacket(
                        catEntityId, sel.itemIds(), parseQty(), sel.displayName()
                    ));
                }
            }
        ).m_252794_(rightX, py + 112).m_253046_(120, 18).m_253136_());
        this.m_142416_(Button.m_253074_(
            Component.m_237115_("brarotia.cat.target.clear"),
            b -> CatNetwork.CHANNEL.sendToServer(new ClearCatTargetPacket(catEntityId))
        ).m_252794_(rightX, py + 136).m_253046_(120, 18).m_253136_());
        this.m_142416_(Button.m_253074_(
            Component.m_237115_("brarotia.common.close"), b -> this.m_7379_()
        ).m_252794_(rightX, py + PANEL_H - 26).m_253046_(120, 18).m_253136_());

        // Fills filtered before the first frame. searchBox must already exist here because
        // updateFilter reads its text.
        updateFilter();
    }

    private int parseQty() {
        // The result is at least 1: "0" gives 1, while an empty string or a digit run too large
        // for an int throws and also gives 1.
        try { return Math.max(1, Integer.parseInt(qtyBox.m_94155_())); }
        catch (NumberFormatException e) { return 1; }
    }

    private void updateFilter() {
        filtered.clear();
        String q = searchBox.m_94155_().toLowerCase(Locale.ROOT);
        for (Resolved r : allBlocks()) {
            // An empty query keeps every row. Otherwise the label must contain the query, ignoring
            // case, so ore keeps Iron Ore and Coal Ore.
            if (!q.isEmpty() && !r.displayName().toLowerCase(Locale.ROOT).contains(q)) continue;
            filtered.add(r);
        }
        selectedIndex = -1;
        scrollRow = 0;
    }

    /**
     * Highest scrollRow that still fills the view: 10 rows give 4, and 6 or fewer rows give 0.
     */
    private int maxScrollRow() { return Math.max(0, filtered.size() - LIST_ROWS_VISIBLE); }

    private int rowAt(double mouseX, double mouseY) {
        int lx = listX(), ly = listY();
        if (mouseX < lx || mouseX >= lx + LIST_W) return -1;
        if (mouseY < ly || mouseY >= ly + LIST_H) return -1;
        // Turns the y offset into a visible row and adds scrollRow: 45 pixels below the top with
        // scrollRow 3 gives 2 + 3 = 5.
        int row = (int)((mouseY - ly) / ROW_H) + scrollRow;
        // Rejects empty slots at the bottom of a list with fewer than six rows left.
        if (row < 0 || row >= filtered.size()) return -1;
        return row;
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        int idx = rowAt(mouseX, mouseY);
        // A click on a row is consumed here and never reaches the widgets; any other click goes to
        // the base handler.
        if (idx >= 0) {
            selectedIndex = idx;
            return true;
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        // Each event moves one row whatever the size of delta, and a positive delta moves toward
        // earlier rows. It returns true even when the pointer is outside the list.
        scrollRow = Math.max(0, Math.min(maxScrollRow(), scrollRow - (int)Math.signum(delta)));
        return true;
    }

    // -------------------------------------------------------------------------
    // Helpers used at render time
    // -------------------------------------------------------------------------

    private static String displayNameOf(String itemId) {
        Item i = ForgeRegistries.ITEMS.getValue(new ResourceLocation(itemId));
        // Falls back to the raw id string when the registry has no item for it.
        return i != null ? new ItemStack(i).m_41786_().getString() : itemId;
    }

    private static ItemStack iconOf(String itemId) {
        Item i = ForgeRegistries.ITEMS.getValue(new ResourceLocation(itemId));
        // Unknown ids fall back to ItemStack.f_41583_ instead of null, so the draw call always
        // receives a stack.
        return i != null ? new ItemStack(i) : ItemStack.f_41583_;
    }

    /**
     * Returns a short localized string describing the tool needed to harvest
     * {@code itemId}'s block, e.g. "Pickaxe (Iron+)", or "" if the item is unknown.
     */
    private static String toolRequirementFor(String itemId) {
        Item i = ForgeRegistries.ITEMS.getValue(new ResourceLocation(itemId));
        if (i == null) return "";
        Block b = Block.m_49814_(i);
        // Blocks.f_50016_ is the value allBlocks treats as meaning not a block item.
        if (b == Blocks.f_50016_) return I18n.m_118938_("brarotia.cat.target.no_tool_info");
        BlockState s = b.m_49966_();
        // When the default state fails m_60834_, this text is returned and no tags are checked.
        if (!s.m_60834_()) return I18n.m_118938_("brarotia.cat.target.tool_none_required");

        String toolType;
        // Only the block's default state is tested. The first matching tag in this order picks the
        // tool label, and a block in none of them gets the generic label.
        if (s.m_204336_(BlockTags.f_144282_)) toolType = I18n.m_118938_("brarotia.cat.target.tool_pickaxe");
        else if (s.m_204336_(BlockTags.f_144280_)) toolType = I18n.m_118938_("brarotia.cat.target.tool_axe");
        else if (s.m_204336_(BlockTags.f_144283_)) toolType = I18n.m_118938_("brarotia.cat.target.tool_shovel");
        else if (s.m_204336_(BlockTags.f_144281_)) toolType = I18n.m_118938_("brarotia.cat.target.tool_hoe");
        else toolType = I18n.m_118938_("brarotia.cat.target.tool_generic");

        String tier;
        // Tiers are tested in diamond, iron, stone order and the first match wins. A block in none
        // of these tags is labelled with the wood tier.
        if (s.m_204336_(BlockTags.f_144284_)) tier = I18n.m_118938_("brarotia.cat.target.tier_diamond");
        else if (s.m_204336_(BlockTags.f_144285_)) tier = I18n.m_118938_("brarotia.cat.target.tier_iron");
        else if (s.m_204336_(BlockTags.f_144286_)) tier = I18n.m_118938_("brarotia.cat.target.tier_stone");
        else tier = I18n.m_118938_("brarotia.cat.target.tier_wood");

        return toolType + " (" + tier + "+)";
    }

    // -------------------------------------------------------------------------
    // Render
    // -------------------------------------------------------------------------

    @Override
    public void m_88315_(GuiGraphics gfx, int mouseX, int mouseY, float pt) {
        this.m_280273_(gfx);
        int px = px(), py = py();
        int cx = px + PANEL_W / 2;
        // Fills the panel with black at alpha 0xCC, then draws its outline on top.
        gfx.m_280509_(px, py, px + PANEL_W, py + PANEL_H, 0xCC000000);
        gfx.m_280637_(px, py, PANEL_W, PANEL_H, 0xFFCC9933);
        gfx.m_280137_(this.f_96547_, I18n.m_118938_("brarotia.cat.target.title"), cx, py + 6, 0xFFCC9933);

        // List area
        int startY = py + LIST_TOP_OFFSET;
        int lx = listX(), ly = listY();
        gfx.m_280637_(lx, ly, LIST_W, LIST_H, 0xFF884400);
        // Hover uses the same rowAt hit test as clicks, so the highlighted row is always the one a
        // click would select.
        int hover = rowAt(mouseX, mouseY);
        // Draws at most six rows, and fewer near the end of a short list.
        int end = Math.min(filtered.size(), scrollRow + LIST_ROWS_VISIBLE);
        for (int i = scrollRow; i < end; i++) {
            int rowY = ly + (i - scrollRow) * ROW_H;
            // On a row that is both selected and hovered, the selection colour wins.
            if (i == selectedIndex) {
                gfx.m_280509_(lx + 1, rowY, lx + LIST_W - 1, rowY + ROW_H, 0x66FFAA00);
            } else if (i == hover) {
                gfx.m_280509_(lx + 1, rowY, lx + LIST_W - 1, rowY + ROW_H, 0x33FFFFFF);
            }
            Resolved r = filtered.get(i);
            gfx.m_280480_(r.icon(), lx + 2, rowY + 1);
            gfx.m_280056_(this.f_96547_, r.displayName(), lx + 22, rowY + 6, 0xFFDDDDDD, false);
        }

        // Details panel for the selected block
        int detailY = startY + LIST_H + 8;
        // Every updateFilter call resets selectedIndex, so when it is not -1 it indexes a row of
        // the current filtered list.
        if (selectedIndex >= 0) {
            Resolved sel = filtered.get(selectedIndex);
            gfx.m_280056_(this.f_96547_, I18n.m_118938_("brarotia.cat.target.includes_label"),
                lx, detailY, 0xFFAAAAAA, false);
            detailY += 12;
            int lineH = 22;
            // Shows up to six variants, each with an icon, a name and a tool line, 22 pixels
            // apart. Any extra ids are summed on one line, so 9 ids show 6 rows and +3...
            int maxItems = Math.min(sel.itemIds().size(), 6);
            for (int i = 0; i < maxItems; i++) {
                String iid = sel.itemIds().get(i);
                ItemStack icon = iconOf(iid);
                gfx.m_280480_(icon, lx + 4, detailY - 2);
                gfx.m_280056_(this.f_96547_, displayNameOf(iid), lx + 24, detailY + 2, 0xFFFFFFFF, false);
                String toolInfo = toolRequirementFor(iid);
                gfx.m_280056_(this.f_96547_, toolInfo, lx + 24, detailY + 11, 0xFF999999, false);
                detailY += lineH;
            }
            if (sel.itemIds().size() > maxItems) {
                gfx.m_280056_(this.f_96547_,
                    "+" + (sel.itemIds().size() - maxItems) + "...",
                    lx + 4, detailY, 0xFF999999, false);
            }
        } else {
            gfx.m_280056_(this.f_96547_,
                I18n.m_118938_("brarotia.cat.target.none_selected"),
                lx, detailY, 0xFFDDDDDD, false);
        }

        // Right panel: current target recap
        int rightX = px + PANEL_W - 150;
        // These fields are final, so the recap keeps showing the values this screen was built with
        // even after Save or Clear.
        String targetText = currentItemIds.isEmpty()
            ? I18n.m_118938_("brarotia.cat.target.none")
            : currentDisplayName + " x" + currentQuantity;
        gfx.m_280056_(this.f_96547_,
            I18n.m_118938_("brarotia.cat.target.current_label"), rightX, py + 26, 0xFFAAAAAA, false);
        gfx.m_280056_(this.f_96547_, targetText, rightX, py + 40, 0xFFFFFFFF, false);
        if (!currentItemIds.isEmpty()) {
            // Only the first id of the current target supplies the corner icon.
            Item icon = ForgeRegistries.ITEMS.getValue(new ResourceLocation(currentItemIds.get(0)));
            if (icon != null) gfx.m_280480_(new ItemStack(icon), px + PANEL_W - 24, py + 24);
        }
        gfx.m_280056_(this.f_96547_,
            I18n.m_118938_("brarotia.cat.target.quantity_label"), rightX, py + 72, 0xFFAAAAAA, false);

        // The base call comes last so the boxes and buttons draw over the panel.
        super.m_88315_(gfx, mouseX, mouseY, pt);
    }
}
