// Stand-in of Minecraft's Blocks, for running the Grand Piano mod here (Minecraft can't be had).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class Blocks {
    public static final Block f_50016_ = new Block(BlockBehaviour.Properties.m_284310_().replaceable());
}
