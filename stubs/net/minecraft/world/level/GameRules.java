// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

/** The rules of one world; a rule holds its default until set. */
public class GameRules {
    public static final Key<BooleanValue> f_46139_ = new Key<>("naturalRegeneration", () -> new BooleanValue(true));

    private final Map<Key<?>, Value<?>> rules = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends Value<T>> T m_46170_(Key<T> key) {
        return (T) rules.computeIfAbsent(key, k -> k.factory.get());
    }
    public boolean m_46207_(Key<BooleanValue> key) { return m_46170_(key).m_46223_(); }

    public static final class Key<T extends Value<T>> {
        private final String id;
        private final Supplier<T> factory;
        public Key(String id, Supplier<T> factory) { this.id = id; this.factory = factory; }
        @Override public String toString() { return id; }
    }

    public abstract static class Value<T extends Value<T>> {
    }

    public static class BooleanValue extends Value<BooleanValue> {
        private boolean value;
        public BooleanValue(boolean value) { this.value = value; }
        public boolean m_46223_() { return value; }
        /**
         * Only assigns; the real set also notifies the rule's change callback.
         */
        public void m_46246_(boolean value, MinecraftServer server) { this.value = value; }
        @Override public String toString() { return Boolean.toString(value); }
    }
}
