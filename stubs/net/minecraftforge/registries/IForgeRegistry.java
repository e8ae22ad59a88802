// Stand-in of Forge's IForgeRegistry, for running the Grand Piano mod here (Forge can't be had).
package net.minecraftforge.registries;

import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<T> {
    ResourceKey<Registry<T>> getRegistryKey();

    T getValue(ResourceLocation id);

    ResourceLocation getKey(T value);

    Set<ResourceLocation> getKeys();
}
