/*
 * Loads the mod into the folder run, then either writes generated resources (first argument
 * "data") or plays through one single-player session, printing what each step leaves behind. The
 * steps share one server player, one piano position and, through mc, both the server level
 * (serverLevel) and the client level (f_91073_), so their order matters. The piano is placed
 * first, the tuning fork, empty-hand click, paint packets and renderer all act on that same piano,
 * and the closing removal of its far corner needs it still standing and crimson.
 */
package example;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.IntStream;

import javax.imageio.ImageIO;

import com.melnetra.grandpiano.GrandPianoMod;
import com.melnetra.grandpiano.blockentity.GrandPianoBlockEntity;
import com.melnetra.grandpiano.blockentity.ModBlockEntities;
import com.melnetra.grandpiano.client.sound.ModSounds;
import com.melnetra.grandpiano.item.ModItems;
import com.melnetra.grandpiano.network.ModNetwork;
import com.melnetra.grandpiano.network.PianoActionPacket;
import com.melnetra.grandpiano.util.PianoColor;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import org.lwjgl.glfw.GLFW;

/**
 * The host's part, on the stand-in of Minecraft and Forge in stubs/: loads the mod, starts a single-player world
 * and plays the piano as a player would. With the argument "data" it runs data generation instead.
 */
public class GrandPianoExample {

    /**
     * With "data" as the first argument the method returns right after data generation, so no
     * world is started; any other argument, or none, runs the whole session.
     */
    public static void main(String[] args) throws Exception {
        ModLoader.load(GrandPianoMod.class, Path.of("run"));
        if (args.length > 0 && args[0].equals("data")) {
            ModLoader.gatherData(Path.of("src/generated/resources"));
            System.out.println("Data generation wrote src/generated/resources");
            return;
        }
        // Each call lists only identifiers in the mod's namespace, so entries of other namespaces
        // in the same registries are left out of both the count and the list.
        print("Blocks", ForgeRegistries.BLOCKS);
        print("Items", ForgeRegistries.ITEMS);
        print("Block entity types", ForgeRegistries.BLOCK_ENTITY_TYPES);
        print("Sounds", ForgeRegistries.SOUND_EVENTS);
        print("Menus", ForgeRegistries.MENU_TYPES);
        // Only the path is printed here; the file is not read.
        System.out.println("Config: " + Path.of("run/config/grandpianomod-common.toml"));

        // Server and client players are put at the same spot, just south of pianoPos, so both
        // sides see the player standing beside the piano.
        Minecraft mc = Minecraft.m_91087_();
        mc.startSinglePlayer("Player");
        ServerPlayer player = mc.serverPlayer;
        player.setPos(0.5, 64, 1.5);
        mc.f_91074_.setPos(0.5, 64, 1.5);
        BlockPos pianoPos = new BlockPos(0, 64, 0);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.GRAND_PIANO_ITEM.get()));
        player.gameMode.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(pianoPos, Direction.UP));
        // dx from -1 to 1 and dz from -3 to 0 cover the 3 by 4 footprint, twelve positions, that
        // the tests expect for a piano facing south with its master at pianoPos.
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -3; dz <= 0; dz++) {
                BlockPos pos = pianoPos.m_7918_(dx, 0, dz);
                System.out.println("Part at " + pos + ": " + mc.serverLevel.m_8055_(pos));
            }
        }
        System.out.println("Block entity at the master part: " + mc.serverLevel.m_7702_(pianoPos));
        // The client copy is kept apart from the server's block entity so later steps can show
        // what the server has sent to the client.
        GrandPianoBlockEntity clientPiano = (GrandPianoBlockEntity) mc.f_91073_.m_7702_(pianoPos);

        // Right-click it with a tuning fork: the next tuning reaches the client at once
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.TUNING_FORK.get()));
        player.gameMode.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(pianoPos, Direction.UP));
        System.out.println("Tuning on the client after the tuning fork: " + clientPiano.getTuning().getDisplayName());

        // Right-click the piano with an empty hand, play C, D and E on the keyboard, then click one drawn key
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        player.gameMode.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(pianoPos, Direction.UP));
        System.out.println("Screen: " + mc.screen.getClass().getSimpleName());
        // Keys are pressed through the client but read from the server's block entity, so each
        // printed list shows only what reached the server.
        GrandPianoBlockEntity piano = (GrandPianoBlockEntity) mc.serverLevel.m_7702_(pianoPos);
        for (int key : new int[] {GLFW.GLFW_KEY_Z, GLFW.GLFW_KEY_X, GLFW.GLFW_KEY_C}) {
            mc.keyPress(key);
            List<Integer> lit = litKeys(piano);
            System.out.println("Lit on the server: " + lit + " " + lit.stream().map(ModSounds::getNoteName).toList());
            // The key is released only after the lit keys are read; releasing it first would print
            // the list without it.
            mc.keyRelease(key);
        }
        // x 180 lies 7 pixels into the first 14-wide white key, which the tests place at x 173,
        // and y 290 is the white-key row they use.
        mc.mouseClick(180, 290);
        System.out.println("Lit on the server after a click on the keyboard: " + litKeys(piano));
        BufferedImage picture = new BufferedImage(Minecraft.GUI_WIDTH, Minecraft.GUI_HEIGHT, BufferedImage.TYPE_INT_ARGB);
        // The screen is drawn before the mouse is released and at the same point, so the picture
        // is taken while the clicked key is still held.
        mc.renderScreen(picture, 180, 290);
        mc.mouseRelease(180, 290);
        mc.f_91073_.sounds.forEach(s -> System.out.printf("Heard %s at pitch %.3f, volume %.2f%n", s.sound().getLocation(), s.pitch(), s.volume()));
        // The folder is created first because ImageIO does not create a missing parent folder and
        // the write would fail.
        Files.createDirectories(Path.of("target"));
        ImageIO.write(picture, "png", new File("target/piano-screen.png"));
        System.out.println("Screen picture: target/piano-screen.png");

        // A player far from the piano can't paint it; another player beside it paints it crimson,
        // and after the next tick the client draws it once with the mod's renderer
        ServerPlayer far = mc.joinPlayer("Far");
        far.setPos(0.5, 64, 20.5);
        // The colour travels as the enum's ordinal; the printed colour shows whether the server
        // took the request from a player 20 blocks away.
        ModNetwork.CHANNEL.sendToServerAs(far, new PianoActionPacket(pianoPos, PianoActionPacket.Action.SET_COLOR, PianoColor.GOLD.ordinal()));
        System.out.println("Colour after a player 20 blocks away painted it gold: " + piano.getPianoColor().getDisplayName());
        ServerPlayer friend = mc.joinPlayer("Friend");
        friend.setPos(1.5, 64, 1.5);
        ModNetwork.CHANNEL.sendToServerAs(friend, new PianoActionPacket(pianoPos, PianoActionPacket.Action.SET_COLOR, PianoColor.CRIMSON.ordinal()));
        mc.tick();
        BufferBuilder buffer = new BufferBuilder();
        // The buffer source returns the same builder for every render type, so every vertex drawn
        // lands in one list.
        BlockEntityRenderers.create(ModBlockEntities.GRAND_PIANO.get()).m_6922_(clientPiano, 0, new PoseStack(), type -> buffer, 0xF000F0, 0);
        float[] rgb = clientPiano.getPianoColor().getRgb();
        // Vertices are counted by exact float equality with the piano colour's RGB, so only
        // vertices drawn in that colour are counted.
        System.out.println("Drawn: " + buffer.vertices.size() + " vertices, " + buffer.vertices.stream()
                .filter(v -> v.r() == rgb[0] && v.g() == rgb[1] && v.b() == rgb[2]).count() + " of them in " + clientPiano.getPianoColor().getDisplayName());

        // A piano bench placed and broken in survival drops itself
        BlockPos benchPos = new BlockPos(0, 64, 3);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.PIANO_BENCH_ITEM.get()));
        player.gameMode.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(benchPos, Direction.UP));
        player.gameMode.destroyBlock(benchPos);
        // Every entity in the level is cast to ItemEntity, which holds while the only entities
        // present are the bench's drops.
        mc.serverLevel.entities.forEach(e -> System.out.println("Dropped by the bench: " + ((ItemEntity) e).getItem()));

        // A command clears the piano's far corner: the whole piano goes and drops itself, still crimson
        mc.serverLevel.entities.clear();
        // (1, 0, -3) from the master is the far corner of the footprint, and it is removed by the
        // level itself rather than by a player.
        mc.serverLevel.m_7731_(pianoPos.m_7918_(1, 0, -3), Blocks.f_50016_.m_49966_(), 3);
        mc.serverLevel.entities.forEach(e -> System.out.println("Dropped by the piano: " + ((ItemEntity) e).getItem()
                + " " + ((ItemEntity) e).getItem().m_41783_()));
    }

    /**
     * Index 0 to 87 covers the 88 keys; the result lists the held ones in ascending order.
     */
    private static List<Integer> litKeys(GrandPianoBlockEntity piano) {
        return IntStream.range(0, 88).filter(k -> piano.getActiveKeys()[k]).boxed().toList();
    }

    private static void print(String what, IForgeRegistry<?> registry) {
        var ids = registry.getKeys().stream().filter(id -> id.getNamespace().equals(GrandPianoMod.MOD_ID)).toList();
        System.out.println(what + " (" + ids.size() + "): " + ids);
    }
}
