package com.melnetra.grandpiano;

import com.melnetra.grandpiano.blockentity.GrandPianoBlockEntity;
import com.melnetra.grandpiano.item.ModItems;

import java.nio.file.Path;

import com.melnetra.grandpiano.client.gui.PianoPlayScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.fml.ModLoader;

/** The stand-in host as the tests use it: the mod loaded once, and a new single-player world for each test. */
public final class Host {
    public static final Path GAME_DIR = Path.of("target/test-run");
    /** Where the tests place the piano: the player stands just south of it, looking north. */
    public static final BlockPos PIANO = new BlockPos(0, 64, 0);

    private Host() {
    }

    public static Minecraft start() throws Exception {
        ModLoader.load(GrandPianoMod.class, GAME_DIR);
        Minecraft minecraft = Minecraft.m_91087_();
        minecraft.startSinglePlayer("Player");
        minecraft.serverPlayer.setPos(0.5, 64, 1.5);
        minecraft.f_91074_.setPos(0.5, 64, 1.5);
        return minecraft;
    }

    /** The server player right-clicks the block at pos holding the stack, sneaking or not. */
    public static InteractionResult use(ServerPlayer player, BlockPos pos, ItemStack held, boolean sneaking) {
        player.setItemInHand(InteractionHand.MAIN_HAND, held);
        player.setShiftKeyDown(sneaking);
        return player.gameMode.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(pos, Direction.UP));
    }

    /** A world with a grand piano placed at PIANO, facing south; returns the server's block entity. */
    public static GrandPianoBlockEntity placePiano(Minecraft minecraft) {
        use(minecraft.serverPlayer, PIANO, new ItemStack(ModItems.GRAND_PIANO_ITEM.get()), false);
        return (GrandPianoBlockEntity) minecraft.serverLevel.m_7702_(PIANO);
    }

    /** Right-clicks the piano with an empty hand; returns the screen the client shows. */
    public static PianoPlayScreen openScreen(Minecraft minecraft) {
        use(minecraft.serverPlayer, PIANO, ItemStack.f_41583_, false);
        return (PianoPlayScreen) minecraft.screen;
    }

    /** The screen's widget whose label is the text. */
    public static AbstractWidget widget(Minecraft minecraft, String label) {
        return minecraft.screen.children().stream().map(AbstractWidget.class::cast)
                .filter(w -> w.getMessage().getString().equals(label)).findFirst()
                .orElseThrow(() -> new AssertionError("no widget " + label));
    }

    /** A left click in the middle of the labelled widget, as the mouse does it. */
    public static void click(Minecraft minecraft, String label) {
        AbstractWidget w = widget(minecraft, label);
        minecraft.mouseClick(w.getX() + w.getWidth() / 2.0, w.getY() + w.getHeight() / 2.0);
        minecraft.mouseRelease(w.getX() + w.getWidth() / 2.0, w.getY() + w.getHeight() / 2.0);
    }
}
