// Stand-in of Minecraft's Mth, for running the Grand Piano mod here (Minecraft can't be had).
package net.minecraft.util;

public class Mth {
    public static float m_14179_(float delta, float start, float end) {
        return start + delta * (end - start);
    }
}
