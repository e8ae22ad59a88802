// Stand-in of Minecraft's EditBox, for running the Grand Piano mod here (Minecraft can't be had).
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void m_94199_(int maxLength) {
        this.maxLength = maxLength;
        if (value.length() > maxLength) setValueAndRespond(value.substring(0, maxLength));
    }

    public void m_94144_(String text) {
        setValueAndRespond(text.length() > maxLength ? text.substring(0, maxLength) : text);
    }

    public void m_94151_(Consumer<String> responder) { this.responder = responder; }

    private void setValueAndRespond(String text) {
        this.value = text;
        if (responder != null) responder.accept(text);
    }

    @Override
    public boolean m_5534_(char c, int modifiers) {
        // Typing always appends at the end here; Minecraft inserts at its cursor, replacing any
        // selection.
        if (!visible || !m_93696_() || c < ' ' || c == 127 || value.length() >= maxLength) return false;
        setValueAndRespond(value + c);
        return true;
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Only backspace is handled, dropping the last character; Minecraft also handles cursor
        // keys, delete and clipboard shortcuts.
        if (!visible || !m_93696_() || keyCode != GLFW.GLFW_KEY_BACKSPACE) return false;
        if (!value.isEmpty()) setValueAndRespond(value.substring(0, value.length() - 1));
        return true;
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        return visible && isMouseOver(mouseX, mouseY);
    }

    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY) {
        graphics.m_280509_(x - 1, y - 1, x + width + 1, y + height + 1, m_93696_() ? 0xFFFFFFFF : 0xFFA0A0A0);
        graphics.m_280509_(x, y, x + width, y + height, 0xFF000000);
        graphics.m_280056_(font, value, x + 4, y + (height - 8) / 2, 0xFFE0E0E0, true);
    }
}
