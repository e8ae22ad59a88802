/*
 * Tests the piano's play screen from input to result on both sides. Before each test, start()
 * takes mc from Host.start, places a piano with Host.placePiano, and keeps two block entities for
 * it: the one returned for the server and the one mc.f_91073_ holds at Host.PIANO. Tests then
 * press computer keys, click widgets by their label, move the mouse, or send PianoKeyPacket as
 * other players. They check the sounds collected in mc.f_91073_.sounds, the keys Host.litKeys
 * reports lit on the server, and the pedal, lid, tuning and transpose state read from both block
 * entities.
 */
package com.melnetra.grandpiano;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melnetra.grandpiano.blockentity.GrandPianoBlockEntity;
import com.melnetra.grandpiano.client.gui.PianoMenu;
import com.melnetra.grandpiano.client.gui.PianoPlayScreen;
import com.melnetra.grandpiano.client.sound.ModSounds;
import com.melnetra.grandpiano.item.ModItems;
import com.melnetra.grandpiano.network.ModNetwork;
import com.melnetra.grandpiano.network.PianoKeyPacket;
import com.melnetra.grandpiano.util.TuningSystem;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class PianoScreenTest {
    /** The two rows of the computer keyboard, from the lowest key up. */
    private static final int[] ROWS = {GLFW.GLFW_KEY_Z, GLFW.GLFW_KEY_S, GLFW.GLFW_KEY_X, GLFW.GLFW_KEY_D, GLFW.GLFW_KEY_C, GLFW.GLFW_KEY_V,
            GLFW.GLFW_KEY_G, GLFW.GLFW_KEY_B, GLFW.GLFW_KEY_H, GLFW.GLFW_KEY_N, GLFW.GLFW_KEY_J, GLFW.GLFW_KEY_M,
            GLFW.GLFW_KEY_Q, GLFW.GLFW_KEY_2, GLFW.GLFW_KEY_W, GLFW.GLFW_KEY_3, GLFW.GLFW_KEY_E, GLFW.GLFW_KEY_R,
            GLFW.GLFW_KEY_5, GLFW.GLFW_KEY_T, GLFW.GLFW_KEY_6, GLFW.GLFW_KEY_Y, GLFW.GLFW_KEY_7, GLFW.GLFW_KEY_U,
            GLFW.GLFW_KEY_I, GLFW.GLFW_KEY_9, GLFW.GLFW_KEY_O, GLFW.GLFW_KEY_0, GLFW.GLFW_KEY_P};

    private Minecraft mc;
    /**
     * server and client are two objects for the same piano, so a test that changes a setting
     * asserts on both to show that the change crossed between them.
     */
    private GrandPianoBlockEntity server;
    private GrandPianoBlockEntity client;

    @BeforeEach
    void start() throws Exception {
        mc = Host.start();
        server = Host.placePiano(mc);
        client = (GrandPianoBlockEntity) mc.f_91073_.m_7702_(Host.PIANO);
    }

    /**
     * Returns the level's own list, not a copy, so it grows as sounds play and a test can index it
     * after each step; get(0) is the first sound of the test.
     */
    private List<Level.PlayedSound> heard() {
        return mc.f_91073_.sounds;
    }

    /**
     * The pitch of the sample ModSounds.getSampleForKey picks for a key, which is what a press
     * sounds at when no tuning, transpose or effect changes it.
     */
    private static float pitchOf(int key) {
        return ModSounds.getSampleForKey(key).pitch;
    }

    @Test
    void rightClickOpensTheMenuOnTheServerAndTheScreenOnTheClient() {
        // Opening the screen must leave a PianoMenu in the server player's containerMenu that
        // points at the server block entity, while the screen's own menu points at the client one.
        PianoPlayScreen screen = Host.openScreen(mc);

        PianoMenu serverMenu = assertInstanceOf(PianoMenu.class, mc.serverPlayer.containerMenu);
        assertSame(server, serverMenu.getBlockEntity());
        assertSame(client, screen.getMenu().getBlockEntity());
        assertEquals(39, serverMenu.f_38839_.size());

        mc.serverPlayer.getInventory().m_6836_(9, new ItemStack(ModItems.PIANO_STRING.get(), 20));
        // m_7648_ on menu slot 3 takes the stack in the player's inventory slot 9 and moves all 20
        // strings into the piano's slot 0, emptying slot 9.
        serverMenu.m_7648_(mc.serverPlayer, 3);
        assertEquals(20, server.getInventory().get(0).getCount());
        assertTrue(mc.serverPlayer.getInventory().m_8020_(9).m_41619_());
        // m_7648_ on menu slot 0 sends the strings back, and they land in player slot 8 rather
        // than in slot 9, where they came from.
        serverMenu.m_7648_(mc.serverPlayer, 0);
        assertTrue(server.getInventory().get(0).m_41619_());
        assertEquals(20, mc.serverPlayer.getInventory().m_8020_(8).getCount(), "back into the hotbar, from its end");

        // m_6875_ is true while the piano's block stands and turns false once the block at
        // Host.PIANO is destroyed.
        assertTrue(serverMenu.m_6875_(mc.serverPlayer));
        mc.serverPlayer.gameMode.destroyBlock(Host.PIANO);
        assertFalse(serverMenu.m_6875_(mc.serverPlayer));
    }

    @Test
    void anyPartOpensTheScreenOfTheMasterPart() {
        // The block offset (-1, 0, -3) from Host.PIANO is another part of the same piano, and
        // using it with an empty hand still opens a screen for the block entity at Host.PIANO.
        Host.use(mc.serverPlayer, Host.PIANO.m_7918_(-1, 0, -3), ItemStack.f_41583_, false);
        assertSame(client, ((PianoPlayScreen) mc.screen).getMenu().getBlockEntity());
    }

    @Test
    void keysSoundForThePlayerAndLightOnTheServer() {
        Host.openScreen(mc);
        // Z is ROWS[0] and plays key 39, which sounds the PIANO_C4 sample at pitch 1.0 and volume
        // 0.8.
        mc.keyPress(GLFW.GLFW_KEY_Z);

        assertEquals(1, heard().size(), "heard once, not again through the server");
        assertEquals(ModSounds.PIANO_C4.get(), heard().get(0).sound());
        assertEquals(1.0f, heard().get(0).pitch(), 1e-6);
        assertEquals(0.8f, heard().get(0).volume(), 1e-6);
        assertEquals(List.of(39), Host.litKeys(server));
        mc.keyRelease(GLFW.GLFW_KEY_Z);
        assertEquals(List.of(), Host.litKeys(server));

        // Holding all 29 ROWS keys at once lights keys 39 to 67 in order, one piano key per
        // computer key with no gaps.
        for (int key : ROWS) mc.keyPress(key);
        assertEquals(IntStream.rangeClosed(39, 67).boxed().toList(), Host.litKeys(server));
        for (int key : ROWS) mc.keyRelease(key);

        // One octave step shifts every computer key by 12, so Z now plays 39 + 12 = 51.
        Host.click(mc, "Oct ▶");
        mc.keyPress(GLFW.GLFW_KEY_Z);
        assertEquals(List.of(51), Host.litKeys(server));
    }

    @Test
    void anotherPlayersPressSoundsForTheLocalPlayer() {
        // Host.friend's press of key 40 reaches the server, which lights the key and plays it for
        // the local player at the sample's own pitch.
        ModNetwork.CHANNEL.sendToServerAs(Host.friend(mc), new PianoKeyPacket(Host.PIANO, 40, 1.0f, true));
        assertEquals(1, heard().size());
        assertEquals(pitchOf(40), heard().get(0).pitch(), 1e-6);
        assertEquals(List.of(40), Host.litKeys(server));

        // A player standing at (0.5, 64, 9.5) is out of reach, so its press of key 44 lights
        // nothing and adds no sound.
        ServerPlayer far = mc.joinPlayer("Far");
        far.setPos(0.5, 64, 9.5);
        ModNetwork.CHANNEL.sendToServerAs(far, new PianoKeyPacket(Host.PIANO, 44, 1.0f, true));
        assertEquals(List.of(40), Host.litKeys(server), "a player out of reach plays nothing");
        assertEquals(1, heard().size());
    }

    @Test
    void theTuningForksTuningIsShownAndHeardWithNoOtherBlockChange() {
        // Using the tuning fork item is the only change made before the screen opens; Customize
        // then shows Just Intonation, and the notes played afterwards follow that tuning.
        Host.use(mc.serverPlayer, Host.PIANO, new ItemStack(ModItems.TUNING_FORK.get()), false);
        Host.openScreen(mc);
        Host.click(mc, "⚙ Customize");
        Host.widget(mc, "Tuning: Just Intonation");
        Host.click(mc, "♫ Play");
        mc.keyPress(GLFW.GLFW_KEY_Z);
        mc.keyPress(GLFW.GLFW_KEY_C);
        assertEquals(List.of(39, 43), Host.litKeys(server));
        assertEquals(1.0f, heard().get(0).pitch(), 1e-6, "C4 as in equal temperament");
        // Key 43 is E4, four semitones above C4. Its equal-tempered sample pitch is divided by
        // 2^(4/12) ≈ 1.26 and multiplied by the pure third 1.25, so it sounds about 0.8% lower
        // than pitchOf(43).
        assertEquals(pitchOf(43) * 1.25 / Math.pow(2, 4 / 12.0), heard().get(1).pitch(), 1e-6, "E4 a pure third above C");
        // Keys 43 and 31 are twelve apart, an octave, so they get the same multiplier.
        assertEquals(TuningSystem.JUST_INTONATION.getPitchMultiplier(43), TuningSystem.JUST_INTONATION.getPitchMultiplier(31));
    }

    @Test
    void theKeyboardStaysWithinKey3AndKey87AtTheLowestAndHighestOctaves() {
        Host.openScreen(mc);
        // After four steps up, Z plays 75, which is only three steps of 12 above 39, so the fourth
        // step had no room. The 29 ROWS keys then light just keys 75 to 87, and only those 13
        // sound.
        for (int i = 0; i < 4; i++) Host.click(mc, "Oct ▶");
        for (int key : ROWS) mc.keyPress(key);
        assertEquals(IntStream.rangeClosed(75, 87).boxed().toList(), Host.litKeys(server));
        assertEquals(13, heard().size());
        for (int key : ROWS) mc.keyRelease(key);
        // The upper half of a white key that has no black key beside it, past where the black keys end
        GuiGraphics.DrawnText c6 = Host.render(mc, new BufferedImage(Minecraft.GUI_WIDTH, Minecraft.GUI_HEIGHT, BufferedImage.TYPE_INT_ARGB))
                .texts.stream().filter(t -> t.text().equals("C6")).findFirst().orElseThrow();
        // Half the label's width from m_92895_ is added to its x, so the click lands in the middle
        // of the key labelled C6, which is key 75 at this octave.
        mc.mouseClick(c6.x() + mc.font.m_92895_("C6") / 2.0, 250);
        assertEquals(List.of(75), Host.litKeys(server));
        mc.mouseRelease(c6.x(), 250);
        // Seven steps down from 75 stop at key 3, six octaves lower, and the seventh step leaves Z
        // where it is.
        for (int i = 0; i < 7; i++) Host.click(mc, "◀ Oct");
        mc.keyPress(GLFW.GLFW_KEY_Z);
        assertEquals(List.of(3), Host.litKeys(server));
    }

    @Test
    void theKeyLabelledC3SoundsACAndABlackKeyASharp() {
        Host.openScreen(mc);
        GuiGraphics.DrawnText c3 = Host.render(mc, new BufferedImage(Minecraft.GUI_WIDTH, Minecraft.GUI_HEIGHT, BufferedImage.TYPE_INT_ARGB))
                .texts.stream().filter(t -> t.text().equals("C3")).findFirst().orElseThrow();
        // The white key labelled C3 is key 39, which sounds PIANO_C4 at pitch 1.0, the same note Z
        // plays.
        mc.mouseClick(c3.x() + mc.font.m_92895_("C3") / 2.0, Host.WHITE_KEYS_Y);
        assertEquals(List.of(39), Host.litKeys(server));
        assertEquals(ModSounds.PIANO_C4.get(), heard().get(0).sound());
        assertEquals(1.0f, heard().get(0).pitch(), 1e-6);
        mc.mouseRelease(c3.x(), Host.WHITE_KEYS_Y);

        // KEYS_X + 14 is the boundary between the first two white keys, and at y 250 it lands on
        // the black key between them, which ModSounds.getNoteName names C#4.
        mc.mouseClick(Host.KEYS_X + 14, 250);
        assertEquals("C#4", ModSounds.getNoteName(Host.litKeys(server).get(0)));
    }

    @Test
    void theMetronomeItemsSwitchShowsOnTheScreenAndOneClickSwitchesItOff() {
        // The metronome item switches the metronome on, so the Record tab's button reads
        // Metronome: ON, and a single click on it leaves both block entities off.
        Host.use(mc.serverPlayer, Host.PIANO, new ItemStack(ModItems.METRONOME.get()), false);
        Host.openScreen(mc);
        Host.click(mc, "● Record");
        Host.click(mc, "Metronome: ON");
        assertFalse(server.isMetronomeActive() || client.isMetronomeActive());
    }

    @Test
    void theMouseClicksAndDragsAcrossTheDrawnKeys() {
        Host.openScreen(mc);
        // KEYS_X + 3 falls inside the first white key, 39. Dragging 14 pixels, one white key,
        // releases 39 and presses 41, so both are heard in that order and only 41 stays lit.
        mc.mouseClick(Host.KEYS_X + 3, Host.WHITE_KEYS_Y);
        assertEquals(List.of(39), Host.litKeys(server));
        mc.mouseDrag(Host.KEYS_X + 14 + 3, Host.WHITE_KEYS_Y);
        assertEquals(List.of(41), Host.litKeys(server));
        assertEquals(List.of(pitchOf(39), pitchOf(41)), heard().stream().map(Level.PlayedSound::pitch).toList());
        mc.mouseRelease(Host.KEYS_X + 14 + 3, Host.WHITE_KEYS_Y);
        assertEquals(List.of(), Host.litKeys(server));
    }

    @Test
    void playTabPedalsAndLidSwitchBothSides() {
        Host.openScreen(mc);
        // The click puts the sustain pedal down on both sides and relabels the button. While the
        // pedal is down, a released key stays lit until the next click lifts the pedal.
        Host.click(mc, "Sustain: OFF");
        assertTrue(server.isSustainPedal() && client.isSustainPedal());
        Host.widget(mc, "Sustain: ON");
        mc.keyPress(GLFW.GLFW_KEY_Z);
        mc.keyRelease(GLFW.GLFW_KEY_Z);
        assertEquals(List.of(39), Host.litKeys(server), "held by the pedal");
        Host.click(mc, "Sustain: ON");
        assertEquals(List.of(), Host.litKeys(server));

        // Clicking Lid: Open closes the lid on both block entities and relabels the button Lid:
        // Closed.
        Host.click(mc, "Lid: Open");
        assertFalse(server.isLidOpen() || client.isLidOpen());
        Host.widget(mc, "Lid: Closed");

        // With the soft pedal on, X's key 41 is heard at 0.4, half the 0.8 of a normal press, and
        // the server stores the same 0.4 as that key's velocity.
        Host.click(mc, "Soft: OFF");
        assertTrue(server.isSoftPedal() && client.isSoftPedal());
        mc.keyPress(GLFW.GLFW_KEY_X);
        assertEquals(0.4f, heard().get(heard().size() - 1).volume(), 1e-6, "soft is heard");
        assertEquals(0.4f, server.getKeyVelocities()[41], 1e-6);
    }

    @Test
    void whatIsHeardFollowsTranspose() {
        Host.openScreen(mc);
        Host.click(mc, "⚙ Customize");
        // Each Transpose click steps by one semitone, so two clicks from 0 give 2, and Z then
        // plays 39 + 2 = 41 at key 41's pitch.
        Host.click(mc, "Transpose: 0");
        Host.click(mc, "Transpose: 1");
        assertEquals(2, server.getTranspose());
        Host.click(mc, "♫ Play");
        mc.keyPress(GLFW.GLFW_KEY_Z);
        assertEquals(List.of(41), Host.litKeys(server));
        assertEquals(pitchOf(41), heard().get(0).pitch(), 1e-6);

        // A remote press of key 40 is shifted by the same transpose and is heard at key 42's
        // pitch.
        ModNetwork.CHANNEL.sendToServerAs(Host.friend(mc), new PianoKeyPacket(Host.PIANO, 40, 1.0f, true));
        assertEquals(pitchOf(42), heard().get(1).pitch(), 1e-6, "a remote press is heard transposed too");
    }

    @Test
    void shiftAndCtrlArePedalsWhileHeldOnBothSides() {
        Host.openScreen(mc);
        // Control holds the soft pedal and Shift holds the sustain pedal only while pressed, on
        // both block entities.
        mc.keyPress(GLFW.GLFW_KEY_LEFT_CONTROL);
        assertTrue(server.isSoftPedal() && client.isSoftPedal());
        mc.keyRelease(GLFW.GLFW_KEY_LEFT_CONTROL);
        assertFalse(server.isSoftPedal() || client.isSoftPedal());
        mc.keyPress(GLFW.GLFW_KEY_LEFT_SHIFT);
        assertTrue(server.isSustainPedal() && client.isSustainPedal());
        mc.keyRelease(GLFW.GLFW_KEY_LEFT_SHIFT);
        assertFalse(server.isSustainPedal() || client.isSustainPedal());
        // A second press with no release in between, as a held key repeats, must not toggle the
        // pedal back up.
        mc.keyPress(GLFW.GLFW_KEY_LEFT_SHIFT);
        mc.keyPress(GLFW.GLFW_KEY_LEFT_SHIFT);
        assertTrue(server.isSustainPedal() && client.isSustainPedal(), "a held Shift repeats and the pedal stays down");
        mc.keyRelease(GLFW.GLFW_KEY_LEFT_SHIFT);

        // Both Shift and Control are up by now, so this press is made with no pedal down.
        mc.keyPress(GLFW.GLFW_KEY_Z);
        assertEquals(0.8f, server.getKeyVelocities()[39], 1e-6, "the server records full velocity after the pedal is lifted");
    }
}
