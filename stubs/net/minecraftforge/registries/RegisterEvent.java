// Stand-in for Forge 47: only the members this mod calls.
package net.minecraftforge.registries;

import net.minecraftforge.eventbus.api.Event;
import standin.HostRegistry;

/** Fired on the mod bus once for each registry, in the game's order (blocks before items). */
public class RegisterEvent extends Event {
    private final HostRegistry<?> registry;

    public RegisterEvent(HostRegistry<?> registry) { this.registry = registry; }

    public HostRegistry<?> getRegistry() { return registry; }
}
