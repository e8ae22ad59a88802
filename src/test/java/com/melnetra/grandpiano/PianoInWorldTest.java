/*
 * Runs each test in a new single-player world from Host.start and checks, on the server level and
 * often on the client copy too, how a grand piano is placed, blocked, customised, opened and
 * closed, tuned, broken and dropped, how its metronome and sheet music behave, and that its saved
 * data loads back unchanged. Positions of the twelve parts come from southParts, whose order
 * matches how the PART_X and PART_X properties count, so tests can check parts by index. mc and
 * level are set again before each test, so no test sees another's world.
 */
package com.melnetra.grandpiano;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melnetra.grandpiano.block.GrandPianoBlock;
import com.melnetra.grandpiano.block.ModBlocks;
import com.melnetra.grandpiano.blockentity.GrandPianoBlockEntity;
import com.melnetra.grandpiano.client.sound.ModSounds;
import com.melnetra.grandpiano.item.ModItems;
import com.melnetra.grandpiano.util.PianoColor;
import com.melnetra.grandpiano.util.PianoSize;
import com.melnetra.grandpiano.util.TuningSystem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PianoInWorldTest {
    /**
     * Replaced in start before every test.
     */
    private Minecraft mc;
    private ServerLevel level;

    @BeforeEach
    void start() throws Exception {
        mc = Host.start();
        level = mc.serverLevel;
    }

    /** Facing south, part (x, z) stands at (1 - x, 0, -z) from the master. */
    private static List<BlockPos> southParts() {
        List<BlockPos> parts = new ArrayList<>();
        // x outer and z inner give index i = 4 * x + z, so PART_X is i / 4 and PART_Z is i % 4;
        // for i = 5, x = 1 and z = 1, the part sits at (0, 0, -1) from the master.
        for (int x = 0; x < 3; x++) {
            for (int z = 0; z < 4; z++) parts.add(Host.PIANO.m_7918_(1 - x, 0, -z));
        }
        return parts;
    }

    /**
     * Every entity in the level is cast to ItemEntity, which these tests rely on since only drops
     * appear there.
     */
    private List<ItemStack> drops() {
        return level.entities.stream().map(e -> ((ItemEntity) e).getItem()).toList();
    }

    /**
     * Lines are joined with a newline so a whole tooltip can be compared with one string.
     */
    private static String text(List<Component> lines) {
        return String.join("\n", lines.stream().map(Component::getString).toList());
    }

    @Test
    void placingBuildsTwelvePartsFacingThePlayerAndUsesTheItem() {
        ItemStack item = new ItemStack(ModItems.GRAND_PIANO_ITEM.get());
        Host.use(mc.serverPlayer, Host.PIANO, item, false);

        int i = 0;
        for (BlockPos pos : southParts()) {
            BlockState state = level.m_8055_(pos);
            assertSame(ModBlocks.GRAND_PIANO.get(), state.m_60734_());
            assertEquals(Direction.SOUTH, state.m_61143_(GrandPianoBlock.FACING));
            // PART_X and PART_Z follow the index in southParts, checking that every part knows its
            // place in the footprint.
            assertEquals(i / 4, state.m_61143_(GrandPianoBlock.PART_X));
            assertEquals(i % 4, state.m_61143_(GrandPianoBlock.PART_Z));
            assertEquals(pos.equals(Host.PIANO), level.m_7702_(pos) instanceof GrandPianoBlockEntity, "block entity only at the master");
            // assertSame requires the client to hold the very same state object the server has.
            assertSame(state, mc.f_91073_.m_8055_(pos), "mirrored to the client");
            i++;
        }
        assertTrue(item.m_41619_());

        // The second piano goes at x 10, far from the first one's x -1 to 1, so its footprint
        // overlaps nothing.
        mc.serverPlayer.setCreative(true);
        ItemStack kept = new ItemStack(ModItems.GRAND_PIANO_ITEM.get());
        Host.use(mc.serverPlayer, new BlockPos(10, 64, 0), kept, false);
        assertSame(ModBlocks.GRAND_PIANO.get(), level.m_8055_(new BlockPos(10, 64, 0)).m_60734_());
        assertEquals(1, kept.getCount(), "kept in creative");
    }

    @Test
    void placingIsRefusedWhenAnyPartIsTaken() {
        // One blocked position is the far corner and one a side part, so both depth and width of
        // the footprint are checked.
        for (BlockPos taken : List.of(Host.PIANO.m_7918_(1, 0, -3), Host.PIANO.m_7918_(-1, 0, 0))) {
            Minecraft fresh = mc;
            // Starting single player again gives each round a new world, so the bench set in the
            // first round is gone in the second.
            fresh.startSinglePlayer("Player");
            fresh.serverLevel.m_7731_(taken, ModBlocks.PIANO_BENCH.get().m_49966_(), 3);
            ItemStack item = new ItemStack(ModItems.GRAND_PIANO_ITEM.get());
            Host.use(fresh.serverPlayer, Host.PIANO, item, false);
            // The master position stays Blocks.f_50016_ and the stack keeps its one item, so a
            // refused placement changes nothing.
            assertSame(Blocks.f_50016_, fresh.serverLevel.m_8055_(Host.PIANO).m_60734_());
            assertEquals(1, item.getCount());
        }
    }

    @Test
    void aNamedItemAndAnItemWithPianoDataGiveThePianoTheirCustomization() {
        ItemStack item = new ItemStack(ModItems.GRAND_PIANO_ITEM.get()).setHoverName(Component.m_237113_("Salon"));
        Host.use(mc.serverPlayer, Host.PIANO, item, false);
        GrandPianoBlockEntity named = (GrandPianoBlockEntity) level.m_7702_(Host.PIANO);
        assertEquals("Salon", named.getCustomName());

        // Every customisation value is changed away from its default so each assertion below can
        // tell a restored value from a default one.
        named.setPianoColor(PianoColor.EMERALD);
        named.setPianoSize(PianoSize.BABY);
        named.setTuning(TuningSystem.values()[2]);
        named.setMasterVolume(1.5f);
        named.setTranspose(-3);
        named.setReverbAmount(0.4f);
        named.setChorusAmount(0.2f);
        named.setBrightness(1.3f);
        named.setParticleStyle(4);
        ItemStack carried = new ItemStack(ModItems.GRAND_PIANO_ITEM.get());
        // The carried stack is not renamed, so the "Salon" it brings back must come from the data
        // written here.
        named.saveCustomizationToStack(carried);

        Host.use(mc.serverPlayer, new BlockPos(10, 64, 0), carried, false);
        GrandPianoBlockEntity restored = (GrandPianoBlockEntity) level.m_7702_(new BlockPos(10, 64, 0));
        assertEquals("Salon", restored.getCustomName());
        assertEquals(PianoColor.EMERALD, restored.getPianoColor());
        assertEquals(PianoSize.BABY, restored.getPianoSize());
        assertEquals(TuningSystem.values()[2], restored.getTuning());
        assertEquals(1.5f, restored.getMasterVolume());
        assertEquals(-3, restored.getTranspose());
        assertEquals(0.4f, restored.getReverbAmount());
        assertEquals(0.2f, restored.getChorusAmount());
        assertEquals(1.3f, restored.getBrightness());
        assertEquals(4, restored.getParticleStyle());
        // The client's block entity at the new position must already show the colour without any
        // further tick.
        assertEquals(PianoColor.EMERALD, ((GrandPianoBlockEntity) mc.f_91073_.m_7702_(new BlockPos(10, 64, 0))).getPianoColor(),
                "the client copy is brought up to date");
    }

    @Test
    void shiftRightClickFlipsTheLidOnEveryPart() {
        GrandPianoBlockEntity piano = Host.placePiano(mc);
        assertTrue(piano.isLidOpen());

        // (-1, 0, -3) is the part at x 2, z 3 of southParts, the corner opposite the master, so a
        // sneaking click on any part flips every part.
        Host.use(mc.serverPlayer, Host.PIANO.m_7918_(-1, 0, -3), ItemStack.f_41583_, true);

        for (BlockPos pos : southParts()) assertFalse(level.m_8055_(pos).m_61143_(GrandPianoBlock.LID_OPEN));
        assertFalse(piano.isLidOpen());
        // The second sneaking click, this time on the master, opens the lid again, checked on the
        // client's states.
        Host.use(mc.serverPlayer, Host.PIANO, ItemStack.f_41583_, true);
        for (BlockPos pos : southParts()) assertTrue(mc.f_91073_.m_8055_(pos).m_61143_(GrandPianoBlock.LID_OPEN));
    }

    @Test
    void theTuningForkMovesToTheNextTuningAndRoundAgain() {
        GrandPianoBlockEntity piano = Host.placePiano(mc);
        TuningSystem[] all = TuningSystem.values();
        // On the last click i equals the number of tunings, so i % all.length is 0 and the piano
        // is back at the first tuning it started from.
        for (int i = 1; i <= all.length; i++) {
            // The fork is used on part (0, 0, -2), not the master, so any part passes the use on.
            Host.use(mc.serverPlayer, Host.PIANO.m_7918_(0, 0, -2), new ItemStack(ModItems.TUNING_FORK.get()), false);
            assertEquals(all[i % all.length], piano.getTuning());
        }
        assertTrue(mc.screen == null, "the fork does not open the screen");
    }

    @Test
    void breakingAnyPartInSurvivalRemovesAllAndDropsOnePianoWithItsDataAndTheSlots() {
        GrandPianoBlockEntity piano = Host.placePiano(mc);
        piano.setPianoColor(PianoColor.GOLD);
        // Slots 0 and 2 are filled and slot 1 left empty, so the three drops expected are the
        // piano and the two stacks, with no stack for the empty slot.
        piano.getInventory().set(0, new ItemStack(ModItems.SHEET_MUSIC.get()));
        piano.getInventory().set(2, new ItemStack(ModItems.PIANO_STRING.get(), 5));

        mc.serverPlayer.gameMode.destroyBlock(Host.PIANO.m_7918_(1, 0, -3));

        for (BlockPos pos : southParts()) {
            assertSame(Blocks.f_50016_, level.m_8055_(pos).m_60734_());
            assertSame(Blocks.f_50016_, mc.f_91073_.m_8055_(pos).m_60734_());
        }
        List<ItemStack> drops = drops();
        assertEquals(3, drops.size(), drops.toString());
        List<ItemStack> pianos = drops.stream().filter(s -> s.m_41720_() == ModItems.GRAND_PIANO_ITEM.get()).toList();
        assertEquals(1, pianos.size());
        assertTrue(drops.stream().anyMatch(s -> s.m_41720_() == ModItems.SHEET_MUSIC.get()));
        assertTrue(drops.stream().anyMatch(s -> s.m_41720_() == ModItems.PIANO_STRING.get() && s.getCount() == 5));

        // Placing the dropped piano brings back GOLD, so the colour travels on the dropped item.
        Host.use(mc.serverPlayer, Host.PIANO, pianos.get(0), false);
        assertEquals(PianoColor.GOLD, ((GrandPianoBlockEntity) level.m_7702_(Host.PIANO)).getPianoColor());
    }

    @Test
    void aPartRemovedNotByAPlayerTakesThePianoAndDropsIt() {
        GrandPianoBlockEntity piano = Host.placePiano(mc);
        piano.setPianoColor(PianoColor.GOLD);

        // The corner is set directly on the level with no player involved; with no slots filled
        // only the piano itself drops.
        level.m_7731_(Host.PIANO.m_7918_(1, 0, -3), Blocks.f_50016_.m_49966_(), 3);

        for (BlockPos pos : southParts()) assertSame(Blocks.f_50016_, level.m_8055_(pos).m_60734_());
        List<ItemStack> drops = drops();
        assertEquals(1, drops.size(), drops.toString());
        Host.use(mc.serverPlayer, Host.PIANO, drops.get(0), false);
        assertEquals(PianoColor.GOLD, ((GrandPianoBlockEntity) level.m_7702_(Host.PIANO)).getPianoColor());
    }

    @Test
    void breakingInCreativeDropsNoPiano() {
        // Nothing drops in creative, neither the piano nor any item from its slots.
        Host.placePiano(mc);
        mc.serverPlayer.setCreative(true);
        mc.serverPlayer.gameMode.destroyBlock(Host.PIANO);
        for (BlockPos pos : southParts()) assertSame(Blocks.f_50016_, level.m_8055_(pos).m_60734_());
        assertTrue(drops().isEmpty());
    }

    @Test
    void theBenchIsPlacedAndBrokenAsAPlainBlockThatDropsItselfInSurvival() {
        BlockPos bench = new BlockPos(5, 64, 5);
        // A stack of two places two benches, the first leaving one item behind.
        ItemStack item = new ItemStack(ModItems.PIANO_BENCH_ITEM.get(), 2);
        Host.use(mc.serverPlayer, bench, item, false);
        assertSame(ModBlocks.PIANO_BENCH.get(), level.m_8055_(bench).m_60734_());
        assertEquals(1, item.getCount());
        assertNull(level.m_7702_(bench));
        Host.use(mc.serverPlayer, bench.m_7918_(2, 0, 0), item, false);

        mc.serverPlayer.gameMode.destroyBlock(bench);
        mc.serverPlayer.gameMode.destroyBlock(bench.m_7918_(2, 0, 0));
        assertSame(Blocks.f_50016_, level.m_8055_(bench).m_60734_());
        assertSame(Blocks.f_50016_, mc.f_91073_.m_8055_(bench).m_60734_());
        List<ItemStack> drops = drops();
        // Each broken bench drops exactly one bench item.
        assertEquals(2, drops.size());
        assertTrue(drops.stream().allMatch(s -> s.m_41720_() == ModItems.PIANO_BENCH_ITEM.get() && s.getCount() == 1));

        // The ItemEntity stays in the level after its stack is placed, so the count stays 2 after
        // the creative break only if the break adds nothing.
        Host.use(mc.serverPlayer, bench, drops.get(0), false);
        assertSame(ModBlocks.PIANO_BENCH.get(), level.m_8055_(bench).m_60734_());
        mc.serverPlayer.setCreative(true);
        mc.serverPlayer.gameMode.destroyBlock(bench);
        assertEquals(2, level.entities.size(), "nothing drops in creative");
    }

    @Test
    void theMetronomeItemSwitchesTheMetronomeAndRaisesTheBpm() {
        GrandPianoBlockEntity piano = Host.placePiano(mc);
        ItemStack metronome = new ItemStack(ModItems.METRONOME.get());

        // A use without sneaking switches the metronome on and reports the default 120 BPM.
        Host.use(mc.serverPlayer, Host.PIANO, metronome, false);
        assertTrue(piano.isMetronomeActive());
        assertEquals("Metronome: ON (120 BPM)", mc.serverPlayer.messages.get(0).getString());
        assertTrue(mc.screen == null, "the piano screen does not open");

        piano.setMetronomeBPM(290);
        // From 290 one sneaking use gives 300, and the next one comes round to 40; sneaking uses
        // change only the tempo and leave the metronome on.
        Host.use(mc.serverPlayer, Host.PIANO, metronome, true);
        assertEquals(300, piano.getMetronomeBPM());
        Host.use(mc.serverPlayer, Host.PIANO, metronome, true);
        assertEquals(40, piano.getMetronomeBPM());
        // Message 0 is the switch-on, 1 the change to 300, 2 the change to 40.
        assertEquals("Metronome BPM: 40", mc.serverPlayer.messages.get(2).getString());
        assertTrue(piano.isMetronomeActive());
    }

    @Test
    void theMetronomeTicksOnTheServerWithAStrongFirstBeat() {
        GrandPianoBlockEntity piano = Host.placePiano(mc);
        piano.setMetronomeActive(true);
        // At 120 BPM and 20 ticks a second a beat falls every 10 ticks, so 50 ticks give 5 beats:
        // the first of a 4-beat measure at pitch 1.2 as a tick, then three tocks at 1.0, then the
        // next measure's tick.
        for (int i = 0; i < 50; i++) mc.tick();

        List<String> beats = level.sounds.stream()
                .filter(s -> s.sound() == ModSounds.METRONOME_TICK.get() || s.sound() == ModSounds.METRONOME_TOCK.get())
                .map(s -> s.sound().getLocation().getPath() + "@" + s.pitch()).toList();
        assertEquals(List.of("metronome_tick@1.2", "metronome_tock@1.0", "metronome_tock@1.0", "metronome_tock@1.0",
                "metronome_tick@1.2"), beats);
        // The client's sound list holds the same five beats sent from the server.
        assertEquals(5, mc.f_91073_.sounds.size(), "the client hears them");
    }

    @Test
    void sheetMusicSavesTheRecordingAndLoadsItIntoAPiano() {
        GrandPianoBlockEntity piano = Host.placePiano(mc);
        ItemStack sheet = new ItemStack(ModItems.SHEET_MUSIC.get());

        // A sneaking use saves the piano's recording onto the sheet; with nothing recorded it only
        // sends a message and leaves the stack without data or foil.
        Host.use(mc.serverPlayer, Host.PIANO, sheet, true);
        assertEquals("No recording to save!", mc.serverPlayer.messages.get(0).getString());
        assertNull(sheet.m_41783_());
        assertFalse(sheet.hasFoil());
        assertEquals("Empty sheet music\nShift+right-click a piano to record", text(tooltip(sheet)));

        piano.startRecording();
        piano.pressKey(40, 0.8f);
        // 30 ticks at 20 a second give the 1.5 s duration in the tooltip; the press and the
        // release count as the tooltip's 2 notes.
        for (int i = 0; i < 30; i++) mc.tick();
        piano.releaseKey(40);
        piano.stopRecording();
        Host.use(mc.serverPlayer, Host.PIANO, sheet, true);

        // The recording is stored under the key "Performance" on the sheet.
        assertEquals(piano.getCurrentRecording().serialize(), sheet.m_41783_().m_128469_("Performance"));
        assertEquals("Title: Untitled\nComposer: Player\nNotes: 2 | Duration: 1.5s\nRight-click piano to load\nShift+right-click to overwrite",
                text(tooltip(sheet)));
        assertTrue(sheet.hasFoil());

        // Without sneaking the sheet's performance is loaded into the piano instead.
        Host.use(mc.serverPlayer, Host.PIANO, sheet, false);
        assertEquals(piano.getCurrentRecording().serialize(), piano.getLoadedPerformance().serialize());
        assertEquals("Loaded sheet music into piano!", mc.serverPlayer.messages.get(mc.serverPlayer.messages.size() - 1).getString());

        // A fresh sheet holds nothing to load, so only a message follows.
        Host.use(mc.serverPlayer, Host.PIANO, new ItemStack(ModItems.SHEET_MUSIC.get()), false);
        assertEquals("This sheet music is blank!", mc.serverPlayer.messages.get(mc.serverPlayer.messages.size() - 1).getString());
    }

    private static List<Component> tooltip(ItemStack stack) {
        List<Component> lines = stack.getTooltipLines(null, TooltipFlag.NORMAL);
        // The first tooltip line is skipped, so only the lines below it are compared.
        return lines.subList(1, lines.size());
    }

    @Test
    void theMetronomeAndTuningForkTooltipsShowTheirLines() {
        assertEquals("Right-click a piano to toggle metronome\nShift+right-click to change BPM",
                text(tooltip(new ItemStack(ModItems.METRONOME.get()))));
        assertEquals("Right-click a piano to cycle tuning\nEqual Temperament > Just Intonation > Pythagorean > ...",
                text(tooltip(new ItemStack(ModItems.TUNING_FORK.get()))));
    }

    @Test
    void aPianoComesBackTheSameAfterSavingAndLoading() {
        GrandPianoBlockEntity piano = Host.placePiano(mc);
        piano.setCustomName("Hall");
        piano.setPianoColor(PianoColor.OAK);
        piano.setMetronomeBPM(90);
        piano.setMetronomeBeatsPerMeasure(3);
        piano.setShowKeyLabels(false);
        piano.startRecording();
        piano.pressKey(30, 1.0f);
        piano.stopRecording();
        // saveRecordingToLoaded copies the recording into the loaded performance, which is why
        // both report one entry below.
        piano.saveRecordingToLoaded();
        piano.getInventory().set(1, new ItemStack(ModItems.PIANO_HAMMER.get(), 3));

        // The new block entity is built on the same state and given the saved tag through
        // m_142466_; saving it again must give a tag equal to the first.
        var saved = piano.saveWithoutMetadata();
        GrandPianoBlockEntity loaded = new GrandPianoBlockEntity(Host.PIANO, piano.m_58900_());
        loaded.m_142466_(saved);

        assertEquals(saved, loaded.saveWithoutMetadata());
        assertEquals("Hall", loaded.getCustomName());
        assertEquals(PianoColor.OAK, loaded.getPianoColor());
        assertEquals(3, loaded.getMetronomeBeatsPerMeasure());
        assertFalse(loaded.isShowKeyLabels());
        // Only a press was recorded, with no release, so the recording holds one entry.
        assertEquals(1, loaded.getCurrentRecording().size());
        assertEquals(1, loaded.getLoadedPerformance().size());
        assertEquals(3, loaded.getInventory().get(1).getCount());
        // The empty slot 0 comes back as an empty ItemStack, not as null.
        assertInstanceOf(ItemStack.class, loaded.getInventory().get(0));
        assertTrue(loaded.getInventory().get(0).m_41619_());

        // Saved data without the metronome's keys: the metronome keeps within its range and ticks
        piano.m_142466_(new CompoundTag());
        piano.setMetronomeActive(true);
        // Exactly one sound is expected in 60 ticks, and it must be METRONOME_TICK, the first-beat
        // sound.
        for (int i = 0; i < 60; i++) mc.tick();
        assertEquals(List.of(ModSounds.METRONOME_TICK.get()), level.sounds.stream().map(s -> s.sound()).toList());
    }
}
