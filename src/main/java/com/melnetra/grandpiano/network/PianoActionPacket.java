/*
 * Carries one piano command from client to server as a block position, an Action, and an int and a
 * string argument, of which each action reads at most one. encode and decode write and read the
 * four fields in the same order. handle runs the work on the server thread. There it checks the
 * sender and the block entity at the position, then maps the action onto the piano's setters or
 * toggles. Finally it calls m_7260_ on the level with the piano's current state as both the old
 * and the new state and flag 3.
 */
package com.melnetra.grandpiano.network;

import com.melnetra.grandpiano.blockentity.GrandPianoBlockEntity;
import com.melnetra.grandpiano.util.PianoColor;
import com.melnetra.grandpiano.util.PianoSize;
import com.melnetra.grandpiano.util.TuningSystem;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.network.NetworkEvent;

/**
 * Pachet pentru diverse acțiuni pe pian (pedals, recording, settings).
 */
public class PianoActionPacket {
    private final BlockPos pos;
    private final Action action;
    private final int intValue;
    private final String stringValue;
    
    /**
     * The toggle, recording, playback and save constants ignore both arguments, SET_NAME reads
     * only stringValue, and every other SET_ constant reads only intValue; the enum is decoded by
     * its class on the other side, so client and server need the same constant list.
     */
    public enum Action {
        TOGGLE_SUSTAIN,
        TOGGLE_SOFT,
        TOGGLE_SOSTENUTO,
        TOGGLE_LID,
        START_RECORDING,
        STOP_RECORDING,
        START_PLAYBACK,
        STOP_PLAYBACK,
        SAVE_RECORDING,
        TOGGLE_METRONOME,
        SET_BPM,
        SET_BEATS_PER_MEASURE,
        SET_NAME,
        SET_COLOR,
        SET_SIZE,
        SET_TUNING,
        SET_TRANSPOSE,
        SET_VOLUME,
        SET_REVERB,
        SET_CHORUS,
        SET_BRIGHTNESS,
        TOGGLE_AUTOPLAY,
        TOGGLE_KEY_LABELS,
        TOGGLE_OCTAVE_MARKERS,
        SET_PARTICLE_STYLE,
        SET_OCTAVE_SHIFT
    }
    
    /**
     * For argument-free actions; intValue defaults to 0 and stringValue to the empty string.
     */
    public PianoActionPacket(BlockPos pos, Action action) {
        this(pos, action, 0, "");
    }
    
    /**
     * For the int-valued SET_ actions; stringValue defaults to the empty string.
     */
    public PianoActionPacket(BlockPos pos, Action action, int intValue) {
        this(pos, action, intValue, "");
    }
    
    /**
     * For SET_NAME; intValue defaults to 0.
     */
    public PianoActionPacket(BlockPos pos, Action action, String stringValue) {
        this(pos, action, 0, stringValue);
    }
    
    public PianoActionPacket(BlockPos pos, Action action, int intValue, String stringValue) {
        this.pos = pos;
        this.action = action;
        this.intValue = intValue;
        this.stringValue = stringValue;
    }
    
    public BlockPos getPos() { return pos; }
    public Action getAction() { return action; }
    
    public static void encode(PianoActionPacket pkt, FriendlyByteBuf buf) {
        buf.m_130064_(pkt.pos);
        buf.m_130068_(pkt.action);
        buf.writeInt(pkt.intValue);
        // The 256 here matches the 256 passed to the reader in decode, and the two must stay
        // equal.
        buf.m_130072_(pkt.stringValue, 256);
    }
    
    /**
     * Reads the fields in exactly the order encode wrote them: position, action, int, then string.
     */
    public static PianoActionPacket decode(FriendlyByteBuf buf) {
        return new PianoActionPacket(
            buf.m_130135_(),
            buf.m_130066_(Action.class),
            buf.readInt(),
            buf.m_130136_(256)
        );
    }
    
    public static void handle(PianoActionPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        // Level and block entity work is queued onto the main thread, while setPacketHandled below
        // runs at once, before the queued work does.
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            // With no sending player there is no one to check reach against, so the packet is
            // dropped.
            if (player == null) return;
            // Only a player within reach of the piano may change it, as its menu allows
            if (player.m_20275_(pkt.pos.m_123341_() + 0.5, pkt.pos.m_123342_() + 0.5, pkt.pos.m_123343_() + 0.5) > 64.0) return;
            
            BlockEntity be = player.m_284548_().m_7702_(pkt.pos);
            // Nothing changes if the position holds no block entity or one of another type, for
            // example when the piano was broken before the packet arrived.
            if (!(be instanceof GrandPianoBlockEntity piano)) return;
            
            switch (pkt.action) {
                case TOGGLE_SUSTAIN -> piano.setSustainPedal(!piano.isSustainPedal());
                case TOGGLE_SOFT -> piano.setSoftPedal(!piano.isSoftPedal());
                case TOGGLE_SOSTENUTO -> piano.setSostenutoPedal(!piano.isSostenutoPedal());
                case TOGGLE_LID -> piano.setLidOpen(!piano.isLidOpen());
                case START_RECORDING -> piano.startRecording();
                case STOP_RECORDING -> piano.stopRecording();
                case START_PLAYBACK -> piano.startPlayback();
                case STOP_PLAYBACK -> piano.stopPlayback();
                case SAVE_RECORDING -> piano.saveRecordingToLoaded();
                case TOGGLE_METRONOME -> piano.setMetronomeActive(!piano.isMetronomeActive());
                // Ints go to the block entity as received, with no range check in this handler.
                case SET_BPM -> piano.setMetronomeBPM(pkt.intValue);
                case SET_BEATS_PER_MEASURE -> piano.setMetronomeBeatsPerMeasure(pkt.intValue);
                case SET_NAME -> piano.setCustomName(pkt.stringValue);
                // Color, size and tuning travel as ordinal ints and are turned back into enum
                // values by each enum's fromOrdinal.
                case SET_COLOR -> piano.setPianoColor(PianoColor.fromOrdinal(pkt.intValue));
                case SET_SIZE -> piano.setPianoSize(PianoSize.fromOrdinal(pkt.intValue));
                case SET_TUNING -> piano.setTuning(TuningSystem.fromOrdinal(pkt.intValue));
                case SET_TRANSPOSE -> piano.setTranspose(pkt.intValue);
                // Percent ints become fractions through float division: 75 gives 0.75f and 100
                // gives 1.0f.
                case SET_VOLUME -> piano.setMasterVolume(pkt.intValue / 100f);
                case SET_REVERB -> piano.setReverbAmount(pkt.intValue / 100f);
                case SET_CHORUS -> piano.setChorusAmount(pkt.intValue / 100f);
                case SET_BRIGHTNESS -> piano.setBrightness(pkt.intValue / 100f);
                case TOGGLE_AUTOPLAY -> piano.setAutoPlayEnabled(!piano.isAutoPlayEnabled());
                case TOGGLE_KEY_LABELS -> piano.setShowKeyLabels(!piano.isShowKeyLabels());
                case TOGGLE_OCTAVE_MARKERS -> piano.setShowOctaveMarkers(!piano.isShowOctaveMarkers());
                case SET_PARTICLE_STYLE -> piano.setParticleStyle(pkt.intValue);
                case SET_OCTAVE_SHIFT -> piano.setOctaveShift(pkt.intValue);
            }
            // Runs after every action, including ones that change nothing, so each accepted packet
            // produces exactly one such call.
            player.m_284548_().m_7260_(pkt.pos, piano.m_58900_(), piano.m_58900_(), 3);
        });
        ctx.get().setPacketHandled(true);
    }
}
