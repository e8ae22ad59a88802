/*
 * Declares the deferred registry for the piano menu type under the grandpianomod namespace;
 * PIANO_MENU.get() only works after MENUS has been registered with the mod event bus.
 */
package com.melnetra.grandpiano.client.gui;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModMenuTypes {
    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(ForgeRegistries.MENU_TYPES, "grandpianomod");

    /**
     * IForgeMenuType.create picks the PianoMenu constructor that takes a FriendlyByteBuf, so the
     * client rebuilds the menu from the data sent when it opens.
     */
    public static final RegistryObject<MenuType<PianoMenu>> PIANO_MENU =
            MENUS.register("piano_menu", () ->
                    IForgeMenuType.create(PianoMenu::new));
}
