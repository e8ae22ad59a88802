// Stand-in of Minecraft's ChatFormatting, for running the Grand Piano mod here (Minecraft can't be had).
package net.minecraft;

public enum ChatFormatting {
    /**
     * Colours only, without Minecraft's format codes, colour values or style entries such as BOLD
     * and RESET.
     */
    BLACK, DARK_BLUE, DARK_GREEN, DARK_AQUA, DARK_RED, DARK_PURPLE, GOLD, GRAY, DARK_GRAY, BLUE, GREEN, AQUA, RED,
    LIGHT_PURPLE, YELLOW, WHITE
}
