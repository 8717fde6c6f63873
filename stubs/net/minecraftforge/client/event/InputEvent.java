// Stand-in for Forge 47: only the members this mod calls.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class InputEvent extends Event {
    /** Fired on the game bus after a key goes down, up or repeats. */
    public static class Key extends InputEvent {
        private final int key, scanCode, action, modifiers;

        public Key(int key, int scanCode, int action, int modifiers) {
            this.key = key; this.scanCode = scanCode; this.action = action; this.modifiers = modifiers;
        }

        public int getKey() { return key; }
        public int getScanCode() { return scanCode; }
        /** GLFW: 1 press, 0 release, 2 repeat */
        public int getAction() { return action; }
        public int getModifiers() { return modifiers; }
    }
}
