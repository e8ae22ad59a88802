// Stand-in of Minecraft's GuiGraphics, for running the Grand Piano mod here (Minecraft can't be had).
package net.minecraft.client.gui;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

/** Paints fills and text into an image, blending colours by their alpha. */
public class GuiGraphics {
    public record DrawnText(String text, int x, int y, int color) {}

    private final Graphics2D graphics;
    /** Every text drawn, in order. */
    public final List<DrawnText> texts = new ArrayList<>();

    public GuiGraphics(BufferedImage image) {
        this.graphics = image.createGraphics();
        graphics.setComposite(AlphaComposite.SrcOver);
        graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int argb) {
        graphics.setColor(new Color(argb, true));
        graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    /** Draws the text with its top-left corner at x, y; returns where the next text would start. */
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        int argb = (color & 0xFC000000) == 0 ? color | 0xFF000000 : color;
        graphics.setFont(font.awtFont);
        if (shadow) {
            graphics.setColor(new Color((argb & 0xFCFCFC) >> 2 | argb & 0xFF000000, true));
            graphics.drawString(text, x + 1, y + 1 + font.metrics.getAscent());
        }
        graphics.setColor(new Color(argb, true));
        graphics.drawString(text, x, y + font.metrics.getAscent());
        texts.add(new DrawnText(text, x, y, argb));
        return x + font.m_92895_(text) + (shadow ? 1 : 0);
    }

    public void m_280137_(Font font, String text, int x, int y, int color) {
        m_280056_(font, text, x - font.m_92895_(text) / 2, y, color, true);
    }
}
