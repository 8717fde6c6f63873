// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/** Keeps position, size, message, active/visible and focus; rendering does nothing. */
public abstract class AbstractWidget {
    private int x, y;
    /** width, height */
    protected int f_93618_, f_93619_;
    private Component message;
    private boolean focused;
    /** active */
    public boolean f_93623_ = true;
    /** visible */
    public boolean f_93624_ = true;

    public AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x; this.y = y; this.f_93618_ = width; this.f_93619_ = height; this.message = message;
    }

    /** getX / getY / setY / setPosition */
    public int m_252754_() { return x; }
    public int m_252907_() { return y; }
    public void m_253211_(int y) { this.y = y; }
    public void m_264152_(int x, int y) { this.x = x; this.y = y; }

    /** getMessage / setMessage */
    public Component m_6035_() { return message; }
    public void m_93666_(Component message) { this.message = message; }

    /** isFocused / setFocused */
    public boolean m_93696_() { return focused; }
    public void m_93692_(boolean focused) { this.focused = focused; }

    /** isMouseOver: active, visible and inside */
    public boolean m_5953_(double mx, double my) {
        return f_93623_ && f_93624_ && mx >= x && my >= y && mx < x + f_93618_ && my < y + f_93619_;
    }

    /** mouseClicked: a left click on an active, visible widget runs onClick */
    public boolean m_6375_(double mx, double my, int button) {
        if (button != 0 || !m_5953_(mx, my)) return false;
        // No click sound plays here; Minecraft plays one before onClick.
        m_5716_(mx, my);
        return true;
    }

    /** onClick */
    public void m_5716_(double mx, double my) {}

    /** keyPressed / charTyped */
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) { return false; }
    public boolean m_5534_(char c, int modifiers) { return false; }

    /** render */
    public void m_88315_(GuiGraphics gfx, int mouseX, int mouseY, float partialTick) {}

    @Override
    public String toString() { return getClass().getSimpleName() + "[" + (message == null ? "" : message.getString()) + "]"; }
}
