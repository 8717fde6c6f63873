/*
 * Shows a skill screen: for each entry of RpgSkillData.SKILL_NAMES it shows one row with the level
 * from levels and the next cost, plus a "+" and a "-" button that send RpgLevelUpPacket or
 * RpgRefundPacket with that row's index to the server. The rows scroll inside a content area
 * between a header and a footer. The mouse wheel, a drag on the scrollbar and init all clamp the
 * shared static scrollOffset, then call updateScroll to move the buttons and hide those not fully
 * inside the area. Rendering draws the row text with the same position and visibility test, then
 * the header text and scrollbar, and finally the widgets through the superclass. Panel geometry is
 * recomputed from the current screen size on every call rather than cached.
 */
package com.brarotia.rpg;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.network.chat.Component;

public class RpgSkillScreen extends Screen {

    /**
     * The panel is capped at these sizes and shrinks to the screen size minus MARGIN on smaller
     * screens, for example a 300-wide screen gives a 280-wide panel at x 10.
     */
    private static final int MAX_PANEL_W = 380;
    private static final int MAX_PANEL_H = 340;
    private static final int MARGIN      = 20;
    private static final int PADDING     = 12;
    private static final int ROW_H       = 30;
    private static final int HEADER_H    = 40;
    private static final int FOOTER_H    = 34;

    /**
     * Indexed in parallel with SKILL_NAMES and SKILL_NAME_KEYS, so it must have at least that many
     * entries; the screen only reads it.
     */
    private final int[] levels;
    private final int xpLevel;

    // Défilement conservé entre deux ouvertures de l'écran
    private static float scrollOffset = 0.0F;
    /**
     * Set only by a press on the scrollbar track and cleared on any release; the drag handler
     * moves content only while it is set.
     */
    private boolean draggingScroll = false;
    /**
     * The drag is measured from the press point and offset, not summed per event, so rounding does
     * not build up.
     */
    private int dragStartY;
    private float dragStartOffset;

    /**
     * baseY is the row's unscrolled offset from the content top; the scrolled screen y is derived
     * from it each time.
     */
    private static class Row {
        final int baseY;
        final AbstractWidget plus, minus;
        Row(int baseY, AbstractWidget plus, AbstractWidget minus) {
            this.baseY = baseY; this.plus = plus; this.minus = minus;
        }
    }
    private final List<Row> rows = new ArrayList<>();

    public RpgSkillScreen(int[] levels, int xpLevel) {
        super(Component.m_237115_("brarotia.rpg.screen.title"));
        this.levels = levels;
        this.xpLevel = xpLevel;
    }

    private int panelW() { return Math.min(MAX_PANEL_W, this.f_96543_ - MARGIN); }
    private int panelH() { return Math.min(MAX_PANEL_H, this.f_96544_ - MARGIN); }
    private int panelX() { return (this.f_96543_ - panelW()) / 2; }
    private int panelY() { return (this.f_96544_ - panelH()) / 2; }

    // Zone défilante entre l'en-tête et le pied du panel
    private int contentTop()    { return panelY() + HEADER_H; }
    /**
     * With a 340-high panel, the content area is 340 - 40 - 34 = 266 pixels high.
     */
    private int contentBottom() { return panelY() + panelH() - FOOTER_H; }
    private int contentHeight() { return contentBottom() - contentTop(); }

    private int totalContentHeight() { return RpgSkillData.SKILL_NAMES.length * ROW_H; }

    /**
     * Zero when every row fits, and each scroll path checks for a positive value before dividing
     * by it.
     */
    private float maxScroll() { return Math.max(0, totalContentHeight() - contentHeight()); }

    private float clampScroll(float v) { return Math.max(0.0F, Math.min(maxScroll(), v)); }

    // Barre de défilement (6 px de large, le long du bord droit)
    private int sbX()   { return panelX() + panelW() - 8; }
    private int sbTop() { return contentTop() + 2; }
    private int sbH()   { return contentHeight() - 4; }

    /**
     * With 10 rows (300 px) in 266 px, the track is 262 px and the thumb is 266 / 300 * 262 = 232
     * px; the 14 px floor keeps it big enough to grab.
     */
    private int thumbH() {
        if (maxScroll() <= 0.0F) return sbH();
        return Math.max(14, (int) ((float) contentHeight() / Math.max(1, totalContentHeight()) * sbH()));
    }

    private int thumbY() {
        if (maxScroll() <= 0.0F) return sbTop();
        // Continuing the example, maxScroll is 34 and the free track is 30 px, so an offset of 17
        // puts the thumb 15 px below the track top.
        return sbTop() + (int) (scrollOffset / maxScroll() * (sbH() - thumbH()));
    }

    @Override
    public boolean m_6913_() { return true; }

    @Override
    protected void m_7856_() {
        // Clearing first lets init run again and still keep exactly one Row per skill.
        rows.clear();
        int pw = panelW();
        int px = panelX();

        for (int i = 0; i < RpgSkillData.SKILL_NAMES.length; i++) {
            // Copy of i, since the button lambdas need an effectively final value.
            int idx   = i;
            int baseY = i * ROW_H;

            // On a 380 panel, "+" spans px+278 to px+318 and "-" spans px+323 to px+363, which
            // leaves room for the scrollbar at px+372.
            AbstractWidget plus = this.m_142416_(
                Button.m_253074_(Component.m_237113_("+"), b ->
                    RpgNetwork.CHANNEL.sendToServer(new RpgLevelUpPacket(idx))
                ).m_252794_(px + pw - PADDING - 90, contentTop() + baseY).m_253046_(40, 24).m_253136_()
            );

            AbstractWidget minus = this.m_142416_(
                Button.m_253074_(Component.m_237113_("-"), b ->
                    RpgNetwork.CHANNEL.sendToServer(new RpgRefundPacket(idx))
                ).m_252794_(px + pw - PADDING - 45, contentTop() + baseY).m_253046_(40, 24).m_253136_()
            );

            rows.add(new Row(baseY, plus, minus));
        }

        // Bouton fermer
        int footerY = panelY() + panelH() - FOOTER_H + 6;
        // Width pw - 24 leaves PADDING on both sides.
        this.m_142416_(
            Button.m_253074_(Component.m_237115_("brarotia.common.close"), b -> this.m_7379_())
                  .m_252794_(px + PADDING, footerY).m_253046_(pw - 24, 20)
                  .m_253136_()
        );
        // Clamps the kept scroll offset to the new size, then places the new buttons at it right
        // away, before the first frame.
        scrollOffset = clampScroll(scrollOffset);
        updateScroll();
    }

    /** Repositionne les boutons selon le défilement et masque ceux hors de la zone visible. */
    private void updateScroll() {
        int top = contentTop();
        int bottom = contentBottom();
        for (Row row : rows) {
            // Must match the y formula in the render loop, or the buttons drift away from their
            // row text.
            int y = top + row.baseY - (int) scrollOffset;
            // A row counts as visible only while it lies fully inside the content area, so no
            // button reaches over the header or the footer.
            boolean visible = y >= top && y + ROW_H <= bottom;
            row.plus.m_253211_(y);
            row.plus.f_93624_ = visible;
            row.minus.m_253211_(y);
            row.minus.f_93624_ = visible;
        }
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        // One wheel notch (delta 1) scrolls one row height, 30 px; a positive delta lowers the
        // offset, moving the content up toward the first row.
        scrollOffset = clampScroll(scrollOffset - (float) (delta * ROW_H));
        updateScroll();
        return true;
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        int mx = (int) mouseX, my = (int) mouseY;
        // The whole track, not only the thumb, starts a drag; the offset stays put until the mouse
        // moves.
        if (mx >= sbX() && mx <= sbX() + 6
                && my >= sbTop() && my <= sbTop() + sbH()
                && maxScroll() > 0.0F) {
            draggingScroll = true;
            dragStartY = my;
            dragStartOffset = scrollOffset;
            return true;
        }
        // Clicks outside the track go to the buttons.
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (draggingScroll) {
            int my = (int) mouseY;
            // Converts thumb movement into content movement: 34 / 30 ≈ 1.13, so dragging 15 px
            // adds about 17. Math.max(1, …) avoids dividing by zero when the thumb fills the
            // track.
            float ratio = maxScroll() / Math.max(1, sbH() - thumbH());
            scrollOffset = clampScroll(dragStartOffset + (my - dragStartY) * ratio);
            updateScroll();
            return true;
        }
        return super.m_7979_(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        draggingScroll = false;
        return super.m_6348_(mouseX, mouseY, button);
    }

    @Override
    public void m_88315_(GuiGraphics gfx, int mouseX, int mouseY, float partialTick) {
        m_280273_(gfx);

        int pw     = panelW();
        int ph     = panelH();
        int px     = panelX();
        int py     = panelY();
        int cx     = px + pw / 2;
        int top    = contentTop();
        int bottom = contentBottom();

        // Fond semi-transparent du panel
        gfx.m_280509_(px, py, px + pw, py + ph, 0xCC000000);
        gfx.m_280637_(px, py, pw, ph, 0xFF44AACC);

        // Lignes de skills
        for (int i = 0; i < RpgSkillData.SKILL_NAMES.length; i++) {
            // The same full-inside test as updateScroll, so text appears only where its buttons
            // are shown.
            int y = top + rows.get(i).baseY - (int) scrollOffset;
            if (y >= top && y + ROW_H <= bottom) {
                int level = levels[i];
                // The cost is shown as one more than the current level, for example level 4 shows
                // 5.
                int cost  = level + 1;
                // Only index 5 gets the max marker, from level 50 up.
                String cap = (i == 5 && level >= 50) ? " (MAX)" : "";

                // Nom du skill et niveau
                gfx.m_280056_(this.f_96547_,
                    I18n.m_118938_(RpgSkillData.SKILL_NAME_KEYS[i])
                        + " : " + I18n.m_118938_("brarotia.rpg.screen.level_label", level) + cap,
                    px + PADDING,
                    y + 8,
                    0xFFFFFFFF, false);

                // Coût
                gfx.m_280056_(this.f_96547_,
                    I18n.m_118938_("brarotia.rpg.screen.cost_label", cost),
                    px + PADDING + 180, y + 8, 0xFFAAAAAA, false);
            }
        }

        // Masque les lignes qui débordent sous l'en-tête et le pied
        gfx.m_280509_(px, py, px + pw, top, 0xCC000000);
        gfx.m_280509_(px, bottom, px + pw, py + ph, 0xCC000000);

        // Titre
        gfx.m_280137_(this.f_96547_,
            I18n.m_118938_("brarotia.rpg.screen.title").toUpperCase(Locale.ROOT),
            cx, py + 8, 0xFF44AACC);

        // Texte "XP disponible : x"
        gfx.m_280137_(this.f_96547_,
            I18n.m_118938_("brarotia.rpg.screen.xp_available", xpLevel),
            cx, py + 22, 0xFFDDDDDD);

        // Barre de défilement
        if (maxScroll() > 0.0F) {
            // Drawn only when scrolling is possible, the same condition the click test uses.
            gfx.m_280509_(sbX(), sbTop(), sbX() + 6, sbTop() + sbH(), 0xFF555555);
            gfx.m_280509_(sbX(), thumbY(), sbX() + 6, thumbY() + thumbH(), 0xFF999999);
        }

        // Called last so the buttons render above the panel and row text.
        super.m_88315_(gfx, mouseX, mouseY, partialTick);
    }
}
