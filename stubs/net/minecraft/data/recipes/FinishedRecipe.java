// Stand-in of Minecraft's FinishedRecipe, for running the Grand Piano mod here (Minecraft can't be had).
package net.minecraft.data.recipes;

import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;

public interface FinishedRecipe {
    ResourceLocation getId();

    JsonObject serializeRecipe();
}
