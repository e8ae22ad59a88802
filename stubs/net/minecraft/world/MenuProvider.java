// Stand-in of Minecraft's MenuProvider, for running the Grand Piano mod here (Minecraft can't be had).
package net.minecraft.world;

import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.MenuConstructor;

public interface MenuProvider extends MenuConstructor {
    Component m_5446_();
}
