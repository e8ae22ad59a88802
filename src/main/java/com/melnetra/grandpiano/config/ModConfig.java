/*
 * Builds the mod's single Forge config spec in a static initializer. Each setting is defined on
 * the shared BUILDER with a key and a default, and each number also gets an inclusive minimum and
 * maximum. SPEC is then built from everything defined so far. Sections are opened and closed with
 * push and pop, so the order of definitions decides which section a key lands in. Callers read
 * current values through the static handles.
 */
package com.melnetra.grandpiano.config;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Configuration for the Grand Piano mod.
 */
public class ModConfig {

    /**
     * BUILDER is public and shared. SPEC holds only what was defined on it before build() runs at
     * the end of the static block, so any new setting must be defined above that call.
     */
    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    public static final ForgeConfigSpec SPEC;

    public static final ForgeConfigSpec.IntValue MAX_SOUND_RANGE;
    public static final ForgeConfigSpec.IntValue MAX_RECORDING_LENGTH;
    public static final ForgeConfigSpec.DoubleValue MASTER_VOLUME;
    public static final ForgeConfigSpec.BooleanValue ENABLE_PARTICLES;
    public static final ForgeConfigSpec.BooleanValue ENABLE_RECORDING;
    public static final ForgeConfigSpec.BooleanValue ENABLE_SHEET_MUSIC;
    public static final ForgeConfigSpec.IntValue MAX_PIANOS_PER_CHUNK;
    public static final ForgeConfigSpec.BooleanValue REQUIRE_LINE_OF_SIGHT;

    // Metronome settings
    public static final ForgeConfigSpec.IntValue METRONOME_DEFAULT_BPM;

    // Particle settings
    public static final ForgeConfigSpec.BooleanValue ENABLE_NOTE_PARTICLES;

    // Multiplayer sync
    public static final ForgeConfigSpec.BooleanValue ENABLE_MULTIPLAYER_SYNC;

    // Audio processing
    public static final ForgeConfigSpec.IntValue MAX_POLYPHONY;
    public static final ForgeConfigSpec.BooleanValue ENABLE_REVERB;
    public static final ForgeConfigSpec.DoubleValue REVERB_AMOUNT;
    public static final ForgeConfigSpec.BooleanValue ENABLE_VELOCITY_SENSITIVITY;

    // Customization
    public static final ForgeConfigSpec.BooleanValue ALLOW_CUSTOM_NAMES;
    public static final ForgeConfigSpec.IntValue MAX_NAME_LENGTH;

    static {
        // This comment is attached to the "general" section. Each later pop().push(...) closes the
        // current section and opens the next one, giving the order general, recording, audio,
        // gameplay, customization.
        BUILDER.comment("Grand Piano Mod Configuration").push("general");

        // Default is 48 blocks; accepted values run from 8 to 256 inclusive.
        MAX_SOUND_RANGE = BUILDER
                .comment("Maximum block distance piano sound travels")
                .defineInRange("maxSoundRange", 48, 8, 256);

        MASTER_VOLUME = BUILDER
                .comment("Master volume multiplier")
                .defineInRange("masterVolume", 1.0, 0.0, 3.0);

        ENABLE_PARTICLES = BUILDER
                .comment("Enable note particles")
                .define("enableParticles", true);

        MAX_PIANOS_PER_CHUNK = BUILDER
                .comment("Maximum pianos allowed per chunk")
                .defineInRange("maxPianosPerChunk", 4, 1, 16);

        BUILDER.pop().push("recording");

        ENABLE_RECORDING = BUILDER
                .comment("Enable recording system")
                .define("enableRecording", true);

        // The default of 12000 ticks is 600 seconds (10 minutes). The range runs from 200 ticks
        // (10 s) to 72000 ticks (one hour).
        MAX_RECORDING_LENGTH = BUILDER
                .comment("Maximum recording length in ticks (20 ticks = 1 second)")
                .defineInRange("maxRecordingLength", 12000, 200, 72000);

        ENABLE_SHEET_MUSIC = BUILDER
                .comment("Enable sheet music items")
                .define("enableSheetMusic", true);

        BUILDER.pop().push("audio");

        MAX_POLYPHONY = BUILDER
                .comment("Max simultaneous notes")
                .defineInRange("maxPolyphony", 16, 1, 64);

        ENABLE_REVERB = BUILDER
                .comment("Enable reverb effect")
                .define("enableReverb", true);

        REVERB_AMOUNT = BUILDER
                .comment("Reverb intensity")
                .defineInRange("reverbAmount", 0.3, 0.0, 1.0);

        ENABLE_VELOCITY_SENSITIVITY = BUILDER
                .comment("Enable velocity sensitivity")
                .define("enableVelocitySensitivity", true);

        // This is defined while the "audio" section is open, so its key is stored under audio even
        // though the field is declared among the general settings.
        REQUIRE_LINE_OF_SIGHT = BUILDER
                .comment("Require line of sight for hearing")
                .define("requireLineOfSight", false);

        BUILDER.pop().push("gameplay");

        // Stored under "gameplay" with key "metronomeBPM". Accepted values run from 20 to 300
        // inclusive.
        METRONOME_DEFAULT_BPM = BUILDER
                .comment("Default BPM for metronome")
                .defineInRange("metronomeBPM", 120, 20, 300);

        ENABLE_NOTE_PARTICLES = BUILDER
                .comment("Spawn note particles when playing")
                .define("enableNoteParticles", true);

        ENABLE_MULTIPLAYER_SYNC = BUILDER
                .comment("Sync piano playing in multiplayer")
                .define("enableMultiplayerSync", true);

        BUILDER.pop().push("customization");

        ALLOW_CUSTOM_NAMES = BUILDER
                .comment("Allow custom piano names")
                .define("allowCustomNames", true);

        MAX_NAME_LENGTH = BUILDER
                .comment("Maximum custom name length")
                .defineInRange("maxNameLength", 32, 4, 64);

        // Returns the builder to the top level before build(), closing the "customization"
        // section.
        BUILDER.pop();
        SPEC = BUILDER.build();
    }
}
