package com.brarotia.core.ui;

import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

/**
 * Bouton on/off : affiche son propre état, mais ne le change pas au clic ;
 * c'est l'appelant qui décide et appelle setState.
 */
public class ToggleButton extends Button {

    private final String label;

    public ToggleButton(int x, int y, int w, int h, String label, boolean state, Button.OnPress onPress) {
        super(x, y, w, h, text(label, state), onPress, f_252438_);
        this.label = label;
    }

    /**
     * Only the text changes; the button keeps no state, so the caller must pass the current value
     * each time.
     */
    public void setState(boolean state) {
        m_93666_(text(label, state));
    }

    private static Component text(String label, boolean state) {
        Component onOff = Component.m_237115_(state ? "brarotia.common.on" : "brarotia.common.off");
        // An empty label shows only on/off; "Fly" with true shows "Fly : " then the translated on.
        return label.isEmpty() ? onOff : Component.m_237113_(label + " : ").m_7220_(onOff);
    }
}
