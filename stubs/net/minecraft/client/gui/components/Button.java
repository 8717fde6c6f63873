// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.client.gui.components;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public class Button extends AbstractWidget {
    /** DEFAULT_NARRATION */
    protected static final CreateNarration f_252438_ = Supplier::get;
    private final OnPress onPress;

    protected Button(int x, int y, int width, int height, Component message, OnPress onPress, CreateNarration createNarration) {
        super(x, y, width, height, message);
        // createNarration is dropped in this stub; Minecraft's Button keeps it to build its
        // narration message.
        this.onPress = onPress;
    }

    /** builder */
    public static Builder m_253074_(Component message, OnPress onPress) { return new Builder(message, onPress); }

    /** onPress: runs the handler */
    public void m_5691_() { onPress.m_93750_(this); }

    @Override
    public void m_5716_(double mx, double my) { m_5691_(); }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Enter, Space, keypad Enter on a focused, active, visible button press it.
        if (!f_93623_ || !f_93624_ || !m_93696_()) return false;
        if (keyCode != 257 && keyCode != 32 && keyCode != 335) return false;
        m_5691_();
        return true;
    }

    @FunctionalInterface
    public interface OnPress {
        void m_93750_(Button button);
    }

    @FunctionalInterface
    public interface CreateNarration {
        /** createNarrationMessage */
        MutableComponent m_253229_(Supplier<MutableComponent> defaultNarration);
    }

    public static class Builder {
        private final Component message;
        private final OnPress onPress;
        private int x, y, width = 150, height = 20;

        public Builder(Component message, OnPress onPress) { this.message = message; this.onPress = onPress; }

        /** pos */
        public Builder m_252794_(int x, int y) { this.x = x; this.y = y; return this; }

        /** size */
        public Builder m_253046_(int width, int height) { this.width = width; this.height = height; return this; }

        /** bounds */
        public Builder m_252987_(int x, int y, int width, int height) { return m_252794_(x, y).m_253046_(width, height); }

        /** build */
        public Button m_253136_() { return new Button(x, y, width, height, message, onPress, f_252438_); }
    }
}
