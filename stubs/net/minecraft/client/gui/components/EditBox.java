// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

/** A text field: value, max length, filter, responder; typing appends, Backspace removes the last character. */
public class EditBox extends AbstractWidget {
    private String value = "";
    private int maxLength = 32;
    private Consumer<String> responder;
    /**
     * Lets null through, so setValue(null) throws here; Minecraft's default filter,
     * Objects::nonNull, refuses null.
     */
    private Predicate<String> filter = s -> true;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    /** getValue */
    public String m_94155_() { return value; }

    /** setValue: refused by the filter, cut to the max length */
    public void m_94144_(String text) {
        if (!filter.test(text)) return;
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        changed();
    }

    /** setMaxLength */
    public void m_94199_(int max) {
        maxLength = max;
        if (value.length() > max) { value = value.substring(0, max); changed(); }
    }

    /** setResponder */
    public void m_94151_(Consumer<String> responder) { this.responder = responder; }

    /** setFilter */
    public void m_94153_(Predicate<String> filter) { this.filter = filter; }

    /** setVisible */
    public void m_94194_(boolean visible) { f_93624_ = visible; }

    /** setHint */
    public void m_257771_(Component hint) {}

    private boolean canConsumeInput() { return f_93624_ && f_93623_ && m_93696_(); }

    private void edit(String text) {
        if (text.length() > maxLength || !filter.test(text)) return;
        value = text;
        changed();
    }

    private void changed() { if (responder != null) responder.accept(value); }

    @Override
    public boolean m_5534_(char c, int modifiers) {
        if (!canConsumeInput() || c < ' ' || c == 127 || c == '\u00a7') return false;
        edit(value + c);
        return true;
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (!canConsumeInput()) return false;
        if (keyCode == 259) { // Backspace
            if (!value.isEmpty()) edit(value.substring(0, value.length() - 1));
            return true;
        }
        // Other keys, such as arrows, Delete, Home and End, do nothing here; Minecraft's EditBox
        // moves its cursor or deletes with them.
        return false;
    }
}
