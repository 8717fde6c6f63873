// Stand-in host: one registry, seen both as Forge's IForgeRegistry and as the game's Registry.
package standin;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.IForgeRegistry;

public final class HostRegistry<T> implements IForgeRegistry<T>, Registry<T> {
    private static final Map<ResourceKey<?>, HostRegistry<?>> BY_KEY = new LinkedHashMap<>();

    private final ResourceKey<Registry<T>> key;
    private final String vanillaConstants;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new java.util.IdentityHashMap<>();
    private boolean bootstrapped;

    /** vanillaConstants: the class whose constants register the vanilla entries, loaded on first use. */
    public HostRegistry(String name, String vanillaConstants) {
        this.key = ResourceKey.m_135788_(new ResourceLocation("minecraft", name));
        this.vanillaConstants = vanillaConstants;
        BY_KEY.put(key, this);
    }

    @SuppressWarnings("unchecked")
    public static <T> HostRegistry<T> byKey(ResourceKey<?> key) {
        return (HostRegistry<T>) BY_KEY.get(key);
    }

    public static Collection<HostRegistry<?>> all() { return BY_KEY.values(); }

    public ResourceKey<Registry<T>> key() { return key; }

    private void bootstrap() {
        if (bootstrapped || vanillaConstants == null) return;
        bootstrapped = true;
        try {
            Class.forName(vanillaConstants, true, HostRegistry.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Entries are taken at any time, with only a duplicate id refused. Forge's registries instead
     * throw on registration once they are frozen after loading.
     */
    public <V extends T> V register(ResourceLocation id, V value) {
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id);
        byId.put(id, value);
        byValue.put(value, id);
        return value;
    }

    @Override
    public ResourceLocation getKey(T value) { bootstrap(); return byValue.get(value); }

    /**
     * An unknown id or value gives null here for every registry, while the game's defaulted
     * registries, such as blocks and items, answer with their default entry.
     */
    @Override
    public T getValue(ResourceLocation id) { bootstrap(); return byId.get(id); }

    @Override
    public Collection<T> getValues() { bootstrap(); return Collections.unmodifiableCollection(byId.values()); }

    @Override
    public ResourceLocation m_7981_(T value) { return getKey(value); }

    @Override
    public T m_7745_(ResourceLocation id) { return getValue(id); }

    @Override
    public Iterator<T> iterator() { return getValues().iterator(); }
}
