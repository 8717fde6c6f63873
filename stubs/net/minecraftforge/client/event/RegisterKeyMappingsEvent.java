// Stand-in for Forge 47: only the members this mod calls.
package net.minecraftforge.client.event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraftforge.eventbus.api.Event;

/** Fired on the mod bus; each registered mapping joins the client's key mappings. */
public class RegisterKeyMappingsEvent extends Event {
    private final List<KeyMapping> registered = new ArrayList<>();

    public void register(KeyMapping key) {
        registered.add(key);
        Minecraft.m_91087_().keyMappings.add(key);
    }

    /** Host/test: the mappings this event collected. */
    public List<KeyMapping> registered() { return Collections.unmodifiableList(registered); }
}
