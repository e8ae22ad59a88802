/*
 * Holds the state of one grand piano in the world and drives it each server tick. Key presses and
 * releases are shifted by transpose and octave shift into the activeKeys and keyVelocities arrays,
 * and while recording they are also appended to currentRecording as note events timed from
 * recordingStartTick. serverTick sounds the metronome, chains built-in songs for auto play, and
 * replays loadedPerformance by applying each due event to the same key arrays and sending it to
 * clients tracking the chunk. Most settings are written to and read back from a tag, and a subset
 * can be copied to and from an item stack; state changes are followed by a call to m_6596_().
 */
package com.melnetra.grandpiano.blockentity;

import com.melnetra.grandpiano.client.gui.PianoMenu;
import com.melnetra.grandpiano.client.sound.ModSounds;
import com.melnetra.grandpiano.network.ModNetwork;
import com.melnetra.grandpiano.network.PianoSyncPacket;
import com.melnetra.grandpiano.util.BuiltInSongs;
import com.melnetra.grandpiano.util.PianoColor;
import com.melnetra.grandpiano.util.PianoSize;
import com.melnetra.grandpiano.util.RecordedPerformance;
import com.melnetra.grandpiano.util.TuningSystem;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.network.PacketDistributor;

public class GrandPianoBlockEntity extends BlockEntity implements MenuProvider {

    // === Piano Properties ===
    private String customName = "";
    private PianoColor pianoColor = PianoColor.BLACK;
    private PianoSize pianoSize = PianoSize.FULL;
    private TuningSystem tuning = TuningSystem.EQUAL_TEMPERAMENT;
    private boolean lidOpen = true;
    private float masterVolume = 1.0f;
    /**
     * Semitone offset added to every pressed or released key index; setTranspose keeps it in
     * -24..24.
     */
    private int transpose = 0;

    // === Pedal States ===
    private boolean sustainPedal = false;
    private boolean softPedal = false;
    private boolean sostenutoPedal = false;

    // === Octave Shift ===
    private int octaveShift = 0;

    // === Performance Recording ===
    private boolean isRecording = false;
    private boolean isPlayingBack = false;
    /**
     * Game tick at which recording began; each recorded event stores its tick as an offset from
     * this value.
     */
    private long recordingStartTick = 0;
    /**
     * Game tick at which playback began; event offsets in loadedPerformance are compared against
     * the ticks elapsed since then.
     */
    private long playbackStartTick = 0;
    /**
     * Index of the next event in loadedPerformance to apply; every event before it has already
     * been applied during this playback.
     */
    private int playbackIndex = 0;
    private RecordedPerformance currentRecording = new RecordedPerformance();
    /**
     * Stays null until a performance is loaded, and the playback block in serverTick is skipped
     * while it is null.
     */
    private RecordedPerformance loadedPerformance = null;

    // === Current Player ===
    private UUID currentPlayerUUID = null;
    private String currentPlayerName = "";

    // === Active Keys ===
    private boolean[] activeKeys = new boolean[ModSounds.TOTAL_KEYS];
    /**
     * A key that is active while its velocity is 0 is held only by the sustain pedal, and
     * setSustainPedal(false) clears exactly those keys.
     */
    private float[] keyVelocities = new float[ModSounds.TOTAL_KEYS];

    // === Metronome ===
    private int metronomeBPM = 120;
    private boolean metronomeActive = false;
    /**
     * Game tick of the last metronome beat, used to decide when the next beat is due.
     */
    private long metronomeLastTick = 0;
    /**
     * Position within the measure; 0 marks the accented beat, and the value wraps at
     * metronomeBeatsPerMeasure.
     */
    private int metronomeBeatCount = 0;
    private int metronomeBeatsPerMeasure = 4;

    // === Acoustic Properties ===
    private float reverbAmount = 0.0f;
    private float chorusAmount = 0.0f;
    private float brightness = 1.0f;

    // === Auto-Play ===
    private boolean autoPlayEnabled = false;
    /**
     * Index of the next built-in song that auto play will load; it advances and wraps each time a
     * song is started.
     */
    private int autoPlaySongIndex = 0;

    // === Visual ===
    private int particleStyle = 0;
    private boolean showKeyLabels = true;
    private boolean showOctaveMarkers = true;

    // === Inventory ===
    private final NonNullList<ItemStack> inventory = NonNullList.m_122780_(3, ItemStack.f_41583_);

    /**
     * The block entity type comes from ModBlockEntities.GRAND_PIANO, so that register must already
     * be filled before any piano is created.
     */
    public GrandPianoBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.GRAND_PIANO.get(), pos, state);
    }

    // === NBT Serialization ===

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        // Enums are stored by ordinal, so reordering the constants of PianoColor, PianoSize or
        // TuningSystem changes how saved pianos read back.
        tag.m_128359_("CustomName", customName);
        tag.m_128405_("PianoColor", pianoColor.ordinal());
        tag.m_128405_("PianoSize", pianoSize.ordinal());
        tag.m_128405_("Tuning", tuning.ordinal());
        tag.m_128379_("LidOpen", lidOpen);
        tag.m_128350_("MasterVolume", masterVolume);
        tag.m_128405_("Transpose", transpose);
        tag.m_128379_("SustainPedal", sustainPedal);
        tag.m_128379_("SoftPedal", softPedal);
        tag.m_128379_("SostenutoPedal", sostenutoPedal);
        tag.m_128405_("OctaveShift", octaveShift);
        tag.m_128405_("MetronomeBPM", metronomeBPM);
        tag.m_128379_("MetronomeActive", metronomeActive);
        tag.m_128405_("MetronomeBeats", metronomeBeatsPerMeasure);
        tag.m_128350_("ReverbAmount", reverbAmount);
        tag.m_128350_("ChorusAmount", chorusAmount);
        tag.m_128350_("Brightness", brightness);
        tag.m_128379_("AutoPlay", autoPlayEnabled);
        tag.m_128405_("AutoPlaySong", autoPlaySongIndex);
        tag.m_128405_("ParticleStyle", particleStyle);
        tag.m_128379_("ShowKeyLabels", showKeyLabels);
        tag.m_128379_("ShowOctaveMarkers", showOctaveMarkers);

        // A recording is written only when it exists and has events, so an empty take leaves no
        // key in the tag.
        if (currentRecording != null && !currentRecording.isEmpty()) {
            tag.m_128365_("Recording", currentRecording.serialize());
        }
        if (loadedPerformance != null && !loadedPerformance.isEmpty()) {
            tag.m_128365_("LoadedPerformance", loadedPerformance.serialize());
        }

        // The three inventory slots are written into the same tag through ContainerHelper.
        ContainerHelper.m_18973_(tag, inventory);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // Recording and playback flags, indices, key arrays and the current player are never
        // written, so a reloaded piano starts with recording and playback off and no keys held.
        customName = tag.m_128461_("CustomName");
        pianoColor = PianoColor.fromOrdinal(tag.m_128451_("PianoColor"));
        pianoSize = PianoSize.fromOrdinal(tag.m_128451_("PianoSize"));
        tuning = TuningSystem.fromOrdinal(tag.m_128451_("Tuning"));
        lidOpen = tag.m_128471_("LidOpen");
        masterVolume = tag.m_128457_("MasterVolume");
        transpose = tag.m_128451_("Transpose");
        sustainPedal = tag.m_128471_("SustainPedal");
        softPedal = tag.m_128471_("SoftPedal");
        sostenutoPedal = tag.m_128471_("SostenutoPedal");
        octaveShift = tag.m_128451_("OctaveShift");
        // Both clamps keep the divisors in serverTick valid: a BPM of 0 would make ticksPerBeat
        // divide by zero, and a beat count of 0 would make the measure modulo fail.
        metronomeBPM = Math.max(20, Math.min(300, tag.m_128451_("MetronomeBPM")));
        metronomeActive = tag.m_128471_("MetronomeActive");
        metronomeBeatsPerMeasure = Math.max(1, Math.min(12, tag.m_128451_("MetronomeBeats")));
        reverbAmount = tag.m_128457_("ReverbAmount");
        chorusAmount = tag.m_128457_("ChorusAmount");
        brightness = tag.m_128457_("Brightness");
        autoPlayEnabled = tag.m_128471_("AutoPlay");
        autoPlaySongIndex = tag.m_128451_("AutoPlaySong");
        particleStyle = tag.m_128451_("ParticleStyle");
        showKeyLabels = tag.m_128471_("ShowKeyLabels");
        showOctaveMarkers = tag.m_128471_("ShowOctaveMarkers");

        // 10 is the compound tag type id
        if (tag.m_128425_("Recording", 10)) {
            // If the tag has no Recording compound, currentRecording keeps whatever value it held
            // before this read; the same applies to LoadedPerformance below.
            currentRecording = RecordedPerformance.deserialize(tag.m_128469_("Recording"));
        }
        if (tag.m_128425_("LoadedPerformance", 10)) {
            loadedPerformance = RecordedPerformance.deserialize(tag.m_128469_("LoadedPerformance"));
        }

        ContainerHelper.m_18980_(tag, inventory);
    }

    @Override
    public CompoundTag m_5995_() {
        // The tag holds the full saved state, recordings and inventory included, since it is
        // filled by the same method used for saving.
        CompoundTag tag = new CompoundTag();
        m_183515_(tag);
        return tag;
    }

    @Nullable
    @Override
    public Packet<ClientGamePacketListener> m_58483_() {
        // The packet is built from this block entity by the library factory.
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Override
    public Component m_5446_() {
        // A non-empty custom name is shown as given; otherwise the name comes from the piano's
        // translation key.
        if (!customName.isEmpty()) {
            return Component.m_237113_(customName);
        }
        return Component.m_237115_("block.grandpianomod.grand_piano");
    }

    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int windowId, Inventory playerInv, Player player) {
        // Each opening creates a new PianoMenu bound to this block entity and the opening player's
        // inventory.
        return new PianoMenu(windowId, playerInv, this);
    }

    // === Server Tick ===

    public static void serverTick(Level level, BlockPos pos, BlockState state, GrandPianoBlockEntity blockEntity) {
        // Metronome tick
        if (blockEntity.metronomeActive) {
            // Derived from 1200 ticks per minute: 120 BPM gives 10 ticks per beat, 300 BPM gives
            // 4, and 90 BPM gives 13 because integer division drops the fraction, so the beat runs
            // slightly slower than set.
            long ticksPerBeat = 1200L / blockEntity.metronomeBPM;
            // A beat fires once at least ticksPerBeat ticks have passed; the last tick is reset to
            // the current tick, so a late beat pushes every following beat back instead of
            // catching up.
            if (level.m_46467_() - blockEntity.metronomeLastTick >= ticksPerBeat) {
                blockEntity.metronomeLastTick = level.m_46467_();
                // The accent is decided before the counter advances: with 4 beats per measure the
                // counter goes 0,1,2,3,0, so the first of every four beats is strong.
                boolean strongBeat = blockEntity.metronomeBeatCount == 0;
                blockEntity.metronomeBeatCount = (blockEntity.metronomeBeatCount + 1) % blockEntity.metronomeBeatsPerMeasure;

                SoundEvent sound = strongBeat ? ModSounds.METRONOME_TICK.get() : ModSounds.METRONOME_TOCK.get();
                // Strong beats use the first sound at pitch 1.2, other beats the second sound at
                // pitch 1.0, both at volume 0.6.
                level.m_5594_(null, pos, sound, SoundSource.RECORDS, 0.6f, strongBeat ? 1.2f : 1.0f);
                blockEntity.m_6596_();
            }
        }

        // Auto play: the next built-in song whenever nothing is playing back
        if (blockEntity.autoPlayEnabled && !blockEntity.isPlayingBack) {
            // If the song is empty, startPlayback returns without setting isPlayingBack, so the
            // next tick tries the following song; this block also runs before the playback block,
            // so events at offset 0 play in the same tick the song starts.
            blockEntity.loadPerformance(BuiltInSongs.getSong(blockEntity.autoPlaySongIndex));
            blockEntity.autoPlaySongIndex = (blockEntity.autoPlaySongIndex + 1) % BuiltInSongs.SONG_NAMES.length;
            blockEntity.startPlayback();
        }

        // Playback tick
        if (blockEntity.isPlayingBack && blockEntity.loadedPerformance != null) {
            // Ticks elapsed since playback began; an event is due once its tickOffset is at most
            // this value.
            long currentTick = level.m_46467_() - blockEntity.playbackStartTick;
            List<RecordedPerformance.NoteEvent> events = blockEntity.loadedPerformance.getEvents();

            boolean anyPlayed = false;
            // Events are applied in list order and the loop stops at the first one still in the
            // future, so events must be stored in ascending tickOffset order; several due events
            // can all be applied in one tick.
            while (blockEntity.playbackIndex < events.size()) {
                RecordedPerformance.NoteEvent event = events.get(blockEntity.playbackIndex);
                if (event.tickOffset() <= currentTick) {
                    // Apply this event to the key state
                    if (event.pressed()) {
                        blockEntity.activeKeys[event.keyIndex()] = true;
                        blockEntity.keyVelocities[event.keyIndex()] = event.velocity();
                    } else {
                        blockEntity.activeKeys[event.keyIndex()] = false;
                        blockEntity.keyVelocities[event.keyIndex()] = 0;
                    }

                    // Send to clients tracking this chunk
                    if (level instanceof ServerLevel serverLevel) {
                        // Each applied event is sent to clients as its key index, velocity and
                        // pressed flag, with null as the last argument.
                        PianoSyncPacket packet = new PianoSyncPacket(pos, event.keyIndex(), event.velocity(), event.pressed(), null);
                        ModNetwork.CHANNEL.send(PacketDistributor.TRACKING_CHUNK.with(() -> serverLevel.m_46745_(pos)), packet);
                    }

                    // Advancing the index only after an event is applied ensures no event is
                    // applied twice or skipped.
                    blockEntity.playbackIndex++;
                    anyPlayed = true;
                } else {
                    break;
                }
            }

            // m_6596_() is called once per tick that applied events, not once per event.
            if (anyPlayed) {
                blockEntity.m_6596_();
            }

            // End playback
            if (blockEntity.playbackIndex >= events.size()) {
                // stopPlayback clears every key, including keys pressed by hand during playback.
                blockEntity.stopPlayback();
            }
        }
    }

    // === Key Actions ===

    public void pressKey(int keyIndex, float velocity) {
        // Both the raw and the shifted index must fall in 0..TOTAL_KEYS-1: key 40 with transpose
        // -2 and octave shift 1 becomes 40-2+12=50, while a shift pushing it below 0 or past the
        // last key drops the press.
        if (keyIndex < 0 || keyIndex >= ModSounds.TOTAL_KEYS) return;

        int adjustedKey = keyIndex + transpose + (octaveShift * 12);
        if (adjustedKey < 0 || adjustedKey >= ModSounds.TOTAL_KEYS) return;

        activeKeys[adjustedKey] = true;
        // The soft pedal halves the stored velocity, so 0.8 becomes 0.4.
        keyVelocities[adjustedKey] = softPedal ? velocity * 0.5f : velocity;

        // The recorded event keeps the shifted key and the softened velocity, so playback, which
        // writes key indices directly, reproduces the sound without applying transpose or octave
        // shift again.
        if (isRecording && f_58857_ != null) {
            long relativeTick = f_58857_.m_46467_() - recordingStartTick;
            currentRecording.addEvent(new RecordedPerformance.NoteEvent(adjustedKey, keyVelocities[adjustedKey], relativeTick, true));
        }

        m_6596_();
    }

    public void releaseKey(int keyIndex) {
        if (keyIndex < 0 || keyIndex >= ModSounds.TOTAL_KEYS) return;

        int adjustedKey = keyIndex + transpose + (octaveShift * 12);
        if (adjustedKey < 0 || adjustedKey >= ModSounds.TOTAL_KEYS) return;

        // With sustain down the key stays active, but its velocity is still zeroed, which marks it
        // as held only by the pedal.
        if (!sustainPedal) {
            activeKeys[adjustedKey] = false;
        }
        keyVelocities[adjustedKey] = 0;

        if (isRecording && f_58857_ != null) {
            long relativeTick = f_58857_.m_46467_() - recordingStartTick;
            // The release is recorded even when sustain keeps the key sounding, with velocity 0.
            currentRecording.addEvent(new RecordedPerformance.NoteEvent(adjustedKey, 0, relativeTick, false));
        }

        m_6596_();
    }

    public void setSustainPedal(boolean active) {
        this.sustainPedal = active;
        // On release, only keys whose velocity is 0 are cleared, so keys released while the pedal
        // was down stop and keys still pressed keep sounding.
        if (!active) {
            // Release all sustained keys
            for (int i = 0; i < ModSounds.TOTAL_KEYS; i++) {
                if (keyVelocities[i] == 0) {
                    activeKeys[i] = false;
                }
            }
        }
        m_6596_();
    }

    public void setSoftPedal(boolean active) {
        this.softPedal = active;
        m_6596_();
    }

    public void setSostenutoPedal(boolean active) {
        this.sostenutoPedal = active;
        m_6596_();
    }

    public void cycleTuning() {
        TuningSystem[] values = TuningSystem.values();
        // The modulo wraps from the last tuning back to the first.
        this.tuning = values[(tuning.ordinal() + 1) % values.length];
        m_6596_();
    }

    // === Recording ===

    public void startRecording() {
        if (f_58857_ == null) return;
        // Starting a new take replaces currentRecording, so an earlier take is lost unless
        // saveRecordingToLoaded was called first.
        this.isRecording = true;
        this.recordingStartTick = f_58857_.m_46467_();
        this.currentRecording = new RecordedPerformance();
        m_6596_();
    }

    public void stopRecording() {
        // The take stays in currentRecording after stopping, ready to be saved to
        // loadedPerformance.
        this.isRecording = false;
        m_6596_();
    }

    // === Playback ===

    public void startPlayback() {
        // Playback does not start without a world or with a missing or empty performance, and
        // isPlayingBack then keeps its previous value.
        if (f_58857_ == null || loadedPerformance == null || loadedPerformance.isEmpty()) return;
        this.isPlayingBack = true;
        this.playbackStartTick = f_58857_.m_46467_();
        // Resetting the start tick and index means a restart always replays from the first event.
        this.playbackIndex = 0;
        m_6596_();
    }

    public void stopPlayback() {
        this.isPlayingBack = false;
        this.playbackIndex = 0;
        // Release all active keys
        for (int i = 0; i < ModSounds.TOTAL_KEYS; i++) {
            // Both arrays are cleared together, so no key is left marked as sustained.
            activeKeys[i] = false;
            keyVelocities[i] = 0;
        }
        m_6596_();
    }

    public void loadPerformance(RecordedPerformance performance) {
        // Loading does not reset isPlayingBack or playbackIndex; call startPlayback afterwards to
        // play the new performance from the start.
        this.loadedPerformance = performance;
        m_6596_();
    }

    public void saveRecordingToLoaded() {
        // The loaded performance becomes the result of currentRecording.copy().
        this.loadedPerformance = currentRecording.copy();
        m_6596_();
    }

    // === Save/Load Customization to Item ===

    public void saveCustomizationToStack(ItemStack stack) {
        // The data goes under a PianoData compound in the tag from m_41784_; the lid, pedals,
        // metronome, auto play, display flags and recordings are not included.
        CompoundTag stackTag = stack.m_41784_();
        CompoundTag pianoData = new CompoundTag();

        pianoData.m_128359_("CustomName", customName);
        pianoData.m_128405_("PianoColor", pianoColor.ordinal());
        pianoData.m_128405_("PianoSize", pianoSize.ordinal());
        pianoData.m_128405_("Tuning", tuning.ordinal());
        pianoData.m_128350_("MasterVolume", masterVolume);
        pianoData.m_128405_("Transpose", transpose);
        pianoData.m_128350_("ReverbAmount", reverbAmount);
        pianoData.m_128350_("ChorusAmount", chorusAmount);
        pianoData.m_128350_("Brightness", brightness);
        pianoData.m_128405_("ParticleStyle", particleStyle);

        // Writing PianoData replaces any earlier piano data on the stack.
        stackTag.m_128365_("PianoData", pianoData);
    }

    public void loadCustomizationFromStack(CompoundTag tag) {
        // Without PianoData the piano keeps its current settings and m_6596_() is not called.
        if (!tag.m_128441_("PianoData")) return;

        CompoundTag pianoData = tag.m_128469_("PianoData");
        // Values are stored as read, without the clamping the setters apply.
        customName = pianoData.m_128461_("CustomName");
        pianoColor = PianoColor.fromOrdinal(pianoData.m_128451_("PianoColor"));
        pianoSize = PianoSize.fromOrdinal(pianoData.m_128451_("PianoSize"));
        tuning = TuningSystem.fromOrdinal(pianoData.m_128451_("Tuning"));
        masterVolume = pianoData.m_128457_("MasterVolume");
        transpose = pianoData.m_128451_("Transpose");
        reverbAmount = pianoData.m_128457_("ReverbAmount");
        chorusAmount = pianoData.m_128457_("ChorusAmount");
        brightness = pianoData.m_128457_("Brightness");
        particleStyle = pianoData.m_128451_("ParticleStyle");

        m_6596_();
    }

    // === Drop contents ===

    public void dropContents() {
        if (f_58857_ == null) return;
        for (ItemStack stack : inventory) {
            if (!stack.m_41619_()) {
                // Each non-empty stack is spawned as an item entity at the centre of the block,
                // offset by 0.5 on every axis.
                f_58857_.m_7967_(new ItemEntity(
                        f_58857_,
                        f_58858_.m_123341_() + 0.5,
                        f_58858_.m_123342_() + 0.5,
                        f_58858_.m_123343_() + 0.5,
                        stack
                ));
            }
        }
    }

    // === Getters/Setters ===

    public String getCustomName() { return customName; }
    public void setCustomName(String name) { this.customName = name; m_6596_(); }
    public PianoColor getPianoColor() { return pianoColor; }
    public void setPianoColor(PianoColor color) { this.pianoColor = color; m_6596_(); }
    public PianoSize getPianoSize() { return pianoSize; }
    public void setPianoSize(PianoSize size) { this.pianoSize = size; m_6596_(); }
    public TuningSystem getTuning() { return tuning; }
    public void setTuning(TuningSystem tuning) { this.tuning = tuning; m_6596_(); }
    public boolean isLidOpen() { return lidOpen; }
    public void setLidOpen(boolean open) { this.lidOpen = open; m_6596_(); }
    public float getMasterVolume() { return masterVolume; }
    /**
     * The setters clamp their inputs: volume and brightness to 0..2, reverb and chorus to 0..1,
     * octave shift to -3..3, BPM to 20..300 and beats per measure to 1..12.
     */
    public void setMasterVolume(float vol) { this.masterVolume = Math.max(0, Math.min(2.0f, vol)); m_6596_(); }
    public int getTranspose() { return transpose; }
    public void setTranspose(int t) { this.transpose = Math.max(-24, Math.min(24, t)); m_6596_(); }
    public boolean isSustainPedal() { return sustainPedal; }
    public boolean isSoftPedal() { return softPedal; }
    public boolean isSostenutoPedal() { return sostenutoPedal; }
    public int getOctaveShift() { return octaveShift; }
    public void setOctaveShift(int shift) { this.octaveShift = Math.max(-3, Math.min(3, shift)); m_6596_(); }
    public boolean isRecording() { return isRecording; }
    public boolean isPlayingBack() { return isPlayingBack; }
    public RecordedPerformance getCurrentRecording() { return currentRecording; }
    public RecordedPerformance getLoadedPerformance() { return loadedPerformance; }
    /**
     * The arrays are returned directly, so a caller writing into them changes the piano's key
     * state.
     */
    public boolean[] getActiveKeys() { return activeKeys; }
    public float[] getKeyVelocities() { return keyVelocities; }
    public int getMetronomeBPM() { return metronomeBPM; }
    public void setMetronomeBPM(int bpm) { this.metronomeBPM = Math.max(20, Math.min(300, bpm)); m_6596_(); }
    public boolean isMetronomeActive() { return metronomeActive; }
    public void setMetronomeActive(boolean active) { this.metronomeActive = active; m_6596_(); }
    public int getMetronomeBeatsPerMeasure() { return metronomeBeatsPerMeasure; }
    public void setMetronomeBeatsPerMeasure(int beats) { this.metronomeBeatsPerMeasure = Math.max(1, Math.min(12, beats)); m_6596_(); }
    public float getReverbAmount() { return reverbAmount; }
    public void setReverbAmount(float r) { this.reverbAmount = Math.max(0, Math.min(1.0f, r)); m_6596_(); }
    public float getChorusAmount() { return chorusAmount; }
    public void setChorusAmount(float c) { this.chorusAmount = Math.max(0, Math.min(1.0f, c)); m_6596_(); }
    public float getBrightness() { return brightness; }
    public void setBrightness(float b) { this.brightness = Math.max(0, Math.min(2.0f, b)); m_6596_(); }
    public boolean isAutoPlayEnabled() { return autoPlayEnabled; }
    public void setAutoPlayEnabled(boolean enabled) { this.autoPlayEnabled = enabled; m_6596_(); }
    public int getParticleStyle() { return particleStyle; }
    public void setParticleStyle(int style) { this.particleStyle = style; m_6596_(); }
    public boolean isShowKeyLabels() { return showKeyLabels; }
    public void setShowKeyLabels(boolean show) { this.showKeyLabels = show; m_6596_(); }
    public boolean isShowOctaveMarkers() { return showOctaveMarkers; }
    public void setShowOctaveMarkers(boolean show) { this.showOctaveMarkers = show; m_6596_(); }
    public UUID getCurrentPlayerUUID() { return currentPlayerUUID; }
    /**
     * A null player clears both the UUID and the name.
     */
    public void setCurrentPlayer(Player player) {
        if (player != null) {
            this.currentPlayerUUID = player.m_20148_();
            this.currentPlayerName = player.m_7755_().getString();
        } else {
            this.currentPlayerUUID = null;
            this.currentPlayerName = "";
        }
        m_6596_();
    }
    public NonNullList<ItemStack> getInventory() { return inventory; }
}
