package com.melnetra.grandpiano.util;

/**
 * Tunings are looked up by ordinal, so declaration order must stay stable.
 */
public enum TuningSystem {
    EQUAL_TEMPERAMENT("Equal Temperament", "Standard modern tuning"),
    JUST_INTONATION("Just Intonation", "Pure harmonic ratios"),
    PYTHAGOREAN("Pythagorean", "Based on perfect fifths"),
    MEANTONE("Meantone", "Renaissance era tuning"),
    WELL_TEMPERAMENT("Well Temperament", "Bach-era tuning"),
    KIRNBERGER_III("Kirnberger III", "Historical temperament"),
    WERCKMEISTER_III("Werckmeister III", "Baroque tuning");

    private final String displayName;
    private final String description;

    TuningSystem(String displayName, String description) {
        this.displayName = displayName;
        this.description = description;
    }

    public String getDisplayName() { return displayName; }
    public String getDescription() { return description; }

    /**
     * Returns the pitch multiplier for a key in this tuning system.
     * Returns a multiplier to adjust the equal-temperament frequency.
     */
    public float getPitchMultiplier(int keyIndex) {
        // Equal temperament is the base - no adjustment
        if (this == EQUAL_TEMPERAMENT) return 1.0f;

        // Get the note within the octave (0 = C, 1 = C#, ... 11 = B)
        int noteInOctave = (((keyIndex + 9) % 12) + 12) % 12;

        // Frequency ratios from the octave root for each tuning system
        // These approximate the actual ratios used in historical tuning
        double[] ratios = switch (this) {
            // Each table holds 12 ratios above C, indexed by noteInOctave. Index 0 is always 1.0,
            // so C keeps its equal-temperament pitch and only the other notes in the octave move.
            // The +9 shift maps key 0 to index 9 and key 39 to 0. The extra +12 keeps negative
            // keys in 0-11, so -10 gives 11.
            case JUST_INTONATION -> new double[] {
                // Pure perfect fifths and major thirds
                1.0,                    // C
                16.0/15.0,             // C# (diatonic semitone)
                9.0/8.0,               // D
                6.0/5.0,               // D# (minor third)
                5.0/4.0,               // E (major third)
                4.0/3.0,               // F
                45.0/32.0,             // F# (tritone)
                3.0/2.0,               // G (perfect fifth)
                8.0/5.0,               // G# (minor sixth)
                5.0/3.0,               // A (major sixth)
                9.0/5.0,               // A# (minor seventh)
                15.0/8.0,              // B (major seventh)
            };
            // Ratios come from stacked perfect fifths (3/2) folded into one octave. For example, D
            // = (3/2)^2 / 2 = 9/8.
            case PYTHAGOREAN -> new double[] {
                1.0,                          // C
                256.0/243.0,                 // C# (Pythagorean limma)
                9.0/8.0,                     // D
                32.0/27.0,                   // D#
                81.0/64.0,                   // E
                4.0/3.0,                     // F
                729.0/512.0,                 // F# (Pythagorean tritone)
                3.0/2.0,                     // G
                128.0/81.0,                  // G# (Pythagorean minor sixth)
                27.0/16.0,                   // A
                16.0/9.0,                    // A# (Pythagorean minor seventh)
                243.0/128.0,                 // B (Pythagorean major seventh)
            };
            // These are decimal approximations, except E, which stays exactly 5/4.
            case MEANTONE -> new double[] {
                1.0,                    // C
                1.0449,                // C#
                1.118,                 // D
                1.1963,                // D#
                5.0/4.0,              // E (pure major third, meantone)
                1.3375,               // F
                1.3975,               // F#
                1.4953,               // G
                1.5625,               // G#
                1.6719,               // A
                1.7889,               // A#
                1.8692,               // B
            };
            case WELL_TEMPERAMENT -> new double[] {
                1.0,                    // C
                1.0596,                // C#
                1.1201,               // D
                1.1892,               // D#
                1.2528,               // E
                1.3348,               // F
                1.4110,               // F#
                1.4953,               // G
                1.5811,               // G#
                1.6771,               // A
                1.7818,               // A#
                1.8792,               // B
            };
            case KIRNBERGER_III -> new double[] {
                1.0,                    // C
                1.0534,                // C#
                1.1174,               // D
                1.1852,               // D#
                1.2500,               // E (pure major third)
                1.3333,               // F (pure perfect fourth)
                1.4047,               // F#
                1.4953,               // G
                1.5802,               // G#
                1.6719,               // A
                1.7778,               // A#
                1.8750,               // B
            };
            case WERCKMEISTER_III -> new double[] {
                1.0,                    // C
                1.0535,                // C#
                1.1174,               // D
                1.1852,               // D#
                1.2528,               // E
                1.3333,               // F (pure perfect fourth)
                1.4047,               // F#
                1.4953,               // G
                1.5802,               // G#
                1.6741,               // A
                1.7778,               // A#
                1.8792,               // B
            };
            // Required because EQUAL_TEMPERAMENT has no case above. It never runs, since that
            // constant returns 1.0 earlier.
            default -> new double[] { 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0 };
        };

        // The multiplier relative to equal temperament
        // equal temperament ratio for this note = 2^(n/12)
        double equalRatio = Math.pow(2.0, noteInOctave / 12.0);
        // Dividing by the equal-temperament ratio gives a factor that multiplies an equal-tempered
        // frequency. Just E: 1.25 / 2^(4/12) = 1.25 / 1.2599 ≈ 0.992, slightly flat. Just G: 1.5 /
        // 1.4983 ≈ 1.001, slightly sharp.
        return (float)(ratios[noteInOctave] / equalRatio);
    }

    public static TuningSystem fromOrdinal(int ordinal) {
        TuningSystem[] values = values();
        // Out-of-range ordinals fall back to EQUAL_TEMPERAMENT, which leaves pitch unchanged.
        if (ordinal < 0 || ordinal >= values.length) return EQUAL_TEMPERAMENT;
        return values[ordinal];
    }
}
