// Stand-in of Minecraft's Nameable, for running the Grand Piano mod here (Minecraft can't be had).
package net.minecraft.world;

import net.minecraft.network.chat.Component;

public interface Nameable {
    Component m_7755_();
}
