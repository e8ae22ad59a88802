// Stand-in of Minecraft's MutableComponent, for running the Grand Piano mod here (Minecraft can't be had).
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String text;
    private final String translationKey;

    MutableComponent(String text, String translationKey) {
        this.text = text;
        this.translationKey = translationKey;
    }

    /** The host shows text without its style. */
    public MutableComponent m_130940_(ChatFormatting format) {
        return this;
    }

    /** A translatable text reads as its translation in the loaded language, or as its key. */
    @Override
    public String getString() {
        return text != null ? text : Language.getInstance().getOrDefault(translationKey);
    }

    @Override public String toString() { return getString(); }
}
