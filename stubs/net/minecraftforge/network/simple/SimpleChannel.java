// Stand-in of Forge's SimpleChannel, for running the Grand Piano mod here (Forge can't be had).
// Every message is really encoded into bytes and decoded on the other side.
package net.minecraftforge.network.simple;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private record Message<M>(int index, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> direction) {}

    private final ResourceLocation name;
    private final Map<Class<?>, Message<?>> messages = new LinkedHashMap<>();
    private final Map<Integer, Message<?>> byIndex = new LinkedHashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public ResourceLocation getName() { return name; }

    public List<Class<?>> messageTypes() { return List.copyOf(messages.keySet()); }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> direction) {
        Message<M> message = new Message<>(index, encoder, decoder, handler, direction);
        if (byIndex.containsKey(index)) throw new IllegalArgumentException("Duplicate message index " + index + " on " + name);
        messages.put(type, message);
        byIndex.put(index, message);
    }

    public <M> void sendToServer(M message) {
        sendToServerAs(Minecraft.m_91087_().serverPlayer, message);
    }

    /** What a client of another player sends: the host's way to have a second player act. */
    public <M> void sendToServerAs(ServerPlayer sender, M message) {
        deliver(message, NetworkDirection.PLAY_TO_SERVER, sender);
    }

    /** Sent to the client tracking the chunk: the local client, when it is in that world. */
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        // Forge sends to every player tracking the chunk, but this stub delivers at most once. It
        // delivers only when the chunk's level is the host's server level, gives no sender, and
        // otherwise drops the message.
        if (target.target() instanceof LevelChunk chunk && chunk.level() == Minecraft.m_91087_().serverLevel) {
            deliver(message, NetworkDirection.PLAY_TO_CLIENT, null);
        }
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, NetworkDirection direction, ServerPlayer sender) {
        Message<M> sent = (Message<M>) messages.get(message.getClass());
        if (sent == null) throw new IllegalArgumentException("Unregistered message " + message.getClass() + " on " + name);
        if (sent.direction().isPresent() && sent.direction().get() != direction) {
            throw new IllegalStateException(message.getClass().getSimpleName() + " may not be sent " + direction);
        }
        // Unlike Forge, nothing crosses a connection here. Encoding, decoding and the handler all
        // run at once on the calling thread.
        FriendlyByteBuf out = new FriendlyByteBuf(Unpooled.buffer());
        out.writeVarInt(sent.index());
        sent.encoder().accept(message, out);
        byte[] bytes = new byte[out.readableBytes()];
        out.readBytes(bytes);

        FriendlyByteBuf in = new FriendlyByteBuf(Unpooled.wrappedBuffer(bytes));
        Message<M> received = (Message<M>) byIndex.get(in.readVarInt());
        M decoded = received.decoder().apply(in);
        NetworkEvent.Context context = new NetworkEvent.Context(direction, sender);
        received.handler().accept(decoded, () -> context);
    }
}
