// Stand-in of Minecraft's Items, for running the Grand Piano mod here (Minecraft can't be had).
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.ForgeRegistries;

/** The vanilla items the mod's recipes name, registered under their ids. */
public class Items {
    public static final Item AIR = register("air", 64);
    public static final Item f_41870_ = register("white_wool", 64);
    public static final Item f_42398_ = register("stick", 64);
    public static final Item f_42401_ = register("string", 64);
    public static final Item f_42402_ = register("feather", 64);
    public static final Item f_42416_ = register("iron_ingot", 64);
    public static final Item f_42451_ = register("redstone", 64);
    public static final Item f_42454_ = register("leather", 64);
    public static final Item f_42516_ = register("paper", 64);
    public static final Item f_42532_ = register("ink_sac", 64);
    public static final Item f_42749_ = register("iron_nugget", 64);

    private static Item register(String name, int maxStackSize) {
        Item item = new Item(new Item.Properties().m_41487_(maxStackSize));
        ((ForgeRegistry<Item>) ForgeRegistries.ITEMS).register(new ResourceLocation(name), item);
        return item;
    }
}
