package com.melnetra.grandpiano;

import com.melnetra.grandpiano.blockentity.GrandPianoBlockEntity;
import com.melnetra.grandpiano.item.ModItems;

import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.IntStream;

import com.melnetra.grandpiano.client.gui.PianoPlayScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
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
    /**
     * Loading writes the config under this directory. ModLoadingTest reads
     * grandpianomod-common.toml from here.
     */
    public static final Path GAME_DIR = Path.of("target/test-run");
    /** Where the tests place the piano: the player stands just south of it, looking north. */
    public static final BlockPos PIANO = new BlockPos(0, 64, 0);
    /** Where the screen draws its keyboard at the host's window size: white keys 14 wide from x 173, y 233 to 297. */
    public static final int KEYS_X = 173;
    /**
     * 290 lies inside the keys' 233 to 297 band.
     */
    public static final int WHITE_KEYS_Y = 290;

    private Host() {
    }

    /**
     * Each call loads the mod and starts a new world. Both players are placed one block south of
     * PIANO, which makes placed pianos face south.
     */
    public static Minecraft start() throws Exception {
        ModLoader.load(GrandPianoMod.class, GAME_DIR);
        Minecraft minecraft = Minecraft.m_91087_();
        minecraft.startSinglePlayer("Player");
        minecraft.serverPlayer.setPos(0.5, 64, 1.5);
        minecraft.f_91074_.setPos(0.5, 64, 1.5);
        return minecraft;
    }

    /** A second player joins the server and stands by the piano, beside the local player. */
    public static ServerPlayer friend(Minecraft minecraft) {
        ServerPlayer friend = minecraft.joinPlayer("Friend");
        friend.setPos(1.5, 64, 1.5);
        return friend;
    }

    /** The server player right-clicks the block at pos holding the stack, sneaking or not. */
    public static InteractionResult use(ServerPlayer player, BlockPos pos, ItemStack held, boolean sneaking) {
        player.setItemInHand(InteractionHand.MAIN_HAND, held);
        // Sneaking is set on every call, so a sneaking use does not carry over into the next one.
        player.setShiftKeyDown(sneaking);
        return player.gameMode.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(pos, Direction.UP));
    }

    /** A world with a grand piano placed at PIANO, facing south; returns the server's block entity. */
    public static GrandPianoBlockEntity placePiano(Minecraft minecraft) {
        // The piano is placed by clicking PIANO itself, so its master part ends up at PIANO.
        use(minecraft.serverPlayer, PIANO, new ItemStack(ModItems.GRAND_PIANO_ITEM.get()), false);
        return (GrandPianoBlockEntity) minecraft.serverLevel.m_7702_(PIANO);
    }

    /** Right-clicks the piano with an empty hand; returns the screen the client shows. */
    public static PianoPlayScreen openScreen(Minecraft minecraft) {
        use(minecraft.serverPlayer, PIANO, ItemStack.f_41583_, false);
        // A null screen casts to null. A screen of another kind throws ClassCastException.
        return (PianoPlayScreen) minecraft.screen;
    }

    /** The screen's widgets whose label is the text, in the order the screen added them. */
    public static List<AbstractWidget> widgets(Minecraft minecraft, String label) {
        // Every child is cast to AbstractWidget. A child that is not a widget throws here.
        List<AbstractWidget> found = minecraft.screen.children().stream().map(AbstractWidget.class::cast)
                .filter(w -> w.getMessage().getString().equals(label)).toList();
        // An empty result fails at once, so widget() never calls get(-1).
        if (found.isEmpty()) throw new AssertionError("no widget " + label);
        return found;
    }

    public static AbstractWidget widget(Minecraft minecraft, String label) {
        List<AbstractWidget> found = widgets(minecraft, label);
        // When several widgets share a label, the one added last is used.
        return found.get(found.size() - 1);
    }

    /** A left click in the middle of the (last) labelled widget, as the mouse does it. */
    public static void click(Minecraft minecraft, String label) {
        click(minecraft, widget(minecraft, label));
    }

    public static void click(Minecraft minecraft, AbstractWidget w) {
        // The click lands at the half-pixel centre. For example, x 100 and width 20 give 110.0.
        // The press and the release happen at the same point, as one click.
        minecraft.mouseClick(w.getX() + w.getWidth() / 2.0, w.getY() + w.getHeight() / 2.0);
        minecraft.mouseRelease(w.getX() + w.getWidth() / 2.0, w.getY() + w.getHeight() / 2.0);
    }

    /** The keys the piano holds down, lowest first. */
    public static List<Integer> litKeys(GrandPianoBlockEntity piano) {
        return IntStream.range(0, 88).filter(k -> piano.getActiveKeys()[k]).boxed().toList();
    }

    /** What the open screen draws: its texts, with the picture. */
    public static GuiGraphics render(Minecraft minecraft, BufferedImage picture) {
        // The mouse is given as (0, 0), away from the keyboard.
        return minecraft.renderScreen(picture, 0, 0);
    }

    public static List<String> drawnTexts(Minecraft minecraft) {
        // The picture is only needed as a drawing target; just the texts are kept.
        BufferedImage picture = new BufferedImage(Minecraft.GUI_WIDTH, Minecraft.GUI_HEIGHT, BufferedImage.TYPE_INT_ARGB);
        return render(minecraft, picture).texts.stream().map(GuiGraphics.DrawnText::text).toList();
    }
}
