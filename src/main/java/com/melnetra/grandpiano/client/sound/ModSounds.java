/*
 * Registers the piano's sound events and turns an 88-key index into a played note. Eight C samples
 * cover the keyboard: getSampleForKey picks the nearest one and a pitch ratio, and playNote scales
 * that by tuning and brightness, plays it, optionally adds two detuned chorus copies and hands
 * reverb off to ReverbScheduler. getNoteName labels the same indices, starting at A0.
 */
package com.melnetra.grandpiano.client.sound;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModSounds {

    public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "grandpianomod");

    /**
     * Valid key indices run 0-87; getSampleForKey clamps to this range, while playNote rejects
     * anything outside it.
     */
    public static final int TOTAL_KEYS = 88;

    public static final RegistryObject<SoundEvent> PIANO_C1 = registerSound("piano_c1");
    public static final RegistryObject<SoundEvent> PIANO_C2 = registerSound("piano_c2");
    public static final RegistryObject<SoundEvent> PIANO_C3 = registerSound("piano_c3");
    public static final RegistryObject<SoundEvent> PIANO_C4 = registerSound("piano_c4");
    public static final RegistryObject<SoundEvent> PIANO_C5 = registerSound("piano_c5");
    public static final RegistryObject<SoundEvent> PIANO_C6 = registerSound("piano_c6");
    public static final RegistryObject<SoundEvent> PIANO_C7 = registerSound("piano_c7");
    public static final RegistryObject<SoundEvent> PIANO_C8 = registerSound("piano_c8");

    public static final RegistryObject<SoundEvent> SUSTAIN_PEDAL = registerSound("sustain_pedal");
    public static final RegistryObject<SoundEvent> SOFT_PEDAL = registerSound("soft_pedal");
    public static final RegistryObject<SoundEvent> METRONOME_TICK = registerSound("metronome_tick");
    public static final RegistryObject<SoundEvent> METRONOME_TOCK = registerSound("metronome_tock");
    public static final RegistryObject<SoundEvent> PIANO_LID_OPEN = registerSound("piano_lid_open");
    public static final RegistryObject<SoundEvent> PIANO_LID_CLOSE = registerSound("piano_lid_close");
    public static final RegistryObject<SoundEvent> KEY_CLICK = registerSound("key_click");
    public static final RegistryObject<SoundEvent> BENCH_SIT = registerSound("bench_sit");

    /**
     * Each sound id is grandpianomod:<name>, and the supplier runs only when the registry fires.
     */
    private static RegistryObject<SoundEvent> registerSound(String name) {
        return SOUND_EVENTS.register(name, () ->
                SoundEvent.m_262824_(new ResourceLocation("grandpianomod", name)));
    }

    // Key indices of the C samples, one per octave
    private static final int[] SAMPLE_KEYS = {3, 15, 27, 39, 51, 63, 75, 87};

    /**
     * Rebuilt on each call, in the same order as SAMPLE_KEYS, so index i of both arrays refers to
     * the same sample.
     */
    private static RegistryObject<SoundEvent>[] getSamples() {
        return new RegistryObject[] {
            PIANO_C1, PIANO_C2, PIANO_C3, PIANO_C4,
            PIANO_C5, PIANO_C6, PIANO_C7, PIANO_C8
        };
    }

    /**
     * Pairs a sample with the playback pitch ratio needed to reach the requested key.
     */
    public static class SampleInfo {
        public final SoundEvent sound;
        public final float pitch;

        public SampleInfo(SoundEvent sound, float pitch) {
            this.sound = sound;
            this.pitch = pitch;
        }
    }

    public static SampleInfo getSampleForKey(int keyIndex) {
        // Out-of-range input is clamped, so -5 plays as key 0 and 100 plays as key 87.
        keyIndex = Math.max(0, Math.min(keyIndex, TOTAL_KEYS - 1));

        int bestSampleIndex = 0;
        int minDistance = Integer.MAX_VALUE;

        for (int i = 0; i < SAMPLE_KEYS.length; i++) {
            int distance = Math.abs(keyIndex - SAMPLE_KEYS[i]);
            // Strict < keeps the lower sample on ties: key 9 is 6 away from both 3 and 15, so it
            // uses the sample at 3.
            if (distance < minDistance) {
                minDistance = distance;
                bestSampleIndex = i;
            }
        }

        int semitoneDiff = keyIndex - SAMPLE_KEYS[bestSampleIndex];
        // Equal-tempered ratio 2^(diff/12): key 40 is one above 39, giving about 1.0595; key 0 is
        // three below 3, giving about 0.841; key 9 gives about 1.414.
        float pitch = (float) Math.pow(2.0, semitoneDiff / 12.0);

        return new SampleInfo(getSamples()[bestSampleIndex].get(), pitch);
    }

    public static void playNote(Level level, double x, double y, double z, int keyIndex, float velocity, float volumeMultiplier, float tuningMultiplier) {
        // These defaults leave brightness neutral at 1 and skip chorus and reverb, since both need
        // values above 0.05.
        playNote(level, x, y, z, keyIndex, velocity, volumeMultiplier, tuningMultiplier, 0f, 0f, 1f);
    }

    public static void playNote(Level level, double x, double y, double z, int keyIndex, float velocity, float volumeMultiplier, float tuningMultiplier, float reverb, float chorus, float brightness) {
        // Unlike getSampleForKey, this method plays nothing for an out-of-range key.
        if (keyIndex < 0 || keyIndex >= TOTAL_KEYS) return;

        SampleInfo info = getSampleForKey(keyIndex);

        float basePitch = info.pitch * tuningMultiplier;
        
        // Brightness shifts pitch by 3% and volume by 15% per unit away from 1: brightness 2 gives
        // ×1.03 pitch and ×1.15 volume, and brightness 0 gives ×0.97 and ×0.85.
        float brightnessPitchShift = 1.0f + (brightness - 1.0f) * 0.03f;
        float pitch = basePitch * brightnessPitchShift;

        float brightnessVolAdj = 1.0f + (brightness - 1.0f) * 0.15f;
        // Capped at 3.0: velocity 1, multiplier 2 and brightness 2 give 2.3, while multiplier 3
        // with brightness 2 would give 3.45 and is clipped.
        float volume = Math.min(velocity * volumeMultiplier * brightnessVolAdj, 3.0f);
        level.m_7785_(x, y, z, info.sound, SoundSource.RECORDS, volume, pitch, false);

        // Two extra copies are detuned up and down by 1 + 0.015·chorus; at chorus 1 that is ×1.015
        // and ÷1.015, at 45% and about 38% of the main volume.
        if (chorus > 0.05f) {
            float chorusDetune = 1.0f + (chorus * 0.015f);
            float chorusVol = volume * 0.45f * chorus;
            level.m_7785_(x, y, z, info.sound, SoundSource.RECORDS, chorusVol, pitch * chorusDetune, false);
            level.m_7785_(x, y, z, info.sound, SoundSource.RECORDS, chorusVol * 0.85f, pitch / chorusDetune, false);
        }

        // Reverb receives the capped volume and the final pitch, so the echoes follow brightness
        // and tuning.
        if (reverb > 0.05f) {
            ReverbScheduler.schedule(level, x, y, z, info.sound, volume, pitch, reverb);
        }
    }

    private static final String[] NOTE_NAMES = {
        "A","A#","B","C","C#","D","D#","E","F","F#","G","G#"
    };

    /**
     * Index 0 is A0 and the octave number rises at each C: key 3 gives C1, key 39 gives C4 and key
     * 87 gives C8, matching SAMPLE_KEYS; keyIndex must be non-negative for the array lookup.
     */
    public static String getNoteName(int keyIndex) {
        int noteInOctave = keyIndex % 12;
        int octave = (keyIndex + 9) / 12;
        return NOTE_NAMES[noteInOctave] + octave;
    }
}
