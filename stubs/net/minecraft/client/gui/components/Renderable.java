// Stand-in of Minecraft's Renderable, for running the Grand Piano mod here (Minecraft can't be had).
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;

public interface Renderable {
    void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick);
}
