// Stand-in of Forge's ForgeRegistries, for running the Grand Piano mod here (Forge can't be had).
package net.minecraftforge.registries;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class ForgeRegistries {
    public static final IForgeRegistry<Block> BLOCKS = ForgeRegistry.named("block");
    public static final IForgeRegistry<Item> ITEMS = ForgeRegistry.byKey(Registries.ITEM);
    public static final IForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = ForgeRegistry.named("block_entity_type");
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = ForgeRegistry.named("sound_event");
    public static final IForgeRegistry<RecipeSerializer<?>> RECIPE_SERIALIZERS = ForgeRegistry.named("recipe_serializer");
    public static final IForgeRegistry<MenuType<?>> MENU_TYPES = ForgeRegistry.named("menu");

    /** The order in which the host fires the registry events. */
    public static List<IForgeRegistry<?>> inLoadingOrder() {
        // Only these seven registries get events here; Forge fires one for every registry.
        return List.of(BLOCKS, ITEMS, BLOCK_ENTITY_TYPES, SOUND_EVENTS, RECIPE_SERIALIZERS, MENU_TYPES,
                ForgeRegistry.byKey(Registries.f_279569_));
    }
}
