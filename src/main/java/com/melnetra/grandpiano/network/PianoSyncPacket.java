package com.melnetra.grandpiano.network;

import com.melnetra.grandpiano.blockentity.GrandPianoBlockEntity;
import com.melnetra.grandpiano.client.sound.ModSounds;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.network.NetworkEvent;

/**
 * Pachet trimis de la server la toti jucatorii din apropiere
 * cand cineva apasa o tasta pe un pian.
 */
public class PianoSyncPacket {
    private final BlockPos pos;
    private final int keyIndex;
    private final float velocity;
    private final boolean pressed;
    private final UUID playerUUID;
    
    public PianoSyncPacket(BlockPos pos, int keyIndex, float velocity, boolean pressed, UUID playerUUID) {
        this.pos = pos;
        this.keyIndex = keyIndex;
        this.velocity = velocity;
        this.pressed = pressed;
        this.playerUUID = playerUUID;
    }
    
    /**
     * A presence flag comes before the UUID. decode reads the UUID only when the flag is true, and
     * null means playback.
     */
    public static void encode(PianoSyncPacket pkt, FriendlyByteBuf buf) {
        buf.m_130064_(pkt.pos);
        buf.writeInt(pkt.keyIndex);
        buf.writeFloat(pkt.velocity);
        buf.writeBoolean(pkt.pressed);
        buf.writeBoolean(pkt.playerUUID != null);
        if (pkt.playerUUID != null) {
            buf.m_130077_(pkt.playerUUID);
        }
    }
    
    public static PianoSyncPacket decode(FriendlyByteBuf buf) {
        BlockPos pos = buf.m_130135_();
        int keyIndex = buf.readInt();
        float velocity = buf.readFloat();
        boolean pressed = buf.readBoolean();
        boolean hasUUID = buf.readBoolean();
        UUID uuid = hasUUID ? buf.m_130259_() : null;
        return new PianoSyncPacket(pos, keyIndex, velocity, pressed, uuid);
    }
    
    /**
     * A null local player or level means no world is loaded, so the packet is dropped.
     */
    public static void handle(PianoSyncPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // Executa pe client
            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91074_ == null) return;
            
            // Nu redăm sunetul pentru pachetele trimise de jucătorul local.
            // Dacă UUID-ul este null, pachetul vine de la playback; altfel vine de la un jucător.
            boolean isPlayback = pkt.playerUUID == null;
            // The local player's own notes are skipped here; this check is bypassed for playback
            // packets.
            if (!isPlayback && mc.f_91074_.m_20148_().equals(pkt.playerUUID)) return;
            
            ClientLevel level = mc.f_91073_;
            if (level == null) return;
            
            BlockEntity be = level.m_7702_(pkt.pos);
            if (be instanceof GrandPianoBlockEntity piano) {
                // Only presses make sound. Releases, and keys outside 0..TOTAL_KEYS-1, are
                // ignored.
                if (pkt.pressed && pkt.keyIndex >= 0 && pkt.keyIndex < ModSounds.TOTAL_KEYS) {
                    // keyIndex already includes the server's transpose and octave shift, so the
                    // tuning applies to the shifted key.
                    float tuningMult = piano.getTuning().getPitchMultiplier(pkt.keyIndex);
                    ModSounds.playNote(
                        level,
                        pkt.pos.m_123341_() + 0.5, pkt.pos.m_123342_() + 0.5, pkt.pos.m_123343_() + 0.5,
                        pkt.keyIndex,
                        pkt.velocity,
                        piano.getMasterVolume(),
                        tuningMult,
                        piano.getReverbAmount(),
                        piano.getChorusAmount(),
                        piano.getBrightness()
                    );
                }
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
