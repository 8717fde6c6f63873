// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

/** Keeps title, size and widgets; mouse and key input reach the widgets; drawing does nothing. */
public abstract class Screen {
    /** title */
    protected final Component f_96539_;
    /** minecraft, font, width, height */
    protected Minecraft f_96541_;
    protected Font f_96547_;
    public int f_96543_, f_96544_;
    private final List<AbstractWidget> children = new ArrayList<>();
    private final List<AbstractWidget> renderables = new ArrayList<>();
    private AbstractWidget focused;

    protected Screen(Component title) { this.f_96539_ = title; }

    /** init(Minecraft, width, height): the host's entry, runs init() on fresh widgets */
    public final void m_6575_(Minecraft minecraft, int width, int height) {
        this.f_96541_ = minecraft;
        this.f_96547_ = minecraft.f_91062_;
        this.f_96543_ = width;
        this.f_96544_ = height;
        m_169413_();
        m_7856_();
    }

    /** init */
    protected void m_7856_() {}

    /** addRenderableWidget */
    protected <T extends AbstractWidget> T m_142416_(T widget) {
        renderables.add(widget);
        return m_7787_(widget);
    }

    /** addWidget */
    protected <T extends AbstractWidget> T m_7787_(T widget) {
        children.add(widget);
        return widget;
    }

    /** clearWidgets */
    protected void m_169413_() {
        children.clear();
        renderables.clear();
        m_7522_(null);
    }

    /** rebuildWidgets: fresh widgets from init() */
    protected void m_232761_() {
        m_169413_();
        m_7856_();
    }

    /** children: the widgets input reaches, in the order they were added */
    public List<AbstractWidget> m_6702_() { return children; }

    /** getFocused / setFocused */
    public AbstractWidget m_7222_() { return focused; }

    public void m_7522_(AbstractWidget widget) {
        if (focused != null && focused != widget) focused.m_93692_(false);
        focused = widget;
        if (widget != null) widget.m_93692_(true);
    }

    /** setInitialFocus */
    protected void m_264313_(AbstractWidget widget) { m_7522_(widget); }

    /** onClose */
    public void m_7379_() { f_96541_.m_91152_(null); }

    /** removed: called when another screen replaces this one */
    public void m_7861_() {}

    /** isPauseScreen / shouldCloseOnEsc */
    public boolean m_7043_() { return true; }

    public boolean m_6913_() { return true; }

    /** mouseClicked: the first widget that takes the click gets the focus */
    public boolean m_6375_(double mx, double my, int button) {
        for (AbstractWidget w : new ArrayList<>(children)) {
            if (w.m_6375_(mx, my, button)) {
                m_7522_(w);
                return true;
            }
        }
        return false;
    }

    /** mouseReleased / mouseDragged / mouseScrolled */
    public boolean m_6348_(double mx, double my, int button) { return false; }

    /**
     * Released, dragged and scrolled input reach no widget here; Minecraft passes them to the
     * widget under the mouse or to the focused one.
     */
    public boolean m_7979_(double mx, double my, int button, double dx, double dy) { return false; }

    public boolean m_6050_(double mx, double my, double delta) { return false; }

    /** keyPressed: Escape closes (when allowed), other keys go to the focused widget */
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 256 && m_6913_()) {
            m_7379_();
            return true;
        }
        // There is no Tab or arrow-key focus navigation here, unlike Minecraft's screen.
        return focused != null && focused.m_7933_(keyCode, scanCode, modifiers);
    }

    /** charTyped */
    public boolean m_5534_(char c, int modifiers) { return focused != null && focused.m_5534_(c, modifiers); }

    /** render: the widgets' render, which draws nothing */
    public void m_88315_(GuiGraphics gfx, int mouseX, int mouseY, float partialTick) {
        for (AbstractWidget w : renderables) w.m_88315_(gfx, mouseX, mouseY, partialTick);
    }

    /** renderBackground */
    public void m_280273_(GuiGraphics gfx) {}
}
