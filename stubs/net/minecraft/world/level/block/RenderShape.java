// Stand-in of Minecraft's RenderShape, for running the Grand Piano mod here (Minecraft can't be had).
package net.minecraft.world.level.block;

public enum RenderShape {
    INVISIBLE, MODEL, ENTITYBLOCK_ANIMATED
}
