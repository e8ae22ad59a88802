/*
 * Exercises the screen's Customize, Record, Effects and Settings tabs. Each test begins with the
 * piano's screen open, clicks widgets by their label through Host, and checks that every change
 * appears on both the server's and the client's block entity and in what Host.drawnTexts or
 * Host.render reports. Recording, playback, auto play, reverb and the metronome move forward with
 * mc.tick(), so those tests count ticks and read the sounds collected in mc.f_91073_.sounds or
 * mc.serverLevel.sounds.
 */
package com.melnetra.grandpiano;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melnetra.grandpiano.blockentity.GrandPianoBlockEntity;
import com.melnetra.grandpiano.client.sound.ModSounds;
import com.melnetra.grandpiano.util.BuiltInSongs;
import com.melnetra.grandpiano.util.PianoColor;
import com.melnetra.grandpiano.util.PianoSize;
import com.melnetra.grandpiano.util.RecordedPerformance;
import com.melnetra.grandpiano.util.TuningSystem;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class PianoTabsTest {
    private Minecraft mc;
    private GrandPianoBlockEntity server;
    private GrandPianoBlockEntity client;

    @BeforeEach
    void start() throws Exception {
        mc = Host.start();
        server = Host.placePiano(mc);
        client = (GrandPianoBlockEntity) mc.f_91073_.m_7702_(Host.PIANO);
        // Every test starts with the screen already open and switches tabs by clicking a tab's
        // label.
        Host.openScreen(mc);
    }

    private List<Level.PlayedSound> heard() {
        return mc.f_91073_.sounds;
    }

    private List<Level.PlayedSound> notesHeard() {
        // Only sounds whose path starts with piano_c count as notes, which leaves out any other
        // sound the level records.
        return heard().stream().filter(s -> s.sound().getLocation().getPath().startsWith("piano_c")).toList();
    }

    @Test
    void customizeControlsReachBothSides() {
        Host.click(mc, "⚙ Customize");
        Host.click(mc, "Name");
        // Typed as a player types: Shift held for the capital, each key pressed, its character typed, the key released
        mc.keyPress(GLFW.GLFW_KEY_LEFT_SHIFT);
        // While the Name field has focus, holding Shift must not press the sustain pedal on either
        // side.
        assertFalse(server.isSustainPedal() || client.isSustainPedal(), "Shift is no pedal while typing");
        for (char c : "Salon".toCharArray()) {
            // GLFW letter key codes equal the uppercase ASCII code, so both 'a' and 'A' map to
            // GLFW_KEY_A.
            int key = Character.toUpperCase(c); // a letter's GLFW key code
            mc.keyPress(key);
            mc.typeText(String.valueOf(c));
            mc.keyRelease(key);
            if (c == 'S') mc.keyRelease(GLFW.GLFW_KEY_LEFT_SHIFT);
        }
        // Neither Shift nor the letter keys add a sound while the field has focus.
        assertTrue(heard().isEmpty(), "the letters play no notes");
        assertEquals("Salon", server.getCustomName());
        assertEquals("Salon", client.getCustomName());
        assertTrue(Host.drawnTexts(mc).contains("Salon"), "the title shows the name");

        // Each click moves its setting one step: Black to White, Full Grand to Concert, Equal
        // Temperament to Just Intonation, and particle style 0 to 1. The loop checks that each new
        // value reached both sides.
        Host.click(mc, "Color: Black");
        Host.click(mc, "Size: Full Grand");
        Host.click(mc, "Tuning: Equal Temperament");
        Host.click(mc, "Particles: 0");
        for (GrandPianoBlockEntity side : List.of(server, client)) {
            assertEquals(PianoColor.WHITE, side.getPianoColor());
            assertEquals(PianoSize.CONCERT, side.getPianoSize());
            assertEquals(TuningSystem.JUST_INTONATION, side.getTuning());
            assertEquals(1, side.getParticleStyle());
        }
        Host.widget(mc, "Color: White");
        Host.widget(mc, "Size: Concert Grand");

        // Three Vol - clicks from 1.0, in steps of 0.1, give 0.7; four Vol + clicks then give 1.1,
        // drawn as Volume: 110%.
        for (int i = 0; i < 3; i++) Host.click(mc, "Vol -");
        assertEquals(0.7f, client.getMasterVolume(), 1e-6);
        assertEquals(0.7f, server.getMasterVolume(), 1e-6);
        for (int i = 0; i < 4; i++) Host.click(mc, "Vol +");
        assertEquals(1.1f, server.getMasterVolume(), 1e-6);
        assertTrue(Host.drawnTexts(mc).contains("Volume: 110%"));
    }

    @Test
    void customizeStepsWrapAndStayInTheirRanges() {
        Host.click(mc, "⚙ Customize");
        // Values at the top of each range are set on the client directly. Opening Customize again
        // relabels its buttons with those values, so the clicks below can find them.
        client.setTranspose(24);
        client.setParticleStyle(4);
        client.setMasterVolume(2.0f);
        client.setPianoColor(PianoColor.CUSTOM);
        Host.click(mc, "⚙ Customize");

        // A step past each end behaves differently: transpose 24 wraps to -24, particle style 4 to
        // 0 and colour Custom to Black, while a volume of 2.0 stays at 2.0.
        Host.click(mc, "Transpose: 24");
        Host.click(mc, "Particles: 4");
        Host.click(mc, "Vol +");
        Host.click(mc, "Color: Custom");
        assertEquals(-24, server.getTranspose());
        assertEquals(0, server.getParticleStyle());
        assertEquals(2.0f, server.getMasterVolume(), 1e-6);
        assertEquals(PianoColor.BLACK, server.getPianoColor());

        // Volume also stops at 0 on the way down, so Vol - leaves the server at 0.
        client.setMasterVolume(0f);
        Host.click(mc, "Vol -");
        assertEquals(0f, server.getMasterVolume());
    }

    @Test
    void keyLabelsAndOctaveMarkersSwitchWhatIsDrawn() {
        // Key labels are drawn by default, so C3 is among the drawn texts until Key Labels is
        // switched off.
        assertTrue(Host.drawnTexts(mc).contains("C3"));
        Host.click(mc, "⚙ Customize");
        Host.click(mc, "Key Labels: ON");
        assertFalse(Host.drawnTexts(mc).contains("C3"));
        assertFalse(server.isShowKeyLabels());

        // The first marker stands under the keyboard's left edge
        Host.click(mc, "☰ Settings");
        BufferedImage on = new BufferedImage(Minecraft.GUI_WIDTH, Minecraft.GUI_HEIGHT, BufferedImage.TYPE_INT_ARGB);
        Host.render(mc, on);
        Host.click(mc, "Octave Markers: ON");
        BufferedImage off = new BufferedImage(Minecraft.GUI_WIDTH, Minecraft.GUI_HEIGHT, BufferedImage.TYPE_INT_ARGB);
        Host.render(mc, off);
        // The pixel at (173, 300) has the marker's colour only in the render made with markers on.
        assertEquals(0xFFD4AF37, on.getRGB(173, 300));
        assertTrue(off.getRGB(173, 300) != 0xFFD4AF37);

        // Saved with the piano, and kept when the server's copy comes back
        assertFalse(server.m_5995_().m_128471_("ShowOctaveMarkers") || server.m_5995_().m_128471_("ShowKeyLabels"));
        // An empty hand with the last argument true is the same shift-use that toggles the lid in
        // RendererAndDataTest, and the client's label and marker settings must come through it
        // still off.
        Host.use(mc.serverPlayer, Host.PIANO, ItemStack.f_41583_, true);
        assertFalse(client.isShowKeyLabels() || client.isShowOctaveMarkers());
    }

    @Test
    void recordSaveAndPlayBackOnTheServerTicks() {
        // The first click opens the Record tab, and the second, on the button shown there with the
        // same label, starts recording on the server.
        Host.click(mc, "● Record");
        Host.click(mc, "● Record");
        assertTrue(server.isRecording());
        mc.keyPress(GLFW.GLFW_KEY_Z);
        // Five ticks between each press and release put the events at ticks 0, 5, 10 and 15, and
        // each release is recorded with velocity 0.
        for (int i = 0; i < 5; i++) mc.tick();
        mc.keyRelease(GLFW.GLFW_KEY_Z);
        for (int i = 0; i < 5; i++) mc.tick();
        mc.keyPress(GLFW.GLFW_KEY_X);
        for (int i = 0; i < 5; i++) mc.tick();
        mc.keyRelease(GLFW.GLFW_KEY_X);
        Host.click(mc, "■ Stop Rec");
        assertFalse(server.isRecording());
        assertEquals(List.of(new RecordedPerformance.NoteEvent(39, 0.8f, 0, true), new RecordedPerformance.NoteEvent(39, 0, 5, false),
                new RecordedPerformance.NoteEvent(41, 0.8f, 10, true), new RecordedPerformance.NoteEvent(41, 0, 15, false)),
                server.getCurrentRecording().getEvents());
        assertTrue(Host.drawnTexts(mc).contains("Recorded: 4 events"));

        // After Save, ▶ Play starts playback on the server, and the sounds made while recording
        // are cleared so that only playback is counted.
        Host.click(mc, "Save");
        Host.click(mc, "▶ Play");
        assertTrue(server.isPlayingBack());
        heard().clear();
        List<Integer> heardAtTick = new ArrayList<>();
        // The loop notes every tick that adds a sound. The presses recorded at ticks 0 and 10
        // sound on loop ticks 1 and 10, the releases add nothing, and by tick 16 playback has
        // stopped with no key lit.
        for (int tick = 1; tick <= 16; tick++) {
            int before = heard().size();
            mc.tick();
            if (heard().size() > before) heardAtTick.add(tick);
        }
        assertEquals(List.of(1, 10), heardAtTick);
        assertEquals(List.of(ModSounds.getSampleForKey(39).pitch, ModSounds.getSampleForKey(41).pitch),
                heard().stream().map(Level.PlayedSound::pitch).toList());
        assertFalse(server.isPlayingBack());
        assertEquals(List.of(), Host.litKeys(server));
    }

    @Test
    void recordTabMetronomeAndBpm() {
        Host.click(mc, "● Record");
        Host.click(mc, "Metronome: OFF");
        assertTrue(server.isMetronomeActive() && client.isMetronomeActive());
        // BPM moves in steps of 5: 120 + 5 = 125, then two steps down give 115, which the tab
        // draws.
        Host.click(mc, "+");
        assertEquals(125, server.getMetronomeBPM());
        Host.click(mc, "-");
        Host.click(mc, "-");
        assertEquals(115, server.getMetronomeBPM());
        assertTrue(Host.drawnTexts(mc).contains("115"));

        // The range is 20 to 300, and a step past either end leaves the value where it was.
        client.setMetronomeBPM(300);
        Host.click(mc, "+");
        assertEquals(300, server.getMetronomeBPM());
        client.setMetronomeBPM(20);
        Host.click(mc, "-");
        assertEquals(20, server.getMetronomeBPM());
    }

    @Test
    void effectsChangeBothSidesAndShowInTheBars() {
        Host.click(mc, "✨ Effects");
        // Host.widgets lists the widgets labelled +. Index 0 and index 1 get one click each,
        // bringing reverb and chorus to 0.05, and index 2 gets two clicks, bringing brightness
        // from 1.0 to 1.1.
        Host.click(mc, Host.widgets(mc, "+").get(0));
        Host.click(mc, Host.widgets(mc, "+").get(1));
        Host.click(mc, Host.widgets(mc, "+").get(2));
        Host.click(mc, Host.widgets(mc, "+").get(2));
        for (GrandPianoBlockEntity side : List.of(server, client)) {
            assertEquals(0.05f, side.getReverbAmount(), 1e-6);
            assertEquals(0.05f, side.getChorusAmount(), 1e-6);
            assertEquals(1.1f, side.getBrightness(), 1e-6);
        }
        List<String> texts = Host.drawnTexts(mc);
        // The bars show reverb and chorus as 5% and brightness 1.1 as 55%, half its value times
        // 100. The filter drops the Volume text, which also ends in %.
        assertEquals(List.of("5%", "5%", "55%"), texts.stream().filter(t -> t.endsWith("%") && !t.startsWith("Vol")).toList());
    }

    @Test
    void reverbEchoesOnTheNextClientTicks() throws InterruptedException {
        Host.click(mc, "✨ Effects");
        // Two clicks set reverb to 0.1.
        Host.click(mc, Host.widgets(mc, "+").get(0));
        Host.click(mc, Host.widgets(mc, "+").get(0));
        Host.click(mc, "♫ Play");
        mc.keyPress(GLFW.GLFW_KEY_Z);
        // Only the note itself sounds at the press; its echoes come on later ticks.
        assertEquals(1, heard().size());
        // The client's frames, each draining its task queue, for up to five seconds
        for (int frame = 0; frame < 500 && heard().size() < 8; frame++) {
            // The loop stops once eight sounds are heard, the note and seven echoes, and every
            // tick may add at most one of them.
            int before = heard().size();
            Thread.sleep(10);
            mc.tick();
            assertTrue(heard().size() <= before + 1, "one echo a frame at most, not all at once");
        }
        // Every echo is quieter and lower in pitch than the sound before it.
        for (int echo = 1; echo <= 7; echo++) {
            Level.PlayedSound last = heard().get(echo);
            Level.PlayedSound previous = heard().get(echo - 1);
            assertTrue(last.volume() < previous.volume() && last.pitch() < previous.pitch());
        }
        // Another 100 ms and one more tick bring no further echo.
        Thread.sleep(100);
        mc.tick();
        assertEquals(8, heard().size());
    }

    @Test
    void chorusAddsTwoDetunedVoicesAndBrightnessShiftsPitchAndVolume() {
        Host.click(mc, "✨ Effects");
        // Two clicks set chorus to 0.1 and one click sets brightness to 1.05.
        Host.click(mc, Host.widgets(mc, "+").get(1));
        Host.click(mc, Host.widgets(mc, "+").get(1));
        Host.click(mc, Host.widgets(mc, "+").get(2));
        Host.click(mc, "♫ Play");
        mc.keyPress(GLFW.GLFW_KEY_Z);

        // Brightness 0.05 above 1.0 raises pitch by 0.05 × 0.03 = 0.15% and the 0.8 volume by 0.05
        // × 0.15 = 0.75%. The two chorus voices sit 0.1 × 0.015 = 0.15% above and below that
        // pitch.
        float pitch = ModSounds.getSampleForKey(39).pitch * (1 + 0.05f * 0.03f);
        float volume = 0.8f * (1 + 0.05f * 0.15f);
        float detune = 1 + 0.1f * 0.015f;
        List<Level.PlayedSound> sounds = heard();
        assertEquals(3, sounds.size());
        assertEquals(pitch, sounds.get(0).pitch(), 1e-5);
        assertEquals(volume, sounds.get(0).volume(), 1e-5);
        assertEquals(pitch * detune, sounds.get(1).pitch(), 1e-5);
        assertEquals(pitch / detune, sounds.get(2).pitch(), 1e-5);
        // The upper voice is quieter than the main sound, and the lower voice is quieter still.
        assertTrue(sounds.get(1).volume() < volume && sounds.get(2).volume() < sounds.get(1).volume());
    }

    @Test
    void autoPlayPlaysTheBuiltInSongsOneAfterAnother() {
        // The keys the screen draws white, as the mouse plays them along the keyboard
        Set<Integer> white = new HashSet<>();
        // Stepping 14 pixels from KEYS_X + 3 hits each of the 21 white keys once, and whatever
        // each click lights is added to white.
        for (int x = Host.KEYS_X + 3; x < Host.KEYS_X + 21 * 14; x += 14) {
            mc.mouseClick(x, Host.WHITE_KEYS_Y);
            white.addAll(Host.litKeys(server));
            mc.mouseRelease(x, Host.WHITE_KEYS_Y);
        }
        heard().clear();
        Host.click(mc, "☰ Settings");
        // The click turns Auto Play on at once, and playback of song 0 starts after one tick.
        Host.click(mc, "Auto Play: OFF");
        assertTrue(server.isAutoPlayEnabled());
        mc.tick();
        assertTrue(server.isPlayingBack());
        assertEquals("Twinkle Twinkle Little Star", server.getLoadedPerformance().getTitle());
        int ticks = 0;
        // Up to 1000 ticks run while Twinkle is still loaded, and every key lit along the way must
        // be one of the white keys found above.
        while (server.getLoadedPerformance().getTitle().startsWith("Twinkle") && ticks++ < 1000) {
            assertTrue(white.containsAll(Host.litKeys(server)), "Twinkle lights only white keys: " + Host.litKeys(server));
            mc.tick();
        }
        assertEquals(BuiltInSongs.getSong(1).getTitle(), server.getLoadedPerformance().getTitle());
        assertTrue(server.isPlayingBack());
        // Half of song 0's events matches its presses when every press has a release; the one
        // extra note heard is the start of song 1.
        assertEquals(BuiltInSongs.getSong(0).size() / 2, notesHeard().size() - 1, "the client heard the first song and the next one starting");
    }

    @Test
    void timeSignatureStepsRoundAndGivesTheServersStrongBeat() {
        Host.click(mc, "☰ Settings");
        // The label starts at 4/4 and each click adds a beat, so clicking 4/4 through 11/4 reaches
        // 12/4, which wraps to 1/4, then goes to 2/4 and 3/4.
        for (int beats = 5; beats <= 12; beats++) Host.click(mc, "Time Sig: " + (beats - 1) + "/4");
        Host.click(mc, "Time Sig: 12/4");
        Host.click(mc, "Time Sig: 1/4");
        Host.click(mc, "Time Sig: 2/4");
        Host.widget(mc, "Time Sig: 3/4");
        assertEquals(3, server.getMetronomeBeatsPerMeasure());

        // The metronome is switched on directly on the server, so its beats are read from
        // mc.serverLevel.sounds.
        server.setMetronomeActive(true);
        for (int i = 0; i < 40; i++) mc.tick();
        List<SoundEvent> beats = mc.serverLevel.sounds.stream().map(Level.PlayedSound::sound).toList();
        // With three beats to a measure, the first beat is a tick and the next two are tocks, and
        // the fourth beat starts a new measure with a tick. Four beats in 40 ticks matches one
        // beat every 10 ticks, which is 120 BPM at 20 ticks a second.
        assertEquals(List.of(ModSounds.METRONOME_TICK.get(), ModSounds.METRONOME_TOCK.get(), ModSounds.METRONOME_TOCK.get(),
                ModSounds.METRONOME_TICK.get()), beats);
    }
}
