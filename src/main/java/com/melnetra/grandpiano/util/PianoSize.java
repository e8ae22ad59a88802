/*
 * Defines the piano models, each with a label, a scale factor (FULL is 1.0) and a key count of 61,
 * 76 or 88.
 */
package com.melnetra.grandpiano.util;

public enum PianoSize {
    BABY("Baby Grand", 0.7f, 61),
    MEDIUM("Medium Grand", 0.85f, 76),
    FULL("Full Grand", 1.0f, 88),
    CONCERT("Concert Grand", 1.2f, 88),
    UPRIGHT("Upright Piano", 0.6f, 88);

    private final String displayName;
    private final float scale;
    private final int keyCount;

    PianoSize(String displayName, float scale, int keyCount) {
        this.displayName = displayName;
        this.scale = scale;
        this.keyCount = keyCount;
    }

    public String getDisplayName() { return displayName; }
    public float getScale() { return scale; }
    public int getKeyCount() { return keyCount; }

    /**
     * Out-of-range ordinals map to FULL, not to the first constant, BABY.
     */
    public static PianoSize fromOrdinal(int ordinal) {
        PianoSize[] values = values();
        if (ordinal < 0 || ordinal >= values.length) return FULL;
        return values[ordinal];
    }
}
