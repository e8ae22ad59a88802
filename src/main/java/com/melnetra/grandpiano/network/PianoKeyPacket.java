/*
 * Carries one key press or release from a client to the server. handle applies it to the piano's
 * block entity. It then builds a PianoSyncPacket with the shifted key index, the velocity the
 * piano stores for that key and a value from the sending player. That packet goes to every client
 * tracking the piano's chunk.
 */
package com.melnetra.grandpiano.network;

import com.melnetra.grandpiano.blockentity.GrandPianoBlockEntity;
import com.melnetra.grandpiano.client.sound.ModSounds;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Pachet trimis de la client la server cand jucatorul apasa/elibereaza o tasta.
 */
public class PianoKeyPacket {
    private final BlockPos pos;
    private final int keyIndex;
    /**
     * Sent with releases too, but only pressKey uses it.
     */
    private final float velocity;
    private final boolean pressed;
    
    public PianoKeyPacket(BlockPos pos, int keyIndex, float velocity, boolean pressed) {
        this.pos = pos;
        this.keyIndex = keyIndex;
        this.velocity = velocity;
        this.pressed = pressed;
    }
    
    /**
     * Field order must match decode: position, key index, velocity, pressed flag.
     */
    public static void encode(PianoKeyPacket pkt, FriendlyByteBuf buf) {
        buf.m_130064_(pkt.pos);
        buf.writeInt(pkt.keyIndex);
        buf.writeFloat(pkt.velocity);
        buf.writeBoolean(pkt.pressed);
    }
    
    public static PianoKeyPacket decode(FriendlyByteBuf buf) {
        return new PianoKeyPacket(
            buf.m_130135_(),
            buf.readInt(),
            buf.readFloat(),
            buf.readBoolean()
        );
    }
    
    public static void handle(PianoKeyPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;
            // Only a player within reach of the piano may play it, as its menu allows
            if (player.m_20275_(pkt.pos.m_123341_() + 0.5, pkt.pos.m_123342_() + 0.5, pkt.pos.m_123343_() + 0.5) > 64.0) return;
            
            // Gaseste blockentity-ul pianului
            ServerLevel level = player.m_284548_();
            BlockEntity be = level.m_7702_(pkt.pos);
            
            if (be instanceof GrandPianoBlockEntity piano) {
                // A release passes only the key index, so the velocity from the client is dropped.
                if (pkt.pressed) {
                    piano.pressKey(pkt.keyIndex, pkt.velocity);
                } else {
                    piano.releaseKey(pkt.keyIndex);
                }
                
                // Sincronizeaza catre jucatorii care urmaresc chunk-ul pianului
                // The key and velocity that pressKey applied (transpose, octave shift, soft pedal)
                int key = pkt.keyIndex + piano.getTranspose() + piano.getOctaveShift() * 12;
                // Example: keyIndex 40 with transpose 2 and octave shift -1 gives 40 + 2 - 12 =
                // 30. A shifted key outside 0 to TOTAL_KEYS - 1 is synced with velocity 0 rather
                // than indexing the array; on release, the value stored after releaseKey is sent.
                PianoSyncPacket sync = new PianoSyncPacket(
                    pkt.pos, key, key >= 0 && key < ModSounds.TOTAL_KEYS ? piano.getKeyVelocities()[key] : 0, pkt.pressed, player.m_20148_()
                );
                // The supplier gives TRACKING_CHUNK the chunk at the piano's position, so the
                // sender also receives the sync when it tracks that chunk.
                ModNetwork.CHANNEL.send(
                    PacketDistributor.TRACKING_CHUNK.with(() -> level.m_46745_(pkt.pos)), 
                    sync
                );
            }
        });
        // Marked handled straight away; the queued work runs later on the server thread.
        ctx.get().setPacketHandled(true);
    }
}
