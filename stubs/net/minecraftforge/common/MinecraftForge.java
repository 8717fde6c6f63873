// Stand-in for Forge 47: only the members this mod calls.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.api.IEventBus;
import standin.HostEventBus;

public final class MinecraftForge {
    public static final IEventBus EVENT_BUS = new HostEventBus();

    private MinecraftForge() {}
}
