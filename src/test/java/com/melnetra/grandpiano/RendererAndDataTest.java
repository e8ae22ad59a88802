/*
 * Checks what the piano's renderer draws and the files the mod's data generation writes. place()
 * has the server player face a direction and use the piano item at a position, then returns the
 * client's block entity there. draw() runs the block entity renderer into a single BufferBuilder,
 * and body() keeps the vertices whose colour equals the piano colour's RGB, so min and max over an
 * axis measure the drawn body. The other tests cover settings sent by other players, the lid state
 * on each block, particles spawned while rendering, and the JSON written by ModLoader.gatherData.
 */
package com.melnetra.grandpiano;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melnetra.grandpiano.block.GrandPianoBlock;
import com.melnetra.grandpiano.blockentity.GrandPianoBlockEntity;
import com.melnetra.grandpiano.blockentity.ModBlockEntities;
import com.melnetra.grandpiano.item.ModItems;
import com.melnetra.grandpiano.network.ModNetwork;
import com.melnetra.grandpiano.network.PianoActionPacket;
import com.melnetra.grandpiano.util.PianoColor;
import com.melnetra.grandpiano.util.PianoSize;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.function.ToDoubleFunction;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModLoader;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RendererAndDataTest {
    private Minecraft mc;

    @BeforeEach
    void start() throws Exception {
        mc = Host.start();
    }

    /** The piano the client holds at pos, placed by the player looking in the direction given. */
    private GrandPianoBlockEntity place(BlockPos pos, Direction looking) {
        // Placing while looking SOUTH gives a piano whose body reaches toward +Z, as the first
        // test checks.
        mc.serverPlayer.setDirection(looking);
        Host.use(mc.serverPlayer, pos, new ItemStack(ModItems.GRAND_PIANO_ITEM.get()), false);
        return (GrandPianoBlockEntity) mc.f_91073_.m_7702_(pos);
    }

    private static List<BufferBuilder.Vertex> draw(GrandPianoBlockEntity piano) {
        BufferBuilder buffer = new BufferBuilder();
        // Every render type the renderer asks for is given the same buffer, so the vertices of all
        // parts collect in one list.
        BlockEntityRenderers.create(ModBlockEntities.GRAND_PIANO.get()).m_6922_(piano, 0, new PoseStack(), type -> buffer, 0xF000F0, 0);
        return buffer.vertices;
    }

    /** The vertices drawn in the piano's own colour: rim, legs, desk, lid. */
    private static List<BufferBuilder.Vertex> body(GrandPianoBlockEntity piano) {
        float[] rgb = piano.getPianoColor().getRgb();
        // Colours are compared exactly, so only vertices drawn in the piano colour's own RGB are
        // kept.
        return draw(piano).stream().filter(v -> v.r() == rgb[0] && v.g() == rgb[1] && v.b() == rgb[2]).toList();
    }

    private static double max(List<BufferBuilder.Vertex> vertices, ToDoubleFunction<BufferBuilder.Vertex> axis) {
        // An empty vertex list throws from orElseThrow rather than giving a value.
        return vertices.stream().mapToDouble(axis).max().orElseThrow();
    }

    private static double min(List<BufferBuilder.Vertex> vertices, ToDoubleFunction<BufferBuilder.Vertex> axis) {
        return vertices.stream().mapToDouble(axis).min().orElseThrow();
    }

    @Test
    void thePianoIsDrawnInItsColourTurnedToItsFacing() {
        // Placed looking SOUTH, the piano faces north and its body reaches past z 3.5; the
        // placements at x 20, 40 and 60 check each remaining facing along its own axis.
        GrandPianoBlockEntity north = place(new BlockPos(0, 64, 0), Direction.SOUTH);
        List<BufferBuilder.Vertex> black = body(north);
        // More than 100 vertices carry the default colour, and the next step shows the same number
        // drawn once the colour is CRIMSON.
        assertTrue(black.size() > 100);
        north.setPianoColor(PianoColor.CRIMSON);
        assertEquals(black.size(), body(north).size(), "the same parts in the other colour");

        assertTrue(max(black, BufferBuilder.Vertex::z) > 3.5, "tail toward +Z facing north");
        assertTrue(min(body(place(new BlockPos(20, 64, 0), Direction.NORTH)), BufferBuilder.Vertex::z) < -2.5, "toward -Z facing south");
        assertTrue(min(body(place(new BlockPos(40, 64, 0), Direction.WEST)), BufferBuilder.Vertex::x) < -2.5, "toward -X facing east");
        assertTrue(max(body(place(new BlockPos(60, 64, 0), Direction.EAST)), BufferBuilder.Vertex::x) > 3.5, "toward +X facing west");
    }

    @Test
    void theLidFollowsThePianosLidAndTheSizeScalesThePiano() {
        GrandPianoBlockEntity piano = place(Host.PIANO, Direction.NORTH);
        // The body's highest vertex is above 2.5 while the lid is raised and below 1.5 once the
        // Lid button closes it.
        assertTrue(max(body(piano), BufferBuilder.Vertex::y) > 2.5, "lid raised");
        Host.openScreen(mc);
        Host.click(mc, "Lid: Open");
        assertTrue(max(body(piano), BufferBuilder.Vertex::y) < 1.5, "lid flat");

        // A BABY piano's body spans 0.7 of a FULL piano's extent along both X and Z.
        piano.setPianoSize(PianoSize.FULL);
        List<BufferBuilder.Vertex> full = body(piano);
        piano.setPianoSize(PianoSize.BABY);
        List<BufferBuilder.Vertex> baby = body(piano);
        assertEquals(0.7, (max(baby, BufferBuilder.Vertex::x) - min(baby, BufferBuilder.Vertex::x))
                / (max(full, BufferBuilder.Vertex::x) - min(full, BufferBuilder.Vertex::x)), 1e-4);
        assertEquals(0.7, (max(baby, BufferBuilder.Vertex::z) - min(baby, BufferBuilder.Vertex::z))
                / (max(full, BufferBuilder.Vertex::z) - min(full, BufferBuilder.Vertex::z)), 1e-4);
    }

    @Test
    void aSecondPlayersColourSizeAndNameReachTheLocalClientAfterTheNextTick() {
        GrandPianoBlockEntity piano = place(Host.PIANO, Direction.NORTH);
        List<BufferBuilder.Vertex> full = body(piano);
        // The player at (0.5, 64, 9.5) is out of reach, so its colour packet changes nothing, even
        // after a tick.
        ServerPlayer far = mc.joinPlayer("Far");
        far.setPos(0.5, 64, 9.5);
        ModNetwork.CHANNEL.sendToServerAs(far, new PianoActionPacket(Host.PIANO, PianoActionPacket.Action.SET_COLOR, PianoColor.GOLD.ordinal()));
        mc.tick();
        assertEquals(PianoColor.BLACK, piano.getPianoColor(), "a player out of reach changes nothing");
        ServerPlayer friend = Host.friend(mc);
        // Host.friend's three packets for colour, size and name all apply, and they reach the
        // client's block entity after one tick, seen as a crimson body 0.7 as wide.
        ModNetwork.CHANNEL.sendToServerAs(friend, new PianoActionPacket(Host.PIANO, PianoActionPacket.Action.SET_COLOR, PianoColor.CRIMSON.ordinal()));
        ModNetwork.CHANNEL.sendToServerAs(friend, new PianoActionPacket(Host.PIANO, PianoActionPacket.Action.SET_SIZE, PianoSize.BABY.ordinal()));
        ModNetwork.CHANNEL.sendToServerAs(friend, new PianoActionPacket(Host.PIANO, PianoActionPacket.Action.SET_NAME, "Salon"));
        mc.tick();

        assertEquals("Salon", piano.getCustomName());
        List<BufferBuilder.Vertex> crimson = body(piano);
        assertEquals(PianoColor.CRIMSON, piano.getPianoColor());
        assertEquals(full.size(), crimson.size(), "the whole body in crimson");
        assertEquals(0.7, (max(crimson, BufferBuilder.Vertex::x) - min(crimson, BufferBuilder.Vertex::x))
                / (max(full, BufferBuilder.Vertex::x) - min(full, BufferBuilder.Vertex::x)), 1e-4);
    }

    @Test
    void theLidButtonAndShiftRightClickAgreeOnEveryPartAndTheDrawnLid() {
        GrandPianoBlockEntity piano = place(Host.PIANO, Direction.NORTH);
        GrandPianoBlockEntity server = (GrandPianoBlockEntity) mc.serverLevel.m_7702_(Host.PIANO);
        Host.openScreen(mc);
        // The button closes the lid first, so the shift-uses in the loop open it and then close it
        // again.
        Host.click(mc, "Lid: Open");
        mc.tick();
        assertTrue(!server.isLidOpen() && max(body(piano), BufferBuilder.Vertex::y) < 1.5);
        for (boolean open : new boolean[] {true, false}) {
            Host.use(mc.serverPlayer, Host.PIANO, ItemStack.f_41583_, true);
            assertEquals(open, server.isLidOpen());
            assertEquals(open, piano.isLidOpen());
            assertEquals(open, max(body(piano), BufferBuilder.Vertex::y) > 2.5);
            // The piano covers x -1 to 1 and z 0 to -3 from Host.PIANO, 12 blocks in all, and each
            // block's LID_OPEN state must match the lid.
            for (int x = -1; x <= 1; x++) {
                for (int z = 0; z < 4; z++) {
                    assertEquals(open, mc.f_91073_.m_8055_(Host.PIANO.m_7918_(x, 0, -z)).m_61143_(GrandPianoBlock.LID_OPEN));
                }
            }
        }
    }

    @Test
    void eachPressedKeyGetsOneParticleOfTheChosenStyle() {
        GrandPianoBlockEntity piano = place(Host.PIANO, Direction.NORTH);
        // A render with no key pressed spawns no particle.
        draw(piano);
        assertTrue(mc.f_91073_.particles.isEmpty());

        piano.pressKey(40, 0.8f);
        piano.pressKey(52, 0.8f);
        var types = List.of(ParticleTypes.f_123758_, ParticleTypes.f_123809_, ParticleTypes.f_123745_, ParticleTypes.f_123810_, ParticleTypes.f_276452_);
        // For each of the five styles, one render spawns one particle per pressed key, two here,
        // all of the type listed at that style's index.
        for (int style = 0; style < 5; style++) {
            mc.f_91073_.particles.clear();
            piano.setParticleStyle(style);
            draw(piano);
            assertEquals(2, mc.f_91073_.particles.size());
            for (var particle : mc.f_91073_.particles) assertEquals(types.get(style), particle.type());
        }
        // The particles for keys 40 and 52 have different x values.
        assertNotEquals(mc.f_91073_.particles.get(0).x(), mc.f_91073_.particles.get(1).x(), "each over its own key");
    }

    @Test
    void dataGenerationWritesTheRecipesAndItemModels(@TempDir Path out) throws Exception {
        // gatherData writes into the temporary directory, so the committed files are only read and
        // never replaced.
        ModLoader.gatherData(out);

        List<Path> written;
        try (Stream<Path> files = Files.walk(out)) {
            written = files.filter(Files::isRegularFile).map(out::relativize).sorted().toList();
        }
        // Exactly 14 files must be written, and the message lists them when the count differs.
        assertEquals(14, written.size(), written.toString());
        for (Path file : written) {
            // Each written file must have the same text as the file at the same path under
            // src/generated/resources.
            assertEquals(Files.readString(Path.of("src/generated/resources").resolve(file)), Files.readString(out.resolve(file)),
                    "the committed generated file is current: " + file);
        }

        JsonObject piano = json(out, "data/grandpianomod/recipes/grand_piano.json");
        // The grand piano recipe puts strings across the top and sides, a hammer in the middle,
        // and any planks as the two legs.
        assertEquals("[\"SSS\",\"SHS\",\"W W\"]", piano.get("pattern").toString());
        assertEquals("{\"S\":{\"item\":\"grandpianomod:piano_string\"},\"H\":{\"item\":\"grandpianomod:piano_hammer\"},\"W\":{\"tag\":\"minecraft:planks\"}}",
                piano.get("key").toString());
        assertEquals("[{\"item\":\"grandpianomod:blank_sheet_music\"},{\"item\":\"minecraft:feather\"}]",
                json(out, "data/grandpianomod/recipes/sheet_music.json").get("ingredients").toString());
        // The recipes yield 4 blank sheets, 2 hammers and 4 strings per craft.
        for (var count : Map.of("blank_sheet_music", 4, "piano_hammer", 2, "piano_string", 4).entrySet()) {
            assertEquals(count.getValue(), json(out, "data/grandpianomod/recipes/" + count.getKey() + ".json")
                    .getAsJsonObject("result").get("count").getAsInt());
        }
        // The tuning fork's item model is a flat generated item that uses the tuning_fork texture.
        assertEquals("{\"parent\":\"minecraft:item/generated\",\"textures\":{\"layer0\":\"grandpianomod:item/tuning_fork\"}}",
                json(out, "assets/grandpianomod/models/item/tuning_fork.json").toString());
    }

    private static JsonObject json(Path root, String file) throws Exception {
        // Reads and parses the file under root; a missing file, or JSON that is not an object,
        // throws.
        return JsonParser.parseString(Files.readString(root.resolve(file))).getAsJsonObject();
    }
}
