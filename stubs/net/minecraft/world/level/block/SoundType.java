// Stand-in of Minecraft's SoundType, for running the Grand Piano mod here (Minecraft can't be had).
package net.minecraft.world.level.block;

public class SoundType {
    public static final SoundType f_56736_ = new SoundType();
}
