// Stand-in of Minecraft's Clearable, for running the Grand Piano mod here (Minecraft can't be had).
package net.minecraft.world;

public interface Clearable {
    void m_6211_();
}
