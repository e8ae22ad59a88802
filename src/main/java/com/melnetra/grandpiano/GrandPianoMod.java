/*
 * Bootstraps the mod. The constructor hands each deferred register to the mod event bus, so
 * blocks, items, block entities, sounds, recipe serializers, menus and creative tabs are created
 * when that bus fires. It then loads the common config and hooks two lifecycle listeners. Common
 * setup queues the network registration, and data generation adds the model and recipe providers.
 */
package com.melnetra.grandpiano;

import com.melnetra.grandpiano.block.ModBlocks;
import com.melnetra.grandpiano.blockentity.ModBlockEntities;
import com.melnetra.grandpiano.client.gui.ModMenuTypes;
import com.melnetra.grandpiano.client.sound.ModSounds;
import com.melnetra.grandpiano.data.ModBlockStateProvider;
import com.melnetra.grandpiano.data.ModItemModelProvider;
import com.melnetra.grandpiano.data.ModRecipeProvider;
import com.melnetra.grandpiano.item.ModItems;
import com.melnetra.grandpiano.network.ModNetwork;
import com.melnetra.grandpiano.recipe.ModRecipeSerializers;

import net.minecraft.data.DataGenerator;
import net.minecraft.data.PackOutput;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraftforge.data.event.GatherDataEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(GrandPianoMod.MOD_ID)
public class GrandPianoMod {

    public static final String MOD_ID = "grandpianomod";
    /**
     * LogManager.getLogger() with no argument names the logger after the calling class,
     * GrandPianoMod.
     */
    public static final Logger LOGGER = LogManager.getLogger();

    public GrandPianoMod() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();

        ModBlocks.BLOCKS.register(modBus);

        ModItems.ITEMS.register(modBus);

        ModBlockEntities.BLOCK_ENTITIES.register(modBus);

        ModSounds.SOUND_EVENTS.register(modBus);

        ModRecipeSerializers.SERIALIZERS.register(modBus);

        ModMenuTypes.MENUS.register(modBus);

        ModItems.CREATIVE_TABS.register(modBus);
        modBus.addListener(this::commonSetup);
        modBus.addListener(this::gatherData);

        // The mod's own config class shares the simple name ModConfig with Forge's enum, so it is
        // fully qualified here. Its SPEC is loaded from grandpianomod-common.toml as a common
        // config.
        ModLoadingContext.get().registerConfig(
                ModConfig.Type.COMMON,
                com.melnetra.grandpiano.config.ModConfig.SPEC,
                "grandpianomod-common.toml"
        );


        // Subscribes any @SubscribeEvent instance methods of this object to game-wide events,
        // separately from the two mod-bus listeners added above.
        MinecraftForge.EVENT_BUS.register(this);
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        // enqueueWork runs the network registration on the main thread after the parallel setup
        // phase, so it does not race other mods' setup work.
        event.enqueueWork(ModNetwork::register);
        LOGGER.info("Grand Piano Mod initialized — Northwind Works");
    }

    private void gatherData(GatherDataEvent event) {
        DataGenerator generator = event.getGenerator();
        PackOutput output = event.getPackOutput();
        ExistingFileHelper fileHelper = event.getExistingFileHelper();
        // Block-state and item-model providers run only when client assets are requested, and the
        // recipe provider only when server data is requested.
        generator.addProvider(event.includeClient(), new ModBlockStateProvider(output, fileHelper));
        generator.addProvider(event.includeClient(), new ModItemModelProvider(output, fileHelper));
        generator.addProvider(event.includeServer(), new ModRecipeProvider(output));
    }
}
