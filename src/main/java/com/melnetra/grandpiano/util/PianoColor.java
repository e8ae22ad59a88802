/*
 * Lists the selectable piano finishes, each with a display label and a packed 0xRRGGBB colour, and
 * converts that colour to 0–1 float channels. Only CUSTOM reads the mutable customHex; every other
 * constant returns its fixed default.
 */
package com.melnetra.grandpiano.util;

public enum PianoColor {
    BLACK("Black", 0x1A1A1A),
    WHITE("White", 0xF5F5F5),
    MAHOGANY("Mahogany", 0x4E1609),
    WALNUT("Walnut", 0x5C3317),
    CHERRY("Cherry", 0x7B2D26),
    EBONY("Ebony", 0x0D0D0D),
    ROSEWOOD("Rosewood", 0x65000B),
    OAK("Oak", 0xC19A6B),
    MAPLE("Maple", 0xE8D4A2),
    IVORY("Ivory", 0xFFFFF0),
    ROYAL_BLUE("Royal Blue", 0x002366),
    EMERALD("Emerald", 0x046307),
    CRIMSON("Crimson", 0x8B0000),
    GOLD("Gold", 0xD4AF37),
    SILVER("Silver", 0xC0C0C0),
    PEARL("Pearl", 0xEAE0C8),
    MIDNIGHT("Midnight Purple", 0x2E0854),
    OCEAN("Ocean Teal", 0x008080),
    SUNSET("Sunset Orange", 0xFD5E53),
    CUSTOM("Custom", 0x000000);

    private final String displayName;
    private final int defaultHex;
    /**
     * This is held on the enum constant itself, so a value set on CUSTOM is seen by every user of
     * CUSTOM until it is set again.
     */
    private int customHex;

    PianoColor(String displayName, int defaultHex) {
        this.displayName = displayName;
        this.defaultHex = defaultHex;
        this.customHex = defaultHex;
    }

    public String getDisplayName() { return displayName; }

    public int getHex() {
        return this == CUSTOM ? customHex : defaultHex;
    }

    public int getDefaultHex() { return defaultHex; }

    /**
     * For example, OAK 0xC19A6B shifts down to 0xC1 = 193, and 193 / 255 ≈ 0.757.
     */
    public float getRed() { return ((getHex() >> 16) & 0xFF) / 255.0f; }
    public float getGreen() { return ((getHex() >> 8) & 0xFF) / 255.0f; }
    public float getBlue() { return (getHex() & 0xFF) / 255.0f; }

    /** Returns an RGB float array with components in the range 0.0 - 1.0 */
    public float[] getRgb() {
        return new float[] { getRed(), getGreen(), getBlue() };
    }

    /**
     * Any constant accepts this value, but only CUSTOM's getHex ever returns it.
     */
    public void setCustomHex(int hex) { this.customHex = hex; }

    public static PianoColor fromOrdinal(int ordinal) {
        PianoColor[] values = values();
        // Out-of-range ordinals, such as ones read from stored data, fall back to BLACK instead of
        // throwing.
        if (ordinal < 0 || ordinal >= values.length) return BLACK;
        return values[ordinal];
    }
}
