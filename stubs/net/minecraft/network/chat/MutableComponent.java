// Stand-in of Minecraft's MutableComponent, for running the Grand Piano mod here (Minecraft can't be had).
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String text;
    private final String translationKey;
    private final List<ChatFormatting> style = new ArrayList<>();

    MutableComponent(String text, String translationKey) {
        this.text = text;
        this.translationKey = translationKey;
    }

    public MutableComponent m_130940_(ChatFormatting format) {
        style.add(format);
        return this;
    }

    public List<ChatFormatting> getStyle() { return style; }

    /** A translatable text reads as its translation in the loaded language, or as its key. */
    @Override
    public String getString() {
        return text != null ? text : Language.getInstance().getOrDefault(translationKey);
    }

    @Override public String toString() { return getString(); }
}
