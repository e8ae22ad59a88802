/*
 * Sets up the mod's single Forge SimpleChannel and registers its three message types, each with an
 * encoder, a decoder, a handler and the one direction it may travel. The key and action messages
 * go from client to server, and the sync message goes from server to client. register has to run
 * before any of these messages is sent, since until then the channel has no ids for them.
 */
package com.melnetra.grandpiano.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class ModNetwork {
    /**
     * The same string is both offered and required, so each side accepts the channel only when the
     * peer also reports "1"; changing it makes peers with the old value refuse to connect.
     */
    private static final String PROTOCOL = "1";
    
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
        new ResourceLocation("grandpianomod", "main"),
        () -> PROTOCOL,
        PROTOCOL::equals,
        PROTOCOL::equals
    );
    
    /**
     * Ids are handed out in the order of the registerMessage calls, so client and server must
     * register the same messages in the same order for the ids to line up.
     */
    private static int id = 0;
    
    public static void register() {
        CHANNEL.registerMessage(id++, PianoKeyPacket.class,
            PianoKeyPacket::encode,
            PianoKeyPacket::decode,
            PianoKeyPacket::handle,
            java.util.Optional.of(NetworkDirection.PLAY_TO_SERVER)
        );
        
        CHANNEL.registerMessage(id++, PianoActionPacket.class,
            PianoActionPacket::encode,
            PianoActionPacket::decode,
            PianoActionPacket::handle,
            java.util.Optional.of(NetworkDirection.PLAY_TO_SERVER)
        );
        
        CHANNEL.registerMessage(id++, PianoSyncPacket.class,
            PianoSyncPacket::encode,
            PianoSyncPacket::decode,
            PianoSyncPacket::handle,
            java.util.Optional.of(NetworkDirection.PLAY_TO_CLIENT)
        );
    }
}
