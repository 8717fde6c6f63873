// Stand-in for Forge 47: only the members this mod calls.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/** Messages by id; each send encodes into a buffer, decodes it and runs the handler on the other side. */
public class SimpleChannel {
    private record Message<M>(int id, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> direction) {}

    private final ResourceLocation name;
    private final Map<Class<?>, Message<?>> byClass = new HashMap<>();

    public SimpleChannel(ResourceLocation name) { this.name = name; }

    public int messageCount() { return byClass.size(); }

    public <M> void registerMessage(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        registerMessage(id, type, encoder, decoder, handler, Optional.empty());
    }

    public <M> void registerMessage(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> handler,
                                    Optional<NetworkDirection> direction) {
        for (Message<?> m : byClass.values()) {
            if (m.id() == id) throw new IllegalStateException("Duplicate message id " + id + " on " + name);
        }
        byClass.put(type, new Message<>(id, encoder, decoder, handler, direction));
    }

    /** From the client: the sender is the server player the client is bound to. */
    public <M> void sendToServer(M message) {
        ServerPlayer sender = standin.Host.clientServerPlayer();
        if (sender != null) deliver(message, new NetworkEvent.Context(NetworkDirection.PLAY_TO_SERVER, sender));
    }

    /** To a player: reaches the client only if that player is the one the client plays. */
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        if (target.player() != null && target.player() == standin.Host.clientServerPlayer()) {
            deliver(message, new NetworkEvent.Context(NetworkDirection.PLAY_TO_CLIENT, null));
        }
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, NetworkEvent.Context context) {
        Message<M> m = (Message<M>) byClass.get(message.getClass());
        if (m == null) throw new IllegalArgumentException("Unregistered message " + message.getClass() + " on " + name);
        if (m.direction().isPresent() && m.direction().get() != context.getDirection()) return;
        // One in-process buffer carries the message; Forge sends it over the connection with the
        // id written ahead of the payload.
        FriendlyByteBuf buf = new FriendlyByteBuf();
        m.encoder().accept(message, buf);
        M decoded = m.decoder().apply(buf);
        // The handler runs at once on the sender's thread, where Forge calls it on the receiving
        // side's network thread.
        m.handler().accept(decoded, () -> context);
    }
}
