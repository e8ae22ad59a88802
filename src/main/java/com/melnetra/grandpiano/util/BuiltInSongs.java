/*
 * Builds a fixed set of playable tunes as RecordedPerformance objects. getSong picks a tune by
 * index. Each create method hands a table of {key, velocity, duration} rows to buildSong, which
 * lays the notes end to end as paired press and release events on a running tick clock. Keys count
 * from A0 = 0, velocities use a 0–127 scale, and every tune plays one note at a time with no
 * chords.
 */
package com.melnetra.grandpiano.util;

/**
 * Pre-composed built-in songs.
 * Each song is a series of note events (keyIndex, velocity, durationTicks).
 */
public class BuiltInSongs {
    // Key indices: C4 (MIDDLE_C) = 39 in a standard 88-key piano (A0 = 0)

    public static final String[] SONG_NAMES = {
        "Twinkle Twinkle",
        "Fur Elise (Opening)",
        "Chopsticks",
        "Happy Birthday",
        "Ode to Joy",
        "Canon in D (Theme)",
        "Moonlight Sonata (Theme)",
        "Mary Had a Little Lamb"
    };

    /**
     * Cases 0–7 follow the order of SONG_NAMES, so a name's array position is its index here. Any
     * other index, negative ones included, yields Twinkle Twinkle. A new performance is built on
     * every call, so changing one result does not affect later calls.
     */
    public static RecordedPerformance getSong(int index) {
        return switch (index) {
            case 0 -> createTwinkleTwinkle();
            case 1 -> createFurElise();
            case 2 -> createChopsticks();
            case 3 -> createHappyBirthday();
            case 4 -> createOdeToJoy();
            case 5 -> createCanonInD();
            case 6 -> createMoonlightSonata();
            case 7 -> createMaryHadALittleLamb();
            default -> createTwinkleTwinkle();
        };
    }

    /**
     * Turns rows of {keyIndex, velocity 0–127, duration in ticks} into note events in row order.
     * The composer is always Built-in, and tempo keeps the RecordedPerformance default of 120.
     */
    private static RecordedPerformance buildSong(String title, int[][] notes) {
        RecordedPerformance perf = new RecordedPerformance();
        perf.setTitle(title);
        perf.setComposer("Built-in");

        // Start tick of the current note. It only grows, so events are added in non-decreasing
        // tick order, which getDurationTicks relies on when it reads the last event.
        long tick = 0;
        for (int[] note : notes) {
            int key = note[0];
            // Scales the 0–127 velocity to 0–1: for example, 80 becomes 80 / 127 ≈ 0.63, and 127
            // becomes exactly 1.0.
            float vel = note[1] / 127.0f;
            int duration = note[2]; // in ticks

            perf.addEvent(new RecordedPerformance.NoteEvent(key, vel, tick, true));
            // The release comes two ticks before the slot ends, leaving a gap that separates
            // repeated keys. A 10-tick note pressed at 0 releases at 8, and the next press is at
            // 10. Every table duration is at least 5, so each release lands after its press.
            perf.addEvent(new RecordedPerformance.NoteEvent(key, 0.0f, tick + duration - 2, false));
            // The next note starts a full duration later, not at the release, so getDurationTicks
            // reports the summed durations minus 2.
            tick += duration;
        }
        return perf;
    }

    // Key indices for 88-key (starting from A0): C4=39, D4=41, E4=43, F4=44, G4=46, A4=48, B4=50, C5=51
    private static RecordedPerformance createTwinkleTwinkle() {
        // Twinkle Twinkle Little Star: C C G G A A G - F F E E D D C
        return buildSong("Twinkle Twinkle Little Star", new int[][]{
            {39, 80, 10}, {39, 80, 10}, {46, 80, 10}, {46, 80, 10},
            {48, 80, 10}, {48, 80, 10}, {46, 80, 20},
            {44, 80, 10}, {44, 80, 10}, {43, 80, 10}, {43, 80, 10},
            {41, 80, 10}, {41, 80, 10}, {39, 80, 20},
            {46, 80, 10}, {46, 80, 10}, {44, 80, 10}, {44, 80, 10},
            {43, 80, 10}, {43, 80, 10}, {41, 80, 20},
            {46, 80, 10}, {46, 80, 10}, {44, 80, 10}, {44, 80, 10},
            {43, 80, 10}, {43, 80, 10}, {41, 80, 20},
            {39, 80, 10}, {39, 80, 10}, {46, 80, 10}, {46, 80, 10},
            {48, 80, 10}, {48, 80, 10}, {46, 80, 20},
            {44, 80, 10}, {44, 80, 10}, {43, 80, 10}, {43, 80, 10},
            {41, 80, 10}, {41, 80, 10}, {39, 80, 20},
        });
    }

    /**
     * Velocity-90 rows carry the main line, and interleaved groups of 60-velocity rows (about
     * 0.47) sound softer between phrases.
     */
    private static RecordedPerformance createFurElise() {
        // Für Elise (very simplified opening theme)
        return buildSong("Für Elise", new int[][]{
            {52, 90, 8}, {51, 90, 8}, {52, 90, 8}, {51, 90, 8},
            {52, 90, 8}, {47, 90, 8}, {50, 90, 8}, {48, 90, 8},
            {45, 90, 16},
            {33, 60, 8}, {37, 60, 8}, {45, 60, 8},
            {47, 90, 16},
            {37, 60, 8}, {40, 60, 8}, {47, 60, 8},
            {48, 90, 16},
            {37, 60, 8}, {52, 90, 8}, {51, 90, 8}, {52, 90, 8},
            {51, 90, 8}, {52, 90, 8}, {47, 90, 8}, {50, 90, 8},
            {48, 90, 8}, {45, 90, 16},
        });
    }

    private static RecordedPerformance createChopsticks() {
        // Chopsticks (simple repeating)
        return buildSong("Chopsticks", new int[][]{
            {44, 70, 6}, {43, 70, 6}, {44, 70, 6}, {43, 70, 6},
            {44, 70, 6}, {43, 70, 6}, {44, 70, 6}, {43, 70, 6},
            {44, 70, 6}, {43, 70, 6}, {44, 70, 6}, {43, 70, 6},
            {41, 70, 12}, {44, 70, 12},
            {43, 70, 6}, {41, 70, 6}, {43, 70, 6}, {41, 70, 6},
            {43, 70, 6}, {41, 70, 6}, {43, 70, 6}, {41, 70, 6},
            {39, 70, 12}, {43, 70, 12},
        });
    }

    private static RecordedPerformance createHappyBirthday() {
        // Happy Birthday
        return buildSong("Happy Birthday", new int[][]{
            {39, 80, 6}, {39, 80, 6}, {41, 80, 12}, {39, 80, 12},
            {44, 80, 12}, {43, 80, 24},
            {39, 80, 6}, {39, 80, 6}, {41, 80, 12}, {39, 80, 12},
            {46, 80, 12}, {44, 80, 24},
            {39, 80, 6}, {39, 80, 6}, {51, 80, 12}, {48, 80, 12},
            {44, 80, 12}, {43, 80, 12}, {41, 80, 24},
            {50, 80, 6}, {50, 80, 6}, {48, 80, 12}, {44, 80, 12},
            {46, 80, 12}, {44, 80, 24},
        });
    }

    /**
     * The 15 + 5 pairs fill two 10-tick slots, so each phrase stays on the same 10-tick grid as
     * the rest.
     */
    private static RecordedPerformance createOdeToJoy() {
        // Beethoven's Ode to Joy (chorus)
        return buildSong("Ode to Joy", new int[][]{
            {43, 85, 10}, {43, 85, 10}, {44, 85, 10}, {46, 85, 10},
            {46, 85, 10}, {44, 85, 10}, {43, 85, 10}, {41, 85, 10},
            {39, 85, 10}, {39, 85, 10}, {41, 85, 10}, {43, 85, 10},
            {43, 85, 15}, {41, 85, 5}, {41, 85, 20},
            {43, 85, 10}, {43, 85, 10}, {44, 85, 10}, {46, 85, 10},
            {46, 85, 10}, {44, 85, 10}, {43, 85, 10}, {41, 85, 10},
            {39, 85, 10}, {39, 85, 10}, {41, 85, 10}, {43, 85, 10},
            {41, 85, 15}, {39, 85, 5}, {39, 85, 20},
        });
    }

    /**
     * Sixteen 12-tick notes give a 192-tick song whose last release is at tick 190. The second
     * eight rows repeat the first eight keys at velocity 80 instead of 75.
     */
    private static RecordedPerformance createCanonInD() {
        // Canon in D - simplified bass line theme
        return buildSong("Canon in D (Theme)", new int[][]{
            {50, 75, 12}, {48, 75, 12}, {46, 75, 12}, {44, 75, 12},
            {43, 75, 12}, {41, 75, 12}, {43, 75, 12}, {44, 75, 12},
            {50, 80, 12}, {48, 80, 12}, {46, 80, 12}, {44, 80, 12},
            {43, 80, 12}, {41, 80, 12}, {43, 80, 12}, {44, 80, 12},
        });
    }

    /**
     * Velocity 50 (≈0.39) is the softest of the built-in tables; its 24 notes of 6 ticks each span
     * 144 ticks.
     */
    private static RecordedPerformance createMoonlightSonata() {
        // Moonlight Sonata opening arpeggiated figure (quiet)
        return buildSong("Moonlight Sonata", new int[][]{
            {40, 50, 6}, {44, 50, 6}, {47, 50, 6},
            {40, 50, 6}, {44, 50, 6}, {47, 50, 6},
            {40, 50, 6}, {44, 50, 6}, {47, 50, 6},
            {40, 50, 6}, {44, 50, 6}, {47, 50, 6},
            {40, 50, 6}, {44, 50, 6}, {47, 50, 6},
            {40, 50, 6}, {43, 50, 6}, {47, 50, 6},
            {40, 50, 6}, {43, 50, 6}, {47, 50, 6},
            {40, 50, 6}, {43, 50, 6}, {47, 50, 6},
        });
    }

    private static RecordedPerformance createMaryHadALittleLamb() {
        // Mary Had a Little Lamb
        return buildSong("Mary Had a Little Lamb", new int[][]{
            {43, 80, 10}, {41, 80, 10}, {39, 80, 10}, {41, 80, 10},
            {43, 80, 10}, {43, 80, 10}, {43, 80, 20},
            {41, 80, 10}, {41, 80, 10}, {41, 80, 20},
            {43, 80, 10}, {46, 80, 10}, {46, 80, 20},
            {43, 80, 10}, {41, 80, 10}, {39, 80, 10}, {41, 80, 10},
            {43, 80, 10}, {43, 80, 10}, {43, 80, 10}, {43, 80, 10},
            {41, 80, 10}, {41, 80, 10}, {43, 80, 10}, {41, 80, 10},
            {39, 80, 20},
        });
    }
}
