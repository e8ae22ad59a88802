// Stand-in of Minecraft's ItemLike, for running the Grand Piano mod here (Minecraft can't be had).
package net.minecraft.world.level;

import net.minecraft.world.item.Item;

public interface ItemLike {
    Item asItem();
}
