// Stand-in of Minecraft's TooltipFlag, for running the Grand Piano mod here (Minecraft can't be had).
package net.minecraft.world.item;

public interface TooltipFlag {
    TooltipFlag NORMAL = () -> false;

    boolean isAdvanced();
}
