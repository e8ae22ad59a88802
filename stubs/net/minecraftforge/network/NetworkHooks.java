// Stand-in of Forge's NetworkHooks, for running the Grand Piano mod here (Forge can't be had).
package net.minecraftforge.network;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;

/**
 * Container ids here come from one global counter, not the player's own counter as in Forge.
 */
public class NetworkHooks {
    private static int nextContainerId = 1;

    /** The server menu, the position written as extra data, then the client menu and its screen. */
    public static void openScreen(ServerPlayer player, MenuProvider provider, BlockPos pos) {
        int id = nextContainerId++;
        AbstractContainerMenu menu = provider.m_7208_(id, player.getInventory(), player);
        if (menu == null) return;
        player.containerMenu = menu;
        FriendlyByteBuf extraData = new FriendlyByteBuf(Unpooled.buffer());
        extraData.m_130064_(pos);

        Minecraft minecraft = Minecraft.m_91087_();
        // No packet is sent, unlike Forge; only a matching local player gets the screen.
        if (minecraft.f_91074_ == null || !minecraft.f_91074_.m_20148_().equals(player.m_20148_())) return;
        AbstractContainerMenu clientMenu = menu.getType().create(id, minecraft.f_91074_.getInventory(), extraData);
        minecraft.f_91074_.containerMenu = clientMenu;
        minecraft.setScreen(MenuScreens.create(clientMenu, minecraft.f_91074_.getInventory(), provider.m_5446_()));
    }
}
