/*
 * Creates a Forge deferred register for recipe serializers in the grandpianomod namespace; entries
 * must be added before it is registered.
 */
package com.melnetra.grandpiano.recipe;

import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

public class ModRecipeSerializers {
    public static final DeferredRegister<RecipeSerializer<?>> SERIALIZERS =
            DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, "grandpianomod");
}
