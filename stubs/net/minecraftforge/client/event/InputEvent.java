// Stand-in for Forge 47: only the members this mod calls.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class InputEvent extends Event {
    /** Fired on the game bus after a key goes down, up or repeats. */
    public static class Key extends InputEvent {
        /**
         * Drops its arguments; Forge keeps them for getKey and others.
         */
        public Key(int key, int scanCode, int action, int modifiers) {}
    }
}
