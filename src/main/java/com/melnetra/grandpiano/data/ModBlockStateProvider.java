/*
 * Provides block states and block models for the "grandpianomod" namespace. Its registration hook
 * is empty, so it adds no block states or models of its own.
 */
package com.melnetra.grandpiano.data;

import net.minecraft.data.PackOutput;
import net.minecraftforge.client.model.generators.BlockStateProvider;
import net.minecraftforge.common.data.ExistingFileHelper;

/**
 * Data generation for block states and block models.
 */
public class ModBlockStateProvider extends BlockStateProvider {

    public ModBlockStateProvider(PackOutput output, ExistingFileHelper exFileHelper) {
        super(output, "grandpianomod", exFileHelper);
    }

    @Override
    protected void registerStatesAndModels() {
    }
}
