// Stand-in host: the event bus behind MinecraftForge.EVENT_BUS and each mod bus.
package standin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class HostEventBus implements IEventBus {
    private record Listener(Class<?> type, EventPriority priority, boolean receiveCanceled, Consumer<Event> call) {}

    private final List<Listener> listeners = new ArrayList<>();

    /** An object: its non-static @SubscribeEvent methods; a Class: its static ones. */
    @Override
    public void register(Object target) {
        boolean isClass = target instanceof Class<?>;
        Class<?> type = isClass ? (Class<?>) target : target.getClass();
        for (Method method : type.getMethods()) {
            SubscribeEvent sub = method.getAnnotation(SubscribeEvent.class);
            if (sub == null || Modifier.isStatic(method.getModifiers()) != isClass) continue;
            if (method.getParameterCount() != 1 || !Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                throw new IllegalArgumentException("Bad @SubscribeEvent method " + method);
            }
            Object receiver = isClass ? null : target;
            add(new Listener(method.getParameterTypes()[0], sub.priority(), sub.receiveCanceled(), event -> {
                try {
                    method.invoke(receiver, event);
                } catch (InvocationTargetException e) {
                    throw e.getCause() instanceof RuntimeException r ? r : new RuntimeException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }));
        }
    }

    /**
     * The event type of a lambda is erased: the listener is offered each event class once, and a
     * cast that fails in the lambda's own (hidden) frame, before the target runs, marks that class
     * as not its type; the answer is kept per class.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> consumer) {
        String lambdaClass = consumer.getClass().getName();
        Map<Class<?>, Boolean> accepts = new HashMap<>();
        // Forge works out a lambda listener's event type when the listener is added and files the
        // listener under that type. Here the listener is filed under Event, so every posted event
        // reaches it, and it learns which event classes it accepts from the first failed cast for
        // each class.
        add(new Listener(Event.class, EventPriority.NORMAL, false, event -> {
            Boolean known = accepts.get(event.getClass());
            if (Boolean.FALSE.equals(known)) return;
            try {
                ((Consumer<Event>) consumer).accept(event);
                accepts.put(event.getClass(), true);
            } catch (ClassCastException e) {
                StackTraceElement[] trace = e.getStackTrace();
                String top = trace.length == 0 ? "" : trace[0].getClassName();
                boolean castAtEntry = trace.length == 0 || top.equals(lambdaClass) || top.startsWith(HostEventBus.class.getName());
                if (known != null || !castAtEntry) throw e;
                accepts.put(event.getClass(), false);
            }
        }));
    }

    private void add(Listener listener) {
        listeners.add(listener);
        listeners.sort(Comparator.comparing(Listener::priority));
    }

    @Override
    public boolean post(Event event) {
        for (Listener listener : new ArrayList<>(listeners)) {
            if (!listener.type().isInstance(event)) continue;
            if (event.isCanceled() && !listener.receiveCanceled()) continue;
            listener.call().accept(event);
        }
        return event.isCanceled();
    }
}
