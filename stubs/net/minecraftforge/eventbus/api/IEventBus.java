// Stand-in for Forge 47: only the members this mod calls.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    void register(Object target);

    <T extends Event> void addListener(Consumer<T> consumer);

    /** Returns true if the event was canceled. */
    boolean post(Event event);
}
