// Stand-in host: Forge's mod loading, the host's part (construct the @Mod class, register the subscribers, fire the loading events).
package standin;

import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeModificationEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;
import org.spongepowered.asm.mixin.Mixins;

public final class Loader {
    /** The mod bus of the loaded mod. */
    public static HostEventBus modBus;
    /** The constructed @Mod instance, if the @Mod class is in the build. */
    public static Object modInstance;
    /** Every @Mod.EventBusSubscriber class registered. */
    public static final List<Class<?>> SUBSCRIBERS = new ArrayList<>();
    /** The key mappings the mod registered, and the renderers its layers were added to. */
    public static RegisterKeyMappingsEvent keyMappings;
    public static EntityRenderersEvent.AddLayers renderers;

    private Loader() {}

    public static void load(String rootPackage) {
        modBus = new HostEventBus();
        new FMLJavaModLoadingContext(modBus);
        new ForgeMod(modBus);
        List<Class<?>> classes = scan(rootPackage);
        try {
            for (Class<?> c : classes) {
                if (c.isAnnotationPresent(Mod.class)) modInstance = c.getDeclaredConstructor().newInstance();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot construct the mod", e.getCause() != null ? e.getCause() : e);
        }
        for (Class<?> c : classes) {
            // The Dist filter of @Mod.EventBusSubscriber is ignored, so client-only and
            // server-only subscribers are all registered here. Forge registers only those that
            // match the running side.
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (sub == null) continue;
            (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
            SUBSCRIBERS.add(c);
        }
        for (HostRegistry<?> registry : HostRegistry.all()) modBus.post(new RegisterEvent(registry));
        keyMappings = new RegisterKeyMappingsEvent();
        renderers = new EntityRenderersEvent.AddLayers();
        // Client events (client setup, key mappings, render layers) are posted in the same run as
        // the server's, one after another on this thread. Forge posts them only on a client and
        // dispatches setup events in parallel. EntityAttributeCreationEvent, which Forge also
        // fires, is not posted here.
        for (Event event : List.of(new EntityAttributeModificationEvent(), new FMLCommonSetupEvent(),
                new FMLClientSetupEvent(), keyMappings, renderers)) {
            modBus.post(event);
        }
    }

    private static List<Class<?>> scan(String rootPackage) {
        List<Class<?>> out = new ArrayList<>();
        String dir = rootPackage.replace('.', '/');
        try {
            for (URL url : Collections.list(Loader.class.getClassLoader().getResources(dir))) {
                // Only directories on the class path are scanned; classes inside jars are skipped.
                if (!"file".equals(url.getProtocol())) continue;
                Path root = Paths.get(url.toURI());
                try (Stream<Path> files = Files.walk(root)) {
                    for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class")).sorted()::iterator) {
                        String rel = root.relativize(p).toString().replace('\\', '/');
                        String name = rootPackage + "." + rel.substring(0, rel.length() - 6).replace('/', '.');
                        // A mixin class is applied to its target, never loaded itself (as in Forge).
                        if (Mixins.getConfigs().stream().anyMatch(c -> name.startsWith(c.getConfig().getMixinPackage()))) continue;
                        out.add(Class.forName(name, false, Loader.class.getClassLoader()));
                    }
                }
            }
        } catch (IOException | URISyntaxException | ClassNotFoundException e) {
            throw new IllegalStateException("Cannot scan " + rootPackage, e);
        }
        return out;
    }
}
