/*
 * Generates flat item models for six items in the "grandpianomod" namespace. Each model inherits
 * from item/generated and uses a single layer0 texture.
 */
package com.melnetra.grandpiano.data;

import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.model.generators.ItemModelProvider;
import net.minecraftforge.common.data.ExistingFileHelper;

/**
 * Data generation for item models and textures.
 */
public class ModItemModelProvider extends ItemModelProvider {

    public ModItemModelProvider(PackOutput output, ExistingFileHelper existingFileHelper) {
        super(output, "grandpianomod", existingFileHelper);
    }

    @Override
    protected void registerModels() {
        simpleItem("sheet_music");
        simpleItem("blank_sheet_music");
        simpleItem("metronome");
        simpleItem("tuning_fork");
        simpleItem("piano_hammer");
        simpleItem("piano_string");
    }

    /**
     * Builds the texture path from the name. For example, "metronome" gets a model named metronome
     * whose layer0 texture is grandpianomod:item/metronome.
     */
    private void simpleItem(String name) {
        withExistingParent(name, new ResourceLocation("item/generated"))
            .texture("layer0", new ResourceLocation("grandpianomod", "item/" + name));
    }
}
