// Stand-in of Minecraft's Registry, for running the Grand Piano mod here (Minecraft can't be had).
package net.minecraft.core;

/** Only a type here: the registries themselves are Forge's (net.minecraftforge.registries.ForgeRegistry). */
public interface Registry<T> {
}
