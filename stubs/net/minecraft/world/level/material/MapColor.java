// Stand-in of Minecraft's MapColor, for running the Grand Piano mod here (Minecraft can't be had).
package net.minecraft.world.level.material;

public class MapColor {
    public static final MapColor f_283927_ = new MapColor();
}
