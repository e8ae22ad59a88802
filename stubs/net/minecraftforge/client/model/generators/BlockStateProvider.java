// Stand-in of Forge's BlockStateProvider, for running the Grand Piano mod here (Forge can't be had).
package net.minecraftforge.client.model.generators;

import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraftforge.common.data.ExistingFileHelper;

/** Runs registerStatesAndModels; a provider that registers no block state writes no file. */
public abstract class BlockStateProvider implements DataProvider {
    public BlockStateProvider(PackOutput output, String modid, ExistingFileHelper existingFileHelper) {
    }

    protected abstract void registerStatesAndModels();

    @Override
    public void run() {
        // Nothing is written here, unlike Forge, which saves a blockstate file per registered
        // block.
        registerStatesAndModels();
    }
}
