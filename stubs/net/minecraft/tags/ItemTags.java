// Stand-in of Minecraft's ItemTags, for running the Grand Piano mod here (Minecraft can't be had).
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class ItemTags {
    public static final TagKey<Item> f_13168_ = TagKey.create(Registries.ITEM, new ResourceLocation("planks"));
    public static final TagKey<Item> f_13175_ = TagKey.create(Registries.ITEM, new ResourceLocation("wooden_slabs"));
}
