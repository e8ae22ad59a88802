// Stand-in of Minecraft's GuiEventListener, for running the Grand Piano mod here (Minecraft can't be had).
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {
    default boolean m_7933_(int keyCode, int scanCode, int modifiers) { return false; }

    default boolean m_7920_(int keyCode, int scanCode, int modifiers) { return false; }

    default boolean m_5534_(char codePoint, int modifiers) { return false; }

    default boolean m_6375_(double mouseX, double mouseY, int button) { return false; }

    default boolean m_6348_(double mouseX, double mouseY, int button) { return false; }

    default boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) { return false; }

    default boolean isMouseOver(double mouseX, double mouseY) { return false; }

    void setFocused(boolean focused);

    boolean m_93696_();
}
