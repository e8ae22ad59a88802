package com.melnetra.grandpiano;

import com.melnetra.grandpiano.blockentity.GrandPianoBlockEntity;
import com.melnetra.grandpiano.item.ModItems;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;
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
}
