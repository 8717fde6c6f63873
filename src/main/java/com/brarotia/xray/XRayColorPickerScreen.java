/*
 * Lets the user pick an RGB colour for one block id, either by dragging three channel sliders or
 * by typing hex, and keeps currentColor, the three channel fields and the hex text in step.
 * Confirm writes the colour to the block store, forces a rescan and returns to the parent screen;
 * cancel returns without storing anything. The layout is recomputed from f_96543_ and f_96544_ on
 * every call, so hit-testing and drawing always agree. A press on a slider row starts a drag
 * recorded in draggingSlider, drag events keep updating that channel, and release ends it.
 */
package com.brarotia.xray;

import java.util.Locale;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.network.chat.Component;

/**
 * Simple RGB colour picker screen for changing
 * the render colour of a tracked ore block.
 */
public class XRayColorPickerScreen extends Screen {

    private final Screen parent;
    private final String blockId;

    private EditBox hexField;
    private int     currentColor;
    private int     sliderR, sliderG, sliderB;
    /**
     * -1 means no drag is in progress; 0, 1 and 2 select R, G and B.
     */
    private int     draggingSlider = -1;

    private static final int MAX_PANEL_W = 300;
    private static final int MAX_PANEL_H = 280;
    private static final int MARGIN      = 30;
    private static final int PADDING     = 14;

    /**
     * The panel is capped at MAX_PANEL_W and is otherwise MARGIN smaller than f_96543_; for
     * example, f_96543_ = 250 gives min(300, 220) = 220.
     */
    private int panelW() { return Math.min(MAX_PANEL_W, f_96543_ - MARGIN); }
    private int panelH() { return Math.min(MAX_PANEL_H, f_96544_ - MARGIN); }
    /**
     * Centres the panel; with f_96543_ = 250 and a width of 220, x = 15.
     */
    private int panelX() { return (f_96543_ - panelW()) / 2; }
    private int panelY() { return (f_96544_ - panelH()) / 2; }

    private static final int COL_OVERLAY = 0xCC000000;
    private static final int COL_TITLE   = 0xFF44AACC;
    private static final int COL_BORDER  = 0xFF224466;

    public XRayColorPickerScreen(Screen parent, String blockId, int currentColor) {
        super(Component.m_237115_("brarotia.xray.color.title"));
        this.parent       = parent;
        this.blockId      = blockId;
        this.currentColor = currentColor;
        // Splits 0xRRGGBB into channels and ignores any higher byte; for example, 0x33CC99 gives
        // 51, 204, 153.
        this.sliderR      = (currentColor >> 16) & 0xFF;
        this.sliderG      = (currentColor >>  8) & 0xFF;
        this.sliderB      =  currentColor        & 0xFF;
    }

    // ── Layout helpers ────────────────────────────────────────────────────────

    private int sliderX()      { return panelX() + PADDING + 30; }
    /**
     * Leaves 30 px left of the track for the label and 40 px right of it for the number; a panel
     * width of 300 gives 300 - 28 - 30 - 40 = 202.
     */
    private int sliderW()      { return panelW() - PADDING * 2 - 30 - 40; }
    /**
     * Rows sit 30 px apart, starting 60 px below the panel top; the mouse handler and the renderer
     * both use this.
     */
    private int sliderY(int i) { return panelY() + 60 + i * 30; }

    private int thumbXForSlider(int value) {
        // The thumb is 10 px wide, so subtracting 5 centres it on the value; 255 puts its centre
        // at the track's right end.
        return sliderX() + (int)(value / 255f * sliderW()) - 5;
    }

    @Override
    protected void m_7856_() {
        int px = panelX(), py = panelY();

        // Hex input field
        hexField = new EditBox(f_96547_, px + PADDING + 10, py + panelH() - 66,
            panelW() - PADDING * 2 - 75, 18, Component.m_237113_(""));
        // Six characters, which is exactly RRGGBB.
        hexField.m_94199_(6);
        // %06X zero-pads, so 0x00FF00 shows as "00FF00" rather than "FF00".
        hexField.m_94144_(String.format("%06X", currentColor));
        m_142416_(hexField);

        // Apply button for hex field
        m_142416_(Button.m_253074_(Component.m_237115_("brarotia.common.apply"), b -> applyHex())
            .m_252794_(px + panelW() - PADDING - 70, py + panelH() - 68)
            .m_253046_(70, 20).m_253136_());

        // Confirm / Cancel
        int btnW = (panelW() - PADDING * 2 - 10) / 2;
        // Confirm saves; cancel only switches back to parent, so nothing chosen here is kept.
        m_142416_(Button.m_253074_(Component.m_237115_("brarotia.common.confirm"), b -> save())
            .m_252794_(px + PADDING, py + panelH() - 34)
            .m_253046_(btnW, 20).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237115_("brarotia.common.cancel"),
                b -> f_96541_.m_91152_(parent))
            .m_252794_(px + PADDING + btnW + 10, py + panelH() - 34)
            .m_253046_(btnW, 20).m_253136_());
    }

    private void applyHex() {
        try {
            // Text that is not valid base 16 throws and is swallowed, leaving the colour, the
            // sliders and the typed text unchanged.
            int val = Integer.parseInt(hexField.m_94155_().trim(), 16);
            // Keeps the low 24 bits; parseInt accepts a sign, so "-1" becomes 0xFFFFFF.
            currentColor = val & 0xFFFFFF;
            sliderR = (currentColor >> 16) & 0xFF;
            sliderG = (currentColor >>  8) & 0xFF;
            sliderB =  currentColor        & 0xFF;
        } catch (NumberFormatException ignored) {}
    }

    private void save() {
        // The colour goes to the store first, then a forced scan rebuilds the render list from the
        // stored colours, if X-Ray is active.
        XRayController.getBlockStore().setColor(blockId, currentColor);
        XRayController.requestBlockFinder(true);
        f_96541_.m_91152_(parent);
    }

    private void updateFromSliders() {
        // Each channel is clamped to 0–255, so the shifted values never overlap.
        currentColor = (sliderR << 16) | (sliderG << 8) | sliderB;
        // Rewrites the hex text so the field mirrors the sliders after every drag.
        hexField.m_94144_(String.format("%06X", currentColor));
    }

    // ── Input ─────────────────────────────────────────────────────────────────

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        int mx = (int) mouseX, my = (int) mouseY;
        for (int i = 0; i < 3; i++) {
            int sy = sliderY(i);
            // The hit zone extends 6 px past both track ends and spans the 10 px thumb height.
            if (mx >= sliderX() - 6 && mx <= sliderX() + sliderW() + 6
                    && my >= sy && my <= sy + 10) {
                // Remembering the index lets the drag keep updating this channel after the cursor
                // leaves the row.
                draggingSlider = i;
                updateSliderFromMouse(i, mx);
                return true;
            }
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (draggingSlider >= 0) {
            updateSliderFromMouse(draggingSlider, (int) mouseX);
            return true;
        }
        return super.m_7979_(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        // Any button release ends the drag.
        draggingSlider = -1;
        return super.m_6348_(mouseX, mouseY, button);
    }

    private void updateSliderFromMouse(int i, int mx) {
        // Maps the x offset onto 0–255; with a width of 202, an offset of 101 gives 127.5, which
        // rounds to 128.
        int v = Math.round((mx - sliderX()) / (float) sliderW() * 255);
        // A clamp is needed because the hit zone and the drag reach beyond the track ends.
        v = Math.max(0, Math.min(255, v));
        if      (i == 0) sliderR = v;
        else if (i == 1) sliderG = v;
        else             sliderB = v;
        updateFromSliders();
    }

    // ── Render ────────────────────────────────────────────────────────────────

    @Override
    public void m_88315_(GuiGraphics gfx, int mouseX, int mouseY, float partialTick) {
        // Drawn first so that the panel paints over it.
        m_280273_(gfx);

        int px = panelX(), py = panelY();

        // Background
        gfx.m_280509_(px, py, px + panelW(), py + panelH(), COL_OVERLAY);
        drawBorder(gfx, px, py, panelW(), panelH(), COL_BORDER);
        drawBorder(gfx, px + 2, py + 2, panelW() - 4, panelH() - 4, 0x44224466);

        // Title
        gfx.m_280137_(f_96547_,
            I18n.m_118938_("brarotia.xray.color.title").toUpperCase(Locale.ROOT) + " - " + shorten(blockId),
            px + panelW() / 2, py + 14, COL_TITLE);

        // Colour preview
        int previewSize = 24;
        int previewX    = px + panelW() / 2 - previewSize / 2;
        int previewY    = py + 28;
        // Alpha is forced opaque because currentColor carries only 24 bits.
        gfx.m_280509_(previewX, previewY, previewX + previewSize, previewY + previewSize, 0xFF000000 | currentColor);
        drawBorder(gfx, previewX, previewY, previewSize, previewSize, 0xFF888888);

        // RGB sliders
        String[] labels = {
            I18n.m_118938_("brarotia.xray.color.label_r"),
            I18n.m_118938_("brarotia.xray.color.label_g"),
            I18n.m_118938_("brarotia.xray.color.label_b")
        };
        int[]    values  = { sliderR, sliderG, sliderB };
        int[]    colors  = { 0xFFCC2222, 0xFF22CC22, 0xFF2222CC };

        for (int i = 0; i < 3; i++) {
            int sy = sliderY(i);
            int sw = sliderW(), sx = sliderX();

            gfx.m_280056_(f_96547_, labels[i], px + PADDING, sy, colors[i], false);

            // Background track
            gfx.m_280509_(sx, sy + 3, sx + sw, sy + 7, 0xFF444444);
            // Filled portion
            int fillW = (int)(values[i] / 255f * sw);
            // The fill width is truncated, so it spans the whole track only at 255.
            gfx.m_280509_(sx, sy + 3, sx + fillW, sy + 7, colors[i]);
            // Thumb
            int tx = thumbXForSlider(values[i]);
            gfx.m_280509_(tx, sy, tx + 10, sy + 10, 0xFFFFFFFF);
            drawBorder(gfx, tx, sy, 10, 10, 0xFF000000);

            // Numeric label
            gfx.m_280056_(f_96547_, String.valueOf(values[i]),
                sx + sw + 6, sy, 0xFFDDDDDD, false);
        }

        // "#" label before hex field
        gfx.m_280056_(f_96547_, "#", px + PADDING, py + panelH() - 62, 0xFFAAAAAA, false);

        // Called last so the widgets added in m_7856_ draw on top of the panel.
        super.m_88315_(gfx, mouseX, mouseY, partialTick);
    }

    private String shorten(String text) {
        // Width budget for the block id in the title line.
        int maxWidth = panelW() - PADDING * 2 - 90;
        if (f_96547_.m_92895_(text) <= maxWidth) return text;
        // Drops one character at a time until text plus "..." fits, stopping at one character even
        // if it is still too wide.
        while (text.length() > 1 && f_96547_.m_92895_(text + "...") > maxWidth)
            text = text.substring(0, text.length() - 1);
        return text + "...";
    }

    private void drawBorder(GuiGraphics gfx, int x, int y, int w, int h, int color) {
        // Four 1-px strips (top, bottom, left, right), all inside the w×h box.
        gfx.m_280509_(x,         y,         x + w, y + 1,     color);
        gfx.m_280509_(x,         y + h - 1, x + w, y + h,     color);
        gfx.m_280509_(x,         y,         x + 1, y + h,     color);
        gfx.m_280509_(x + w - 1, y,         x + w, y + h,     color);
    }
}
