// Stand-in of Minecraft's RecipeSerializer, for running the Grand Piano mod here (Minecraft can't be had).
package net.minecraft.world.item.crafting;

/**
 * Declares none of Minecraft's read and write methods.
 */
public interface RecipeSerializer<T> {
}
