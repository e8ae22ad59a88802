/*
 * Defines the bench as a block whose behaviour comes entirely from the properties it is given.
 */
package com.melnetra.grandpiano.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Piano bench: a plain block.
 */
public class PianoBenchBlock extends Block {

    public PianoBenchBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
