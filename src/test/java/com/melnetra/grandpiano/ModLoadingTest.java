/*
 * Loads the mod once and checks everything loading should produce: blocks, items, block entity
 * type, sounds and menu in the registries, the creative tab's contents, icon and title, the
 * network channel's message types, the client screen and renderer, and the common config file
 * written with its defaults. Registry lists are reduced to paths in the mod's namespace before
 * comparison.
 */
package com.melnetra.grandpiano;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melnetra.grandpiano.block.ModBlocks;
import com.melnetra.grandpiano.blockentity.ModBlockEntities;
import com.melnetra.grandpiano.client.gui.ModMenuTypes;
import com.melnetra.grandpiano.client.renderer.GrandPianoRenderer;
import com.melnetra.grandpiano.config.ModConfig;
import com.melnetra.grandpiano.item.ModItems;
import com.melnetra.grandpiano.network.PianoActionPacket;
import com.melnetra.grandpiano.network.PianoKeyPacket;
import com.melnetra.grandpiano.network.PianoSyncPacket;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;

import org.junit.jupiter.api.Test;

class ModLoadingTest {

    /**
     * The namespace is stripped so assertions compare bare paths, and identifiers from any other
     * namespace are dropped.
     */
    private static List<String> ids(IForgeRegistry<?> registry) {
        return registry.getKeys().stream().filter(id -> id.getNamespace().equals("grandpianomod")).map(ResourceLocation::getPath).toList();
    }

    @Test
    void loadingRegistersEverythingAndWritesTheConfig() throws Exception {
        Host.start();

        assertEquals(List.of("grand_piano", "piano_bench"), ids(ForgeRegistries.BLOCKS));
        assertEquals(List.of("grand_piano", "piano_bench", "sheet_music", "blank_sheet_music", "metronome", "tuning_fork",
                "piano_hammer", "piano_string"), ids(ForgeRegistries.ITEMS));
        assertEquals(List.of("grand_piano"), ids(ForgeRegistries.BLOCK_ENTITY_TYPES));
        // The grand piano block's state must be valid for the block entity type, which ties that
        // type to the block.
        assertTrue(ModBlockEntities.GRAND_PIANO.get().isValid(ModBlocks.GRAND_PIANO.get().m_49966_()));
        // Only the number of sounds is checked, not their names.
        assertEquals(16, ids(ForgeRegistries.SOUND_EVENTS).size());
        assertEquals(List.of("piano_menu"), ids(ForgeRegistries.MENU_TYPES));
        // List equality checks both which eight items the tab shows and the order it shows them
        // in.
        assertEquals(List.of(ModItems.GRAND_PIANO_ITEM.get(), ModItems.PIANO_BENCH_ITEM.get(), ModItems.SHEET_MUSIC.get(),
                        ModItems.BLANK_SHEET_MUSIC.get(), ModItems.METRONOME.get(), ModItems.TUNING_FORK.get(),
                        ModItems.PIANO_HAMMER.get(), ModItems.PIANO_STRING.get()),
                ModItems.PIANO_TAB.get().getDisplayItems().stream().map(ItemStack::m_41720_).toList());
        assertEquals("Grand Piano", ModItems.PIANO_TAB.get().getDisplayName().getString());
        assertEquals(ModItems.GRAND_PIANO_ITEM.get(), ModItems.PIANO_TAB.get().getIconItem().m_41720_());

        // The three packet classes must be registered on this channel in exactly this order.
        assertEquals(List.of(PianoKeyPacket.class, PianoActionPacket.class, PianoSyncPacket.class),
                NetworkRegistry.getChannel(new ResourceLocation("grandpianomod", "main")).messageTypes());
        assertTrue(MenuScreens.isRegistered(ModMenuTypes.PIANO_MENU.get()));
        assertInstanceOf(GrandPianoRenderer.class, BlockEntityRenderers.create(ModBlockEntities.GRAND_PIANO.get()));

        // The file is read from Host.GAME_DIR because Host.start loads the mod there, and each
        // expected line is checked as a plain substring of the whole file.
        String toml = Files.readString(Host.GAME_DIR.resolve("config/grandpianomod-common.toml"));
        for (String line : List.of("[general]", "[recording]", "[audio]", "[gameplay]", "[customization]",
                "maxSoundRange = 48", "maxRecordingLength = 12000", "masterVolume = 1.0", "enableReverb = true", "metronomeBPM = 120")) {
            assertTrue(toml.contains(line), line + " in\n" + toml);
        }
        // The value read through the config spec must match the 48 written to the file.
        assertEquals(48, ModConfig.MAX_SOUND_RANGE.get());
    }
}
