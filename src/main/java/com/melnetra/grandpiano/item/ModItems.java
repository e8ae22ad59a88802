/*
 * Declares the mod's items and its creative tab through two DeferredRegisters. Each RegistryObject
 * holds only a supplier until its register is attached to an event bus and registration runs;
 * after that, .get() returns the instance. Suppliers look up blocks and other items lazily, so
 * nothing is resolved at class load.
 */
package com.melnetra.grandpiano.item;

import com.melnetra.grandpiano.block.ModBlocks;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Registry for all item instances in the Grand Piano mod.
 */
public class ModItems {

    /**
     * Both registers use the "grandpianomod" namespace, so names resolve to ids such as
     * grandpianomod:grand_piano.
     */
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "grandpianomod");

    /**
     * Separate register for the creative tab. Its icon and entries are given as lambdas, so the
     * item lookups inside them run only when the tab uses them.
     */
    public static final DeferredRegister<CreativeModeTab> CREATIVE_TABS =
            DeferredRegister.create(Registries.f_279569_, "grandpianomod");

    // Block items
    public static final RegistryObject<Item> GRAND_PIANO_ITEM = ITEMS.register("grand_piano",
            () -> new BlockItem(ModBlocks.GRAND_PIANO.get(),
                    new Item.Properties().m_41487_(1)));

    /**
     * ModBlocks.PIANO_BENCH.get() runs inside the supplier, which works because Forge registers
     * blocks before items. The value passed to m_41487_ is 4 here, while the grand piano passes 1.
     */
    public static final RegistryObject<Item> PIANO_BENCH_ITEM = ITEMS.register("piano_bench",
            () -> new BlockItem(ModBlocks.PIANO_BENCH.get(),
                    new Item.Properties().m_41487_(4)));

    // Utility items
    public static final RegistryObject<Item> SHEET_MUSIC = ITEMS.register("sheet_music",
            () -> new SheetMusicItem(new Item.Properties().m_41487_(1)));

    /**
     * A plain Item with no behaviour of its own. Stored performances exist only on SHEET_MUSIC,
     * whose class reads and writes them.
     */
    public static final RegistryObject<Item> BLANK_SHEET_MUSIC = ITEMS.register("blank_sheet_music",
            () -> new Item(new Item.Properties().m_41487_(16)));

    public static final RegistryObject<Item> METRONOME = ITEMS.register("metronome",
            () -> new MetronomeItem(new Item.Properties().m_41487_(1)));

    public static final RegistryObject<Item> TUNING_FORK = ITEMS.register("tuning_fork",
            () -> new TuningForkItem(new Item.Properties().m_41487_(1)));

    public static final RegistryObject<Item> PIANO_HAMMER = ITEMS.register("piano_hammer",
            () -> new Item(new Item.Properties().m_41487_(16)));

    /**
     * Passes 64 to m_41487_, the largest value among these items. The piano string recipe yields 4
     * per craft.
     */
    public static final RegistryObject<Item> PIANO_STRING = ITEMS.register("piano_string",
            () -> new Item(new Item.Properties().m_41487_(64)));

    // Creative tab
    public static final RegistryObject<CreativeModeTab> PIANO_TAB = CREATIVE_TABS.register("grand_piano_tab",
            () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("itemGroup.grandpianomod.grand_piano_tab"))
                    .m_257737_(() -> new ItemStack(GRAND_PIANO_ITEM.get()))
                    .m_257501_((params, output) -> {
                        // Entries appear in the tab in this order. An item registered above but
                        // not added here would be missing from the tab.
                        output.m_246326_(GRAND_PIANO_ITEM.get());
                        output.m_246326_(PIANO_BENCH_ITEM.get());
                        output.m_246326_(SHEET_MUSIC.get());
                        output.m_246326_(BLANK_SHEET_MUSIC.get());
                        output.m_246326_(METRONOME.get());
                        output.m_246326_(TUNING_FORK.get());
                        output.m_246326_(PIANO_HAMMER.get());
                        output.m_246326_(PIANO_STRING.get());
                    })
                    .m_257652_());
}
