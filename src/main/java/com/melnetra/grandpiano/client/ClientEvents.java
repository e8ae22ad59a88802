/*
 * Hooks client-only setup on the mod event bus: once client setup runs, the piano menu type is
 * paired with the screen that displays it, and the grand piano block entity type is given its
 * renderer. Both methods only read registry objects, so those registries must already be populated
 * when the events fire.
 */
package com.melnetra.grandpiano.client;

import com.melnetra.grandpiano.blockentity.ModBlockEntities;
import com.melnetra.grandpiano.client.gui.ModMenuTypes;
import com.melnetra.grandpiano.client.gui.PianoMenu;
import com.melnetra.grandpiano.client.gui.PianoPlayScreen;
import com.melnetra.grandpiano.client.renderer.GrandPianoRenderer;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(modid = "grandpianomod", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientEvents {

    @SubscribeEvent
    public static void clientSetup(FMLClientSetupEvent event) {
        // enqueueWork defers the pairing to the main thread, because setup events may run in
        // parallel with other mods' setup.
        event.enqueueWork(() -> {
            // The lambda receives the client-side PianoMenu built by the ModMenuTypes factory and
            // wraps it in a PianoPlayScreen with the same inventory and title.
            MenuScreens.m_96206_(
                    ModMenuTypes.PIANO_MENU.get(),
                    (PianoMenu menu, Inventory playerInventory, Component title) ->
                            new PianoPlayScreen(menu, playerInventory, title)
            );
        });
    }

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // GrandPianoRenderer::new serves as the provider, so a renderer is constructed from the
        // context Forge passes in for this block entity type.
        event.registerBlockEntityRenderer(
                ModBlockEntities.GRAND_PIANO.get(),
                GrandPianoRenderer::new
        );
    }
}
