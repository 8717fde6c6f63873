/*
 * Builds a centred control panel, 260 pixels wide, whose buttons read and change the static state
 * in XRayController and its block store. m_7856_ lays the controls out in rows 24 pixels apart.
 * The first row holds the X-Ray and lava toggles. The next holds the radius steppers and Add
 * Block. Then comes one row per tracked block, and Back sits below the last row. Most change
 * buttons go through add, which runs the change, requests a block-finder run and relabels via
 * m_232761_. Add Block, Colour and Back instead switch to another screen. m_88315_ repeats the
 * same row arithmetic to draw the title, the radius value, colour swatches and block ids beside
 * the buttons.
 */
package com.brarotia.xray;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * X-Ray controls, opened from the hub: X-Ray and lava on/off, scan radius, Add Block, and one row per
 * tracked block (colour, drawing on/off, remove). Every change asks for a rescan.
 */
public class XRayControlsScreen extends Screen {

    private static final int PANEL_W = 260;
    private static final int ROW_H   = 24;

    private final Screen parent;

    public XRayControlsScreen(Screen parent) {
        super(Component.m_237115_("brarotia.xray.controls.title"));
        this.parent = parent;
    }

    /**
     * Left edge of the centred panel. Example: an f_96543_ of 420 gives (420 - 260) / 2 = 80.
     */
    private int left() { return (f_96543_ - PANEL_W) / 2; }

    /**
     * The key's message gets the shared on or off text as its one argument.
     */
    private static Component onOff(String key, boolean v) {
        return Component.m_237110_(key, Component.m_237115_(v ? "brarotia.common.on" : "brarotia.common.off"));
    }

    @Override
    protected void m_7856_() {
        int x = left(), y = 30;
        add(onOff("brarotia.xray.toggle", XRayController.isXRayActive()), x, y, 125, b -> XRayController.toggleXRay());
        add(onOff("brarotia.xray.lava", XRayController.isLavaActive()), x + 135, y, 125,
            b -> XRayController.setLavaActive(!XRayController.isLavaActive()));
        y += ROW_H;
        // The radius is sent one below or one above its current value. Any bounds are left to
        // XRayController.setRadius.
        add(Component.m_237113_("-"), x, y, 20, b -> XRayController.setRadius(XRayController.getRadius() - 1));
        add(Component.m_237113_("+"), x + 105, y, 20, b -> XRayController.setRadius(XRayController.getRadius() + 1));
        m_142416_(Button.m_253074_(Component.m_237115_("brarotia.xray.add_block"),
                b -> f_96541_.m_91152_(new XRayBlockPickerScreen(this)))
            .m_252987_(x + 135, y, 125, 20).m_253136_());
        // Each row captures only its block id. The Colour button therefore reads the current
        // colour from the store when pressed, not the value at layout time.
        for (XRayBlockData d : XRayController.getBlockStore().getAll()) {
            y += ROW_H;
            String id = d.getBlockId();
            // Colour opens the picker directly rather than going through add, so pressing it asks
            // for no rescan.
            m_142416_(Button.m_253074_(Component.m_237115_("brarotia.xray.color"),
                    b -> f_96541_.m_91152_(new XRayColorPickerScreen(this, id, XRayController.getBlockStore().get(id).getColor())))
                .m_252987_(x + 110, y, 40, 20).m_253136_());
            add(onOff("brarotia.xray.drawing", d.isDrawing()), x + 152, y, 60,
                b -> XRayController.getBlockStore().toggleDrawing(id));
            add(Component.m_237115_("brarotia.xray.remove"), x + 214, y, 46,
                b -> XRayController.getBlockStore().remove(id));
        }
        // Back sits one row plus 6 pixels below the last row, so it moves down as blocks are
        // tracked. With two blocks, the last row is at 30 + 24 + 48 = 102, which puts Back at 132.
        m_142416_(Button.m_253074_(Component.m_237115_("brarotia.common.back"), b -> f_96541_.m_91152_(parent))
            .m_252987_(x, y + ROW_H + 6, 100, 20).m_253136_());
    }

    /** A button whose change asks for a rescan, then relabels the screen. */
    private void add(Component label, int x, int y, int w, Button.OnPress change) {
        // The change runs first, then the rescan request, then the relabel, so the rebuilt labels
        // show the new state.
        m_142416_(Button.m_253074_(label, b -> {
            change.m_93750_(b);
            XRayController.requestBlockFinder(true);
            m_232761_();
        }).m_252987_(x, y, w, 20).m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics gfx, int mouseX, int mouseY, float partialTick) {
        m_280273_(gfx);
        // Starts on the radius row, y = 54, so the value is drawn at x + 26, between the - button
        // at x and the + button at x + 105.
        int x = left(), y = 30 + ROW_H;
        gfx.m_280137_(f_96547_, f_96539_.getString(), f_96543_ / 2, 12, 0xFF44AACC);
        gfx.m_280056_(f_96547_, Component.m_237110_("brarotia.xray.radius", XRayController.getRadius()).getString(),
            x + 26, y + 6, 0xFFDDDDDD, false);
        // Walks getAll in the same order as m_7856_, so each id lines up with its row of buttons.
        for (XRayBlockData d : XRayController.getBlockStore().getAll()) {
            y += ROW_H;
            // Colours are stored as 0xRRGGBB, so a full alpha byte is ORed in. Example: 0x00FF00
            // becomes 0xFF00FF00.
            gfx.m_280509_(x, y + 4, x + 12, y + 16, 0xFF000000 | d.getColor());
            gfx.m_280056_(f_96547_, d.getBlockId(), x + 16, y + 6, 0xFFDDDDDD, false);
        }
        super.m_88315_(gfx, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_7043_() { return false; }
}
