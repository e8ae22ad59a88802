// Stand-in of Minecraft's Font, for running the Grand Piano mod here (Minecraft can't be had).
package net.minecraft.client.gui;

import java.awt.FontMetrics;
import java.awt.image.BufferedImage;

/** Measures and draws text with one small AWT font. */
public class Font {
    final java.awt.Font awtFont = new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 9);
    final FontMetrics metrics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics().getFontMetrics(awtFont);

    public int m_92895_(String text) {
        // Widths come from an AWT font, not Minecraft's glyph widths.
        return metrics.stringWidth(text);
    }
}
