/*
 * Shows an interactive piano panel for one GrandPianoBlockEntity. The player can play notes with
 * mapped keyboard keys or the mouse, and can change the piano's settings across five tabs. Each
 * control first changes the local block entity and then sends a PianoActionPacket or
 * PianoKeyPacket through ModNetwork.CHANNEL, so the screen shows the change at once. Held notes
 * are tracked in localActiveKeys, which the input handlers write and renderKeyboard reads;
 * renderKeyboard also recomputes keyboardX each frame, and getNoteFromMouse hit-tests against that
 * value. Switching tabs reruns m_7856_, which reads activeTab to pick the controls addPlayWidgets
 * creates, and buildKeyMap must rerun whenever currentBaseOctave changes.
 */
package com.melnetra.grandpiano.client.gui;

import com.melnetra.grandpiano.blockentity.GrandPianoBlockEntity;
import com.melnetra.grandpiano.client.input.PianoKeyMapping;
import com.melnetra.grandpiano.client.sound.ModSounds;
import com.melnetra.grandpiano.network.ModNetwork;
import com.melnetra.grandpiano.network.PianoActionPacket;
import com.melnetra.grandpiano.network.PianoKeyPacket;
import com.melnetra.grandpiano.util.PianoColor;
import com.melnetra.grandpiano.util.PianoSize;
import com.melnetra.grandpiano.util.TuningSystem;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;

import org.lwjgl.glfw.GLFW;

/**
 * The screen keeps its own record of which notes are held and which tab is shown. Every piano
 * setting it displays is read back from the block entity each time a label or frame is built.
 */
public class PianoPlayScreen extends AbstractContainerScreen<PianoMenu> {

    private static final ResourceLocation TEXTURE = new ResourceLocation("grandpianomod", "textures/gui/piano_play.png");
    // Gold/luxury theme colors
    private static final int GOLD = 0xFFD4AF37;
    private static final int GOLD_DIM = 0xFF8B7425; // Darker dimmed gold.
    private static final int GOLD_BRIGHT = 0xFFFFD700; // Bright gold.
    private static final int IVORY = 0xFFFFFFF0;
    private static final int CREAM = 0xFFF5E6C8;
    private static final int DARK_WOOD = 0xFF1A0F0A;
    private static final int PANEL_BG = 0xE6100C08; // Semi-transparent dark panel.
    private static final int PANEL_BORDER = 0xFF2A1F14;
    private static final int TEXT_LIGHT = 0xFFE8DCC8;
    private static final int TEXT_DIM = 0xFF9E8E78;
    private static final int RED_FELT = 0xFF8B1A1A;
    private static final int RED_FELT_LIGHT = 0xFFA52828;

    /**
     * Block entity taken from the menu. Every getter and setter call in this class goes to this
     * one object, and its block position addresses every packet sent to the server.
     */
    private final GrandPianoBlockEntity piano;
    /**
     * Maps GLFW key codes to note indices. buildKeyMap fills it for the current octave, and both
     * the key-press and key-release handlers look notes up here.
     */
    private final Map<Integer, Integer> keyToNoteMap = new HashMap<>();
    /**
     * One flag per note index, 0 to ModSounds.TOTAL_KEYS - 1, set while this screen holds that
     * note by keyboard or mouse. It blocks a second press of a held note and selects the active
     * look in renderKeyboard.
     */
    private final boolean[] localActiveKeys = new boolean[ModSounds.TOTAL_KEYS];

    // Piano visual dimensions
    private int keyboardX, keyboardY;
    /**
     * Key sizes in pixels. The layout, the hover tests and getNoteFromMouse all derive positions
     * from these four values, so they must change together.
     */
    private int whiteKeyWidth = 14;
    private int whiteKeyHeight = 64;
    private int blackKeyWidth = 10;
    private int blackKeyHeight = 40;
    /**
     * Number of twelve-note groups drawn and hit-tested from the start note.
     */
    private int visibleOctaves = 3;
    /**
     * The octave buttons keep this between 0 and 6. The first shown note is currentBaseOctave * 12
     * + 3, so 3 gives note 39.
     */
    private int currentBaseOctave = 3; // Start at octave 3 (middle)

    // Tab system
    private enum Tab {
        /**
         * Declaration order sets the left-to-right order of the tab buttons, because addTabButtons
         * walks Tab.values().
         */
        PLAY("♫ Play"),
        CUSTOMIZE("⚙ Customize"),
        RECORD("● Record"),
        EFFECTS("✨ Effects"),
        SETTINGS("☰ Settings");

        /**
         * Text shown on the tab's button.
         */
        final String label;

        Tab(String label) {
            this.label = label;
        }
    }
    /**
     * addPlayWidgets and renderInfoOverlays read this to decide which controls and overlays exist.
     * Change it only through switchTab so the widgets are rebuilt.
     */
    private Tab activeTab = Tab.PLAY;

    // Text field for piano name
    private EditBox nameField;

    // Velocity sensitivity
    private float velocitySensitivity = 0.8f;

    // Animation
    private long openTime;

    /**
     * Sets f_97726_ to 420 and f_97727_ to 270 before any layout runs, because addTabButtons,
     * addPlayWidgets and the render methods compute every position from them. It also builds the
     * key map so the first key event already finds notes.
     */
    public PianoPlayScreen(PianoMenu menu, Inventory playerInv, Component title) {
        super(menu, playerInv, title);
        this.piano = menu.getBlockEntity();
        this.f_97726_ = 420;
        this.f_97727_ = 270;
        buildKeyMap();
    }

    /**
     * Maps the lower row from PianoKeyMapping to consecutive notes starting at base, and the upper
     * row to notes starting twelve higher. With currentBaseOctave 3, base is 39, so lowerRow[0]
     * plays 39 and upperRow[0] plays 51.
     */
    private void buildKeyMap() {
        // Cleared first so that key codes from the previous octave do not stay mapped.
        keyToNoteMap.clear();
        int base = currentBaseOctave * 12 + 3;

        int[] lowerRow = PianoKeyMapping.getLowerRowKeys();
        int[] upperRow = PianoKeyMapping.getUpperRowKeys();

        // The bound check stops a row once a note would reach ModSounds.TOTAL_KEYS, so high
        // octaves map fewer keys.
        for (int i = 0; i < lowerRow.length && (base + i) < ModSounds.TOTAL_KEYS; i++) {
            keyToNoteMap.put(lowerRow[i], base + i);
        }
        // Entries are put after the lower row, so a key code present in both rows ends up playing
        // the upper-row note.
        for (int i = 0; i < upperRow.length && (base + 12 + i) < ModSounds.TOTAL_KEYS; i++) {
            keyToNoteMap.put(upperRow[i], base + 12 + i);
        }
    }

    @Override
    protected void m_7856_() {
        // The layout below reads f_97735_ and f_97736_ as offsets for every widget and key
        // position.
        super.m_7856_();
        openTime = System.currentTimeMillis();

        // Starting position that assumes visibleOctaves full groups of 7 white keys. With f_97726_
        // at 420 this is (420 - 294) / 2 = 63 past f_97735_; renderKeyboard recomputes it every
        // frame from the actual white-key count.
        keyboardX = f_97735_ + (f_97726_ - visibleOctaves * 7 * whiteKeyWidth) / 2;
        // Places the key tops 64 + 18 pixels above f_97736_ + f_97727_, leaving room below for the
        // markers and for the status bar drawn 14 pixels above that edge.
        keyboardY = f_97736_ + f_97727_ - whiteKeyHeight - 18;

        // Tab buttons
        addTabButtons();
        // Adds only the controls of activeTab; switchTab relies on this to swap the tab contents.
        addPlayWidgets();
    }

    /**
     * Splits the width, less 20 pixels of margin, evenly among all tabs. With f_97726_ at 420 and
     * five tabs, each button is 400 / 5 - 2 = 78 wide and the next one starts 80 pixels later,
     * leaving a 2-pixel gap.
     */
    private void addTabButtons() {
        int tabAreaWidth = f_97726_ - 20;
        int tabCount = Tab.values().length;
        int tabW = (tabAreaWidth / tabCount) - 2;
        int tabX = f_97735_ + 10;
        int tabY = f_97736_ + 8;

        for (Tab tab : Tab.values()) {
            Button btn = Button.m_253074_(
                    Component.m_237113_(tab.label),
                    b -> { switchTab(tab); }
            ).m_252987_(tabX, tabY, tabW, 18).m_253136_();
            // Each lambda captures its own loop constant, so a click passes that tab to switchTab.
            m_142416_(btn);
            tabX += tabW + 2;
        }
    }

    /**
     * Sets activeTab before calling m_169413_ and then m_7856_, so the rebuild in m_7856_ sees the
     * new tab. The tab buttons are recreated too, and openTime is reset.
     */
    private void switchTab(Tab tab) {
        activeTab = tab;
        m_169413_();
        m_7856_();
    }

    /**
     * Creates the widget set for the current tab, laid out from the corner at f_97735_ + 14,
     * f_97736_ + 56. Each button label is computed from the piano's state when the button is made.
     * Each click handler updates the local block entity, sends the matching PianoActionPacket, and
     * then relabels the button from the value read back.
     */
    private void addPlayWidgets() {
        int bx = f_97735_ + 14;
        int by = f_97736_ + 56;
        int btnH = 18;

        if (activeTab == Tab.PLAY) {
            // Octave controls
            m_142416_(Button.m_253074_(Component.m_237113_("◀ Oct"), b -> {
                // Clamped at 0 here and at 6 by the other button. Rebuilding the map right away
                // makes the typing keys follow the new octave; renderKeyboard picks up the change
                // on its next frame.
                currentBaseOctave = Math.max(0, currentBaseOctave - 1);
                buildKeyMap();
            }).m_252987_(bx, by, 48, btnH).m_253136_());

            m_142416_(Button.m_253074_(Component.m_237113_("Oct ▶"), b -> {
                currentBaseOctave = Math.min(6, currentBaseOctave + 1);
                buildKeyMap();
            }).m_252987_(bx + 52, by, 48, btnH).m_253136_());

            // Sustain pedal toggle
            m_142416_(Button.m_253074_(Component.m_237113_("Sustain: " + (piano.isSustainPedal() ? "ON" : "OFF")), b -> {
                // Toggles locally first so the new state shows at once. The packet carries only
                // the action, with no new value.
                piano.setSustainPedal(!piano.isSustainPedal());
                ModNetwork.CHANNEL.sendToServer(new PianoActionPacket(piano.m_58899_(), PianoActionPacket.Action.TOGGLE_SUSTAIN));
                // The label is rebuilt from the getter after the change rather than from the
                // button's old text.
                b.m_93666_(Component.m_237113_("Sustain: " + (piano.isSustainPedal() ? "ON" : "OFF")));
            }).m_252987_(bx + 108, by, 80, btnH).m_253136_());

            // Soft pedal toggle
            m_142416_(Button.m_253074_(Component.m_237113_("Soft: " + (piano.isSoftPedal() ? "ON" : "OFF")), b -> {
                piano.setSoftPedal(!piano.isSoftPedal());
                ModNetwork.CHANNEL.sendToServer(new PianoActionPacket(piano.m_58899_(), PianoActionPacket.Action.TOGGLE_SOFT));
                b.m_93666_(Component.m_237113_("Soft: " + (piano.isSoftPedal() ? "ON" : "OFF")));
            }).m_252987_(bx + 192, by, 70, btnH).m_253136_());

            // Lid toggle
            m_142416_(Button.m_253074_(Component.m_237113_("Lid: " + (piano.isLidOpen() ? "Open" : "Closed")), b -> {
                piano.setLidOpen(!piano.isLidOpen());
                ModNetwork.CHANNEL.sendToServer(new PianoActionPacket(piano.m_58899_(), PianoActionPacket.Action.TOGGLE_LID));
                b.m_93666_(Component.m_237113_("Lid: " + (piano.isLidOpen() ? "Open" : "Closed")));
            }).m_252987_(bx + 266, by, 70, btnH).m_253136_());

        } else if (activeTab == Tab.CUSTOMIZE) {
            // Name field
            nameField = new EditBox(f_96547_, bx, by, 180, 16, Component.m_237113_("Name"));
            // Caps the name at 32 characters before the current name is filled in.
            nameField.m_94199_(32);
            nameField.m_94144_(piano.getCustomName());
            // The responder fires on each edit, so typing sends one SET_NAME packet per change,
            // each carrying the full text.
            nameField.m_94151_(name -> {
                piano.setCustomName(name);
                ModNetwork.CHANNEL.sendToServer(new PianoActionPacket(piano.m_58899_(), PianoActionPacket.Action.SET_NAME, name));
            });
            m_142416_(nameField);

            // Rows in the left column are spaced 22 pixels apart below the name field.
            int cy = by + 22;
            // Color
            m_142416_(Button.m_253074_(Component.m_237113_("Color: " + piano.getPianoColor().getDisplayName()), b -> {
                PianoColor[] colors = PianoColor.values();
                // Cycles through PianoColor in declaration order and wraps from the last value to
                // the first by modulo. The ordinal is sent, not the enum.
                int next = (piano.getPianoColor().ordinal() + 1) % colors.length;
                piano.setPianoColor(colors[next]);
                ModNetwork.CHANNEL.sendToServer(new PianoActionPacket(piano.m_58899_(), PianoActionPacket.Action.SET_COLOR, next));
                b.m_93666_(Component.m_237113_("Color: " + piano.getPianoColor().getDisplayName()));
            }).m_252987_(bx, cy, 180, btnH).m_253136_());

            cy += 22;
            // Size
            m_142416_(Button.m_253074_(Component.m_237113_("Size: " + piano.getPianoSize().getDisplayName()), b -> {
                PianoSize[] sizes = PianoSize.values();
                // Same ordinal cycling as the colour button, over PianoSize.
                int next = (piano.getPianoSize().ordinal() + 1) % sizes.length;
                piano.setPianoSize(sizes[next]);
                ModNetwork.CHANNEL.sendToServer(new PianoActionPacket(piano.m_58899_(), PianoActionPacket.Action.SET_SIZE, next));
                b.m_93666_(Component.m_237113_("Size: " + piano.getPianoSize().getDisplayName()));
            }).m_252987_(bx, cy, 180, btnH).m_253136_());

            cy += 22;
            // Tuning
            m_142416_(Button.m_253074_(Component.m_237113_("Tuning: " + piano.getTuning().getDisplayName()), b -> {
                TuningSystem[] systems = TuningSystem.values();
                // Same ordinal cycling over TuningSystem, so the index sent follows the order of
                // TuningSystem.values().
                int next = (piano.getTuning().ordinal() + 1) % systems.length;
                piano.setTuning(systems[next]);
                ModNetwork.CHANNEL.sendToServer(new PianoActionPacket(piano.m_58899_(), PianoActionPacket.Action.SET_TUNING, next));
                b.m_93666_(Component.m_237113_("Tuning: " + piano.getTuning().getDisplayName()));
            }).m_252987_(bx, cy, 180, btnH).m_253136_());

            // Transpose
            int rx = bx + 200;
            m_142416_(Button.m_253074_(Component.m_237113_("Transpose: " + piano.getTranspose()), b -> {
                // Steps up by one and wraps, keeping the value between -24 and 24. Clicking at 24
                // gives 25, which becomes -24.
                int t = piano.getTranspose() + 1;
                if (t > 24) t = -24;
                piano.setTranspose(t);
                ModNetwork.CHANNEL.sendToServer(new PianoActionPacket(piano.m_58899_(), PianoActionPacket.Action.SET_TRANSPOSE, t));
                b.m_93666_(Component.m_237113_("Transpose: " + piano.getTranspose()));
            }).m_252987_(rx, by, 120, btnH).m_253136_());

            // Key labels toggle
            m_142416_(Button.m_253074_(Component.m_237113_("Key Labels: " + (piano.isShowKeyLabels() ? "ON" : "OFF")), b -> {
                // renderKeyboard reads this flag to decide whether to draw group labels on the
                // keys.
                piano.setShowKeyLabels(!piano.isShowKeyLabels());
                ModNetwork.CHANNEL.sendToServer(new PianoActionPacket(piano.m_58899_(), PianoActionPacket.Action.TOGGLE_KEY_LABELS));
                b.m_93666_(Component.m_237113_("Key Labels: " + (piano.isShowKeyLabels() ? "ON" : "OFF")));
            }).m_252987_(rx, by + 22, 120, btnH).m_253136_());

            // Particle style
            m_142416_(Button.m_253074_(Component.m_237113_("Particles: " + piano.getParticleStyle()), b -> {
                // Cycles the style number through 0 to 4 and sends the value read back after
                // setting it.
                piano.setParticleStyle((piano.getParticleStyle() + 1) % 5);
                ModNetwork.CHANNEL.sendToServer(new PianoActionPacket(piano.m_58899_(), PianoActionPacket.Action.SET_PARTICLE_STYLE, piano.getParticleStyle()));
                b.m_93666_(Component.m_237113_("Particles: " + piano.getParticleStyle()));
            }).m_252987_(rx, by + 44, 120, btnH).m_253136_());

            // Volume
            m_142416_(Button.m_253074_(Component.m_237113_("Vol -"), b -> {
                // Steps by 0.1, with no bound applied here. The volume is sent as a rounded whole
                // percentage, so 0.7 goes out as 70; the status bar and the Customize overlay show
                // the same percentage.
                piano.setMasterVolume(piano.getMasterVolume() - 0.1f);
                ModNetwork.CHANNEL.sendToServer(new PianoActionPacket(piano.m_58899_(), PianoActionPacket.Action.SET_VOLUME, Math.round(piano.getMasterVolume() * 100)));
            }).m_252987_(rx, by + 66, 55, btnH).m_253136_());
            m_142416_(Button.m_253074_(Component.m_237113_("Vol +"), b -> {
                piano.setMasterVolume(piano.getMasterVolume() + 0.1f);
                ModNetwork.CHANNEL.sendToServer(new PianoActionPacket(piano.m_58899_(), PianoActionPacket.Action.SET_VOLUME, Math.round(piano.getMasterVolume() * 100)));
            }).m_252987_(rx + 60, by + 66, 55, btnH).m_253136_());

        } else if (activeTab == Tab.RECORD) {
            // Recording controls
            m_142416_(Button.m_253074_(Component.m_237113_(piano.isRecording() ? "■ Stop Rec" : "● Record"), b -> {
                // The branch follows the piano's state at click time, not the label. Each branch
                // sets the label that the other branch expects.
                if (piano.isRecording()) {
                    piano.stopRecording();
                    ModNetwork.CHANNEL.sendToServer(new PianoActionPacket(piano.m_58899_(), PianoActionPacket.Action.STOP_RECORDING));
                    b.m_93666_(Component.m_237113_("● Record"));
                } else {
                    piano.startRecording();
                    ModNetwork.CHANNEL.sendToServer(new PianoActionPacket(piano.m_58899_(), PianoActionPacket.Action.START_RECORDING));
                    b.m_93666_(Component.m_237113_("■ Stop Rec"));
                }
            }).m_252987_(bx, by, 100, btnH).m_253136_());

            // Calls saveRecordingToLoaded locally and sends SAVE_RECORDING; the Record overlay
            // then shows the sizes of the current recording and the loaded performance.
            m_142416_(Button.m_253074_(Component.m_237113_("Save"), b -> {
                piano.saveRecordingToLoaded();
                ModNetwork.CHANNEL.sendToServer(new PianoActionPacket(piano.m_58899_(), PianoActionPacket.Action.SAVE_RECORDING));
            }).m_252987_(bx + 104, by, 60, btnH).m_253136_());

            m_142416_(Button.m_253074_(Component.m_237113_(piano.isPlayingBack() ? "■ Stop" : "▶ Play"), b -> {
                // Same state-driven toggle as the record button, applied to playback.
                if (piano.isPlayingBack()) {
                    piano.stopPlayback();
                    ModNetwork.CHANNEL.sendToServer(new PianoActionPacket(piano.m_58899_(), PianoActionPacket.Action.STOP_PLAYBACK));
                    b.m_93666_(Component.m_237113_("▶ Play"));
                } else {
                    piano.startPlayback();
                    ModNetwork.CHANNEL.sendToServer(new PianoActionPacket(piano.m_58899_(), PianoActionPacket.Action.START_PLAYBACK));
                    b.m_93666_(Component.m_237113_("■ Stop"));
                }
            }).m_252987_(bx + 168, by, 80, btnH).m_253136_());

            // Metronome
            int my = by + 30;
            // Toggles the metronome locally, sends TOGGLE_METRONOME, and relabels from the new
            // state.
            m_142416_(Button.m_253074_(Component.m_237113_("Metronome: " + (piano.isMetronomeActive() ? "ON" : "OFF")), b -> {
                piano.setMetronomeActive(!piano.isMetronomeActive());
                ModNetwork.CHANNEL.sendToServer(new PianoActionPacket(piano.m_58899_(), PianoActionPacket.Action.TOGGLE_METRONOME));
                b.m_93666_(Component.m_237113_("Metronome: " + (piano.isMetronomeActive() ? "ON" : "OFF")));
            }).m_252987_(bx, my, 110, btnH).m_253136_());

            // BPM controls
            m_142416_(Button.m_253074_(Component.m_237113_("-"), b -> {
                // BPM moves in steps of 5. The packet carries whatever getMetronomeBPM returns
                // after the setter, and renderInfoOverlays draws the number between these two
                // buttons.
                piano.setMetronomeBPM(piano.getMetronomeBPM() - 5);
                ModNetwork.CHANNEL.sendToServer(new PianoActionPacket(piano.m_58899_(), PianoActionPacket.Action.SET_BPM, piano.getMetronomeBPM()));
            }).m_252987_(bx + 114, my, 24, btnH).m_253136_());
            m_142416_(Button.m_253074_(Component.m_237113_("+"), b -> {
                piano.setMetronomeBPM(piano.getMetronomeBPM() + 5);
                ModNetwork.CHANNEL.sendToServer(new PianoActionPacket(piano.m_58899_(), PianoActionPacket.Action.SET_BPM, piano.getMetronomeBPM()));
            }).m_252987_(bx + 178, my, 24, btnH).m_253136_());

        } else if (activeTab == Tab.EFFECTS) {
            // Effect sliders (simplified as +/- buttons)
            int ey = by;
            // Three rows, one per effect index used by adjustEffect (0 reverb, 1 chorus, 2
            // brightness), spaced 28 pixels apart. renderInfoOverlays draws each label and bar
            // between the minus button at bx and the plus button at bx + 160 on the same row.
            for (int i = 0; i < 3; i++) {
                // Copied to a final local so each lambda keeps its own row index.
                final int idx = i;
                m_142416_(Button.m_253074_(Component.m_237113_("-"), b -> {
                    adjustEffect(idx, -0.05f);
                }).m_252987_(bx, ey + i * 28, 24, btnH).m_253136_());

                m_142416_(Button.m_253074_(Component.m_237113_("+"), b -> {
                    adjustEffect(idx, 0.05f);
                }).m_252987_(bx + 160, ey + i * 28, 24, btnH).m_253136_());
            }
        } else if (activeTab == Tab.SETTINGS) {
            // renderKeyboard reads this flag to decide whether to draw the gold ticks under the
            // keys.
            m_142416_(Button.m_253074_(Component.m_237113_("Octave Markers: " + (piano.isShowOctaveMarkers() ? "ON" : "OFF")), b -> {
                piano.setShowOctaveMarkers(!piano.isShowOctaveMarkers());
                ModNetwork.CHANNEL.sendToServer(new PianoActionPacket(piano.m_58899_(), PianoActionPacket.Action.TOGGLE_OCTAVE_MARKERS));
                b.m_93666_(Component.m_237113_("Octave Markers: " + (piano.isShowOctaveMarkers() ? "ON" : "OFF")));
            }).m_252987_(bx, by, 160, btnH).m_253136_());

            m_142416_(Button.m_253074_(Component.m_237113_("Auto Play: " + (piano.isAutoPlayEnabled() ? "ON" : "OFF")), b -> {
                piano.setAutoPlayEnabled(!piano.isAutoPlayEnabled());
                ModNetwork.CHANNEL.sendToServer(new PianoActionPacket(piano.m_58899_(), PianoActionPacket.Action.TOGGLE_AUTOPLAY));
                b.m_93666_(Component.m_237113_("Auto Play: " + (piano.isAutoPlayEnabled() ? "ON" : "OFF")));
            }).m_252987_(bx, by + 24, 140, btnH).m_253136_());

            // Time signature
            m_142416_(Button.m_253074_(Component.m_237113_("Time Sig: " + piano.getMetronomeBeatsPerMeasure() + "/4"), b -> {
                // Cycles beats per measure from 1 to 12: 4 becomes 5, and 12 becomes 0 + 1 = 1.
                // The label uses the computed beats rather than a value read back.
                int beats = (piano.getMetronomeBeatsPerMeasure() % 12) + 1;
                piano.setMetronomeBeatsPerMeasure(beats);
                ModNetwork.CHANNEL.sendToServer(new PianoActionPacket(piano.m_58899_(), PianoActionPacket.Action.SET_BEATS_PER_MEASURE, beats));
                b.m_93666_(Component.m_237113_("Time Sig: " + beats + "/4"));
            }).m_252987_(bx, by + 48, 120, btnH).m_253136_());
        }
    }

    /**
     * Adds delta to the effect chosen by type and sends the result as a rounded whole percentage,
     * so reverb 0.35 goes out as 35. A type outside 0 to 2 matches no case and does nothing.
     */
    private void adjustEffect(int type, float delta) {
        switch (type) {
            case 0 -> {
                piano.setReverbAmount(piano.getReverbAmount() + delta);
                ModNetwork.CHANNEL.sendToServer(new PianoActionPacket(piano.m_58899_(), PianoActionPacket.Action.SET_REVERB, Math.round(piano.getReverbAmount() * 100)));
            }
            case 1 -> {
                piano.setChorusAmount(piano.getChorusAmount() + delta);
                ModNetwork.CHANNEL.sendToServer(new PianoActionPacket(piano.m_58899_(), PianoActionPacket.Action.SET_CHORUS, Math.round(piano.getChorusAmount() * 100)));
            }
            case 2 -> {
                piano.setBrightness(piano.getBrightness() + delta);
                ModNetwork.CHANNEL.sendToServer(new PianoActionPacket(piano.m_58899_(), PianoActionPacket.Action.SET_BRIGHTNESS, Math.round(piano.getBrightness() * 100)));
            }
        }
    }

    // ---- Rendering ----

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Order matters. The background and the widgets from super come first, then the keyboard,
        // status bar and overlays are drawn over them, and tooltips come last so they stay on top.
        this.m_280273_(graphics); // render background
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        renderKeyboard(graphics, mouseX, mouseY);
        renderStatusBar(graphics);
        renderInfoOverlays(graphics);
        m_280072_(graphics, mouseX, mouseY); // render tooltips
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        // Draws the framed, shaded panel that sits behind every widget.
        renderPianoBackground(graphics);
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        // Don't render default title/inventory labels
    }

    /**
     * Draws the shadow, the row-by-row gradient, the border and corners, the title plaque, the tab
     * divider and the felt strip, in that order, so later parts cover earlier ones.
     */
    private void renderPianoBackground(GuiGraphics graphics) {
        int x = f_97735_;
        int y = f_97736_;
        int w = f_97726_;
        int h = f_97727_;

        // Outer shadow
        graphics.m_280509_(x - 2, y - 2, x + w + 2, y + h + 2, 0xFF0A0604);

        // Main background panel with gradient
        for (int i = 0; i < h; i++) {
            // ratio runs from 0 on the top row toward 1 on the bottom. Each channel goes to
            // Mth.m_14179_ with its top and bottom values, and the three results are packed under
            // alpha 0xE6 into one colour for each one-pixel row.
            float ratio = i / (float) h;
            int r = (int) Mth.m_14179_(ratio, 0x14, 0x08);
            int g = (int) Mth.m_14179_(ratio, 0x0E, 0x05);
            int b = (int) Mth.m_14179_(ratio, 0x0A, 0x02);
            int color = 0xE6000000 | (r << 16) | (g << 8) | b;
            graphics.m_280509_(x, y + i, x + w, y + i + 1, color);
        }

        // Gold border (double line)
        drawGoldBorder(graphics, x, y, w, h);

        // Corner ornaments
        int cornerSize = 6;
        // The flip flags mirror the same diagonal so each corner points toward its edges; all four
        // corners sit 3 pixels inside the frame.
        renderCornerOrnament(graphics, x + 3, y + 3, cornerSize, false, false);
        renderCornerOrnament(graphics, x + w - 3 - cornerSize, y + 3, cornerSize, true, false);
        renderCornerOrnament(graphics, x + 3, y + h - 3 - cornerSize, cornerSize, false, true);
        renderCornerOrnament(graphics, x + w - 3 - cornerSize, y + h - 3 - cornerSize, cornerSize, true, true);

        // Title bar with piano name
        String title = piano.getCustomName().isEmpty() ? "♫ Brightwell Pianos ♫" : piano.getCustomName();
        // When the custom name is empty, a fixed title is shown instead. The plaque is sized from
        // the rendered text width plus 12 pixels on each side and straddles the top edge from y -
        // 14 to y + 2, with the text centred on x + w / 2.
        int titleWidth = f_96547_.m_92895_(title);
        graphics.m_280509_(x + w / 2 - titleWidth / 2 - 12, y - 14, x + w / 2 + titleWidth / 2 + 12, y + 2, 0xF0100C08);
        drawGoldBorder(graphics, x + w / 2 - titleWidth / 2 - 12, y - 14, titleWidth + 24, 16);
        graphics.m_280137_(f_96547_, title, x + w / 2, y - 11, GOLD);

        // Tab bar area
        int tabBarY = f_97736_ + 28;
        // One-pixel divider 28 pixels below the top, just under the tab buttons, which start at 8
        // and are 18 tall.
        graphics.m_280509_(x + 4, tabBarY, x + w - 4, tabBarY + 1, GOLD_DIM);

        // Felt strip above keyboard
        renderFeltStrip(graphics, x + 4, keyboardY - 6, w - 8, 4);
    }

    /**
     * Outlines a w by h box with a one-pixel GOLD_DIM frame, then adds a translucent gold line
     * just inside, along the top and left edges only.
     */
    private void drawGoldBorder(GuiGraphics graphics, int x, int y, int w, int h) {
        // Outer border
        graphics.m_280509_(x, y, x + w, y + 1, GOLD_DIM);
        graphics.m_280509_(x, y + h - 1, x + w, y + h, GOLD_DIM);
        graphics.m_280509_(x, y, x + 1, y + h, GOLD_DIM);
        graphics.m_280509_(x + w - 1, y, x + w, y + h, GOLD_DIM);
        // Inner gold line
        graphics.m_280509_(x + 1, y + 1, x + w - 1, y + 2, 0x40D4AF37);
        graphics.m_280509_(x + 1, y + 1, x + 2, y + h - 1, 0x40D4AF37);
    }

    /**
     * Draws size single pixels along a diagonal, with alpha fading from 200. With size 6 the
     * alphas are 200, 166, 133, 100, 66 and 33. flipX and flipY mirror the diagonal inside the
     * size-by-size square.
     */
    private void renderCornerOrnament(GuiGraphics graphics, int x, int y, int size, boolean flipX, boolean flipY) {
        for (int i = 0; i < size; i++) {
            int px = flipX ? x + size - 1 - i : x + i;
            int py = flipY ? y + size - 1 - i : y + i;
            int alpha = (int) (200 * (1.0f - i / (float) size));
            // Keeps GOLD's red, green and blue and replaces its alpha byte with the computed one.
            int color = (alpha << 24) | (GOLD & 0x00FFFFFF);
            graphics.m_280509_(px, py, px + 1, py + 1, color);
        }
    }

    /**
     * Fills the strip with RED_FELT and then repaints its top row in the lighter felt colour.
     */
    private void renderFeltStrip(GuiGraphics graphics, int x, int y, int w, int h) {
        graphics.m_280509_(x, y, x + w, y + h, RED_FELT);
        // Lighter top edge
        graphics.m_280509_(x, y, x + w, y + 1, RED_FELT_LIGHT);
    }

    /**
     * Makes several passes over the visible notes: it counts white keys to centre the keyboard,
     * draws the white keys, draws the black keys over them, and finally adds optional octave
     * markers. Notes at or above ModSounds.TOTAL_KEYS are skipped by breaking out of each group.
     */
    private void renderKeyboard(GuiGraphics graphics, int mouseX, int mouseY) {
        // Must match the base used in buildKeyMap and getNoteFromMouse so that drawn, typed and
        // clicked notes agree.
        int startNote = currentBaseOctave * 12 + 3;

        // Determine how many white keys fit
        int totalWhiteInRange = 0;
        for (int oct = 0; oct < visibleOctaves; oct++) {
            for (int n = 0; n < 12; n++) {
                int note = startNote + oct * 12 + n;
                if (note >= ModSounds.TOTAL_KEYS) break;
                // n is the offset within the current twelve-note group, so isBlackKey's pattern is
                // applied counting from startNote.
                if (!isBlackKey(n)) totalWhiteInRange++;
            }
        }

        // With three full groups this is 21 keys and 294 pixels. Overwriting keyboardX here means
        // getNoteFromMouse tests against the layout of the last drawn frame.
        int totalKeyboardWidth = totalWhiteInRange * whiteKeyWidth;
        keyboardX = f_97735_ + (f_97726_ - totalKeyboardWidth) / 2;

        // Render white keys first
        int whiteIdx = 0;
        for (int oct = 0; oct < visibleOctaves; oct++) {
            for (int n = 0; n < 12; n++) {
                int note = startNote + oct * 12 + n;
                if (note >= ModSounds.TOTAL_KEYS) break;
                if (!isBlackKey(n)) {
                    // whiteIdx counts only the white keys drawn so far, so the white keys sit edge
                    // to edge.
                    int kx = keyboardX + whiteIdx * whiteKeyWidth;
                    boolean active = note < ModSounds.TOTAL_KEYS && localActiveKeys[note];
                    boolean hovered = isWhiteKeyHovered(kx, mouseX, mouseY);
                    renderWhiteKey(graphics, kx, keyboardY, active, hovered);

                    // Key labels
                    if (piano.isShowKeyLabels() && n == 0) {
                        // Labels the first note of each group, near the bottom of the key. With
                        // startNote 39 the labels read C3, C4 and C5.
                        String label = "C" + ((startNote / 12) + oct);
                        graphics.m_280137_(f_96547_, label, kx + whiteKeyWidth / 2, keyboardY + whiteKeyHeight - 12, 0xFF666666);
                    }
                    whiteIdx++;
                }
            }
        }

        // Render black keys on top
        whiteIdx = 0;
        // Walks the same notes again, counting white keys so that each black key is centred on the
        // boundary after the whites passed so far. With the default sizes, kx is keyboardX +
        // whiteIdx * 14 - 5.
        for (int oct = 0; oct < visibleOctaves; oct++) {
            for (int n = 0; n < 12; n++) {
                int note = startNote + oct * 12 + n;
                if (note >= ModSounds.TOTAL_KEYS) break;
                if (!isBlackKey(n)) {
                    whiteIdx++;
                } else {
                    int kx = keyboardX + whiteIdx * whiteKeyWidth - blackKeyWidth / 2;
                    boolean active = note < ModSounds.TOTAL_KEYS && localActiveKeys[note];
                    boolean hovered = isBlackKeyHovered(kx, mouseX, mouseY);
                    renderBlackKey(graphics, kx, keyboardY, active, hovered);
                }
            }
        }

        // Octave markers
        if (piano.isShowOctaveMarkers()) {
            // Draws visibleOctaves + 1 ticks, one every 7 white keys. With 21 white keys they fall
            // at offsets 0, 98, 196 and 294; any tick past the keyboard's right edge is left out.
            for (int oct = 0; oct <= visibleOctaves; oct++) {
                int markerX = keyboardX + oct * 7 * whiteKeyWidth;
                if (markerX <= keyboardX + totalKeyboardWidth) {
                    graphics.m_280509_(markerX, keyboardY + whiteKeyHeight + 2, markerX + 1, keyboardY + whiteKeyHeight + 6, GOLD);
                }
            }
        }
    }

    /**
     * Active takes precedence over hovered, and hovered over the normal look. The bottom shadow
     * and the right separator are added in every state.
     */
    private void renderWhiteKey(GuiGraphics graphics, int x, int y, boolean active, boolean hovered) {
        // The key is drawn one pixel narrower than the key pitch, leaving the last column for the
        // separator line; isWhiteKeyHovered uses the same narrower width.
        int w = whiteKeyWidth - 1;
        int h = whiteKeyHeight;

        if (active) {
            // Active: gold highlight
            graphics.m_280509_(x, y, x + w, y + h, GOLD_BRIGHT);
            graphics.m_280509_(x, y, x + w, y + 2, 0xFFDAA520);
            graphics.m_280509_(x, y + h - 2, x + w, y + h, 0xFFB8860B);
            graphics.m_280509_(x + w - 1, y, x + w, y + h, 0xFFC0A030);
        } else if (hovered) {
            // Hovered: light highlight
            graphics.m_280509_(x, y, x + w, y + h, 0xFFF0EDE4);
            graphics.m_280509_(x, y, x + w, y + 2, 0xFFE8E4DC);
            graphics.m_280509_(x, y + h - 2, x + w, y + h, 0xFFCCC8C0);
            graphics.m_280509_(x + w - 1, y, x + w, y + h, 0xFFD4D0C8);
        } else {
            // Normal: cream ivory
            graphics.m_280509_(x, y, x + w, y + h, IVORY);
            graphics.m_280509_(x, y, x + w, y + 2, 0xFFEAE6DE);
            graphics.m_280509_(x, y + h - 2, x + w, y + h, 0xFFD4D0C8);
            graphics.m_280509_(x + w - 1, y, x + w, y + h, 0xFFDCDAD2);
        }

        // Shadow at bottom
        graphics.m_280509_(x, y + h - 4, x + w, y + h, 0x18000000);

        // Separator line
        graphics.m_280509_(x + w, y, x + w + 1, y + h, 0x40000000);
    }

    /**
     * The black shadow is one pixel wider on each side and one pixel lower. It is drawn first, so
     * the key body covers all of it except that rim.
     */
    private void renderBlackKey(GuiGraphics graphics, int x, int y, boolean active, boolean hovered) {
        int w = blackKeyWidth;
        int h = blackKeyHeight;

        // Shadow
        graphics.m_280509_(x - 1, y, x + w + 1, y + h + 1, 0xFF000000);

        if (active) {
            graphics.m_280509_(x, y, x + w, y + h, 0xFFCC3300);
            graphics.m_280509_(x, y, x + w, y + 2, 0xFFFF6633);
            graphics.m_280509_(x + 1, y + h - 4, x + w - 1, y + h, 0xAA000000);
        } else if (hovered) {
            graphics.m_280509_(x, y, x + w, y + h, 0xFF2A2A2A);
            graphics.m_280509_(x, y, x + w, y + 2, 0xFF3A3A3A);
            graphics.m_280509_(x + 1, y + h - 4, x + w - 1, y + h, 0xCC000000);
        } else {
            // Deep dark with slight sheen
            graphics.m_280509_(x, y, x + w, y + h, 0xFF181818);
            graphics.m_280509_(x, y, x + w, y + 2, 0xFF282828);
            graphics.m_280509_(x, y, x + 2, y + h, 0xFF222222);
            graphics.m_280509_(x + 1, y + h - 4, x + w - 1, y + h, 0xDD000000);
            // Subtle highlight
            graphics.m_280509_(x + 2, y + h - 10, x + w - 2, y + h - 8, 0x30FFFFFF);
        }
    }

    /**
     * The hit area matches the drawn width of whiteKeyWidth - 1 and the full key height. It drives
     * only the hover look; clicks go through getNoteFromMouse.
     */
    private boolean isWhiteKeyHovered(int kx, int mouseX, int mouseY) {
        return mouseX >= kx && mouseX < kx + whiteKeyWidth - 1 && mouseY >= keyboardY && mouseY < keyboardY + whiteKeyHeight;
    }

    /**
     * Tests only the upper blackKeyHeight rows. Like the white-key test, it drives only the hover
     * look.
     */
    private boolean isBlackKeyHovered(int kx, int mouseX, int mouseY) {
        return mouseX >= kx && mouseX < kx + blackKeyWidth && mouseY >= keyboardY && mouseY < keyboardY + blackKeyHeight;
    }

    /**
     * Draws fixed-offset text fields on one row, 14 pixels above the bottom edge, reading the
     * state from the piano each frame.
     */
    private void renderStatusBar(GuiGraphics graphics) {
        int barY = f_97736_ + f_97727_ - 14;
        int barX = f_97735_ + 6;

        // Separator line
        graphics.m_280509_(f_97735_ + 4, barY - 2, f_97735_ + f_97726_ - 4, barY - 1, 0x40D4AF37);

        // Octave indicator
        String octLabel = "Octave " + currentBaseOctave;
        graphics.m_280056_(f_96547_, octLabel, barX, barY, TEXT_DIM, false);

        // Transpose
        String transLabel = "Trans: " + (piano.getTranspose() >= 0 ? "+" : "") + piano.getTranspose();
        // A plus sign is added for zero and positive values; negatives carry their own minus sign,
        // so -3 shows as Trans: -3.
        graphics.m_280056_(f_96547_, transLabel, barX + 70, barY, TEXT_DIM, false);

        // Volume
        String volLabel = String.format("Vol: %.0f%%", piano.getMasterVolume() * 100);
        // Volume is scaled to a percentage and rounded by the format, so 0.8 shows as 80%.
        graphics.m_280056_(f_96547_, volLabel, barX + 150, barY, TEXT_DIM, false);

        // BPM
        String bpmLabel = "BPM: " + piano.getMetronomeBPM();
        graphics.m_280056_(f_96547_, bpmLabel, barX + 220, barY, TEXT_DIM, false);

        // Recording indicator
        int indX = f_97735_ + f_97726_ - 60;
        if (piano.isRecording()) {
            // Blinking red dot
            long pulse = (System.currentTimeMillis() / 500) % 2;
            // Dividing the clock by 500 and taking the remainder of 2 swaps the two reds every
            // half second.
            int recColor = pulse == 0 ? 0xFFFF0000 : 0xFFCC0000;
            graphics.m_280509_(indX, barY + 1, indX + 6, barY + 7, recColor);
            graphics.m_280056_(f_96547_, "REC", indX + 8, barY, 0xFFFF4444, false);
        } else if (piano.isPlayingBack()) {
            // Shown only when not recording, because recording takes the first branch.
            graphics.m_280056_(f_96547_, "▶", indX, barY, 0xFF44FF44, false);
            graphics.m_280056_(f_96547_, "PLAY", indX + 10, barY, 0xFF44FF44, false);
        }

        // Pedal indicators
        if (piano.isSustainPedal()) {
            // Sits 40 pixels left of the recording indicator and is drawn independently of it.
            graphics.m_280056_(f_96547_, "SUS", f_97735_ + f_97726_ - 100, barY, GOLD, false);
        }
    }

    /**
     * Draws read-only details for the active tab on top of that tab's buttons. Nothing is drawn
     * for the Play and Settings tabs.
     */
    private void renderInfoOverlays(GuiGraphics graphics) {
        // Effects display when on Effects tab
        if (activeTab == Tab.EFFECTS) {
            // Uses the same corner and the same 28-pixel row step as the Effects buttons, so each
            // label and bar sits between its row's minus and plus buttons.
            int panelX = f_97735_ + 14;
            int panelY = f_97736_ + 56;
            String[] labels = {"Reverb", "Chorus", "Brightness"};
            float[] values = {piano.getReverbAmount(), piano.getChorusAmount(), piano.getBrightness()};
            // Each bar is scaled by its own maximum, so brightness fills against 2.0. A brightness
            // of 1.0 gives a 64-pixel fill and 50%, and a reverb of 0.5 gives the same.
            float[] maxVals = {1.0f, 1.0f, 2.0f};

            for (int i = 0; i < 3; i++) {
                int ey = panelY + i * 28;
                graphics.m_280056_(f_96547_, labels[i], panelX + 28, ey + 5, TEXT_LIGHT, false);

                // Bar
                int barX = panelX + 28;
                int barY = ey + 15;
                int barW = 128;
                int barH = 3;
                graphics.m_280509_(barX, barY, barX + barW, barY + barH, 0xFF333333);
                // The cast truncates, so 0.33 of 128 gives 42 pixels.
                int fillW = (int)(barW * (values[i] / maxVals[i]));
                graphics.m_280509_(barX, barY, barX + fillW, barY + barH, GOLD);

                // Value label
                String pct = String.format("%.0f%%", (values[i] / maxVals[i]) * 100);
                graphics.m_280056_(f_96547_, pct, panelX + 188, ey + 5, TEXT_DIM, false);
            }
        }

        // Recording info
        if (activeTab == Tab.RECORD) {
            int ry = f_97736_ + 100;
            // Each count is drawn only when the piano returns a non-null list.
            if (piano.getCurrentRecording() != null) {
                graphics.m_280056_(f_96547_, "Recorded: " + piano.getCurrentRecording().size() + " events", f_97735_ + 14, ry, TEXT_DIM, false);
            }
            if (piano.getLoadedPerformance() != null) {
                graphics.m_280056_(f_96547_, "Loaded: " + piano.getLoadedPerformance().size() + " events", f_97735_ + 14, ry + 12, TEXT_DIM, false);
            }
            // Metronome BPM display
            int bpmX = f_97735_ + 14 + 138;
            // bpmY equals the metronome row (by + 30). bpmX + 20 is bx + 158, the midpoint between
            // the minus button's right edge at bx + 138 and the plus button's left edge at bx +
            // 178, so the value is centred between them.
            int bpmY = f_97736_ + 86;
            String bpmStr = String.valueOf(piano.getMetronomeBPM());
            graphics.m_280137_(f_96547_, bpmStr, bpmX + 20, bpmY + 5, TEXT_LIGHT);
            graphics.m_280137_(f_96547_, "BPM", bpmX + 20, bpmY + 15, TEXT_DIM);
        }

        // Customize info
        if (activeTab == Tab.CUSTOMIZE) {
            // Draws at f_97735_ + 210 and f_97736_ + 126, under the right column of Customize
            // buttons.
            int vx = f_97735_ + 200 + 120;
            int vy = f_97736_ + 56 + 70;
            String volStr = String.format("Volume: %.0f%%", piano.getMasterVolume() * 100);
            graphics.m_280056_(f_96547_, volStr, vx - 110, vy, TEXT_DIM, false);
        }
    }

    /**
     * Offsets 1, 3, 6, 8 and 10 of each twelve-note group count as black. Offsets are measured
     * from startNote, not from a fixed pitch.
     */
    private boolean isBlackKey(int noteInOctave) {
        return noteInOctave == 1 || noteInOctave == 3 || noteInOctave == 6 || noteInOctave == 8 || noteInOctave == 10;
    }

    // ---- Input handling ----

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // While the name field has the focus, keys type into it (Escape still closes)
        if (activeTab == Tab.CUSTOMIZE && nameField.m_93696_() && keyCode != GLFW.GLFW_KEY_ESCAPE) {
            nameField.m_7933_(keyCode, scanCode, modifiers);
            return true;
        }

        // Piano key playing
        Integer noteIndex = keyToNoteMap.get(keyCode);
        // Presses only a mapped note that is not already held, so key repeat does not retrigger
        // it; such a repeat falls through to the checks below and then to super. A press updates
        // the block entity, notifies the server and plays the note locally.
        if (noteIndex != null && noteIndex >= 0 && noteIndex < ModSounds.TOTAL_KEYS && !localActiveKeys[noteIndex]) {
            localActiveKeys[noteIndex] = true;
            // Every key and mouse press uses velocitySensitivity, which no shown code changes from
            // 0.8.
            piano.pressKey(noteIndex, velocitySensitivity);
            ModNetwork.CHANNEL.sendToServer(new PianoKeyPacket(piano.m_58899_(), noteIndex, velocitySensitivity, true));
            playLocalSound(noteIndex, velocitySensitivity);
            return true;
        }

        // Sustain pedal with shift
        if (keyCode == GLFW.GLFW_KEY_LEFT_SHIFT) {
            if (!piano.isSustainPedal()) { // a held key repeats
                piano.setSustainPedal(true);
                // TOGGLE_SUSTAIN is sent here and again on release, so the server receives one
                // toggle per press and one per release.
                ModNetwork.CHANNEL.sendToServer(new PianoActionPacket(piano.m_58899_(), PianoActionPacket.Action.TOGGLE_SUSTAIN));
            }
            // Consumed even when sustain is already on, so repeats of left shift never reach
            // super.
            return true;
        }

        // Soft pedal with ctrl
        if (keyCode == GLFW.GLFW_KEY_LEFT_CONTROL) {
            if (!piano.isSoftPedal()) { // a held key repeats
                piano.setSoftPedal(true);
                ModNetwork.CHANNEL.sendToServer(new PianoActionPacket(piano.m_58899_(), PianoActionPacket.Action.TOGGLE_SOFT));
            }
            return true;
        }

        // Keys not handled above, including Escape, go to the superclass.
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean m_7920_(int keyCode, int scanCode, int modifiers) {
        // Checking activeTab first keeps nameField from being read before it exists, because it is
        // only created on the Customize tab. While the field is focused, releases go straight to
        // super.
        if (activeTab == Tab.CUSTOMIZE && nameField.m_93696_()) return super.m_7920_(keyCode, scanCode, modifiers);
        Integer noteIndex = keyToNoteMap.get(keyCode);
        // This path clears the flag and sends a release packet without checking whether the note
        // was marked as held.
        if (noteIndex != null && noteIndex >= 0 && noteIndex < ModSounds.TOTAL_KEYS) {
            localActiveKeys[noteIndex] = false;
            piano.releaseKey(noteIndex);
            ModNetwork.CHANNEL.sendToServer(new PianoKeyPacket(piano.m_58899_(), noteIndex, 0.0f, false));
            return true;
        }

        // Turns sustain off only if it is on, pairing with the press handler. If sustain was
        // switched on with the button, releasing left shift still turns it off.
        if (keyCode == GLFW.GLFW_KEY_LEFT_SHIFT) { // Release shift
            if (piano.isSustainPedal()) {
                piano.setSustainPedal(false);
                ModNetwork.CHANNEL.sendToServer(new PianoActionPacket(piano.m_58899_(), PianoActionPacket.Action.TOGGLE_SUSTAIN));
            }
            return true;
        }
        if (keyCode == GLFW.GLFW_KEY_LEFT_CONTROL) { // Release ctrl
            if (piano.isSoftPedal()) {
                piano.setSoftPedal(false);
                ModNetwork.CHANNEL.sendToServer(new PianoActionPacket(piano.m_58899_(), PianoActionPacket.Action.TOGGLE_SOFT));
            }
            return true;
        }

        return super.m_7920_(keyCode, scanCode, modifiers);
    }

    // Mouse piano interaction
    private boolean isDragging = false;
    /**
     * Note held by the mouse, or -1 when none; releaseNote ignores -1 through its range check.
     */
    private int lastDragNote = -1;

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // A click outside the keys returns -1 and falls through to super, so buttons and the name
        // field still receive clicks.
        int clickedNote = getNoteFromMouse(mouseX, mouseY);
        if (clickedNote >= 0 && clickedNote < ModSounds.TOTAL_KEYS) {
            isDragging = true;
            lastDragNote = clickedNote;
            pressNote(clickedNote);
            return true;
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        // While dragging, moving onto a different key releases the old note before pressing the
        // new one, so the mouse holds at most one note. Moving off the keys keeps the last note
        // held until the button is released.
        if (isDragging) {
            int currentNote = getNoteFromMouse(mouseX, mouseY);
            if (currentNote >= 0 && currentNote < ModSounds.TOTAL_KEYS && currentNote != lastDragNote) {
                releaseNote(lastDragNote);
                pressNote(currentNote);
                lastDragNote = currentNote;
            }
            return true;
        }
        return super.m_7979_(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        // Runs for every release, even when the press was not on a key; lastDragNote is then -1
        // and releaseNote does nothing.
        isDragging = false;
        // Release the note the mouse holds; keys held on the keyboard stay down
        releaseNote(lastDragNote);
        lastDragNote = -1;
        return super.m_6348_(mouseX, mouseY, button);
    }

    /**
     * Uses the same path as a typed key and skips notes already held, so clicking a note held on
     * the keyboard gives no second sound.
     */
    private void pressNote(int noteIndex) {
        if (noteIndex >= 0 && noteIndex < ModSounds.TOTAL_KEYS && !localActiveKeys[noteIndex]) {
            localActiveKeys[noteIndex] = true;
            piano.pressKey(noteIndex, velocitySensitivity);
            ModNetwork.CHANNEL.sendToServer(new PianoKeyPacket(piano.m_58899_(), noteIndex, velocitySensitivity, true));
            playLocalSound(noteIndex, velocitySensitivity);
        }
    }

    /**
     * Does nothing for -1, for out-of-range notes or for notes not marked as held, so the
     * mouse-release handler can call it without its own check.
     */
    private void releaseNote(int noteIndex) {
        if (noteIndex >= 0 && noteIndex < ModSounds.TOTAL_KEYS && localActiveKeys[noteIndex]) {
            localActiveKeys[noteIndex] = false;
            piano.releaseKey(noteIndex);
            ModNetwork.CHANNEL.sendToServer(new PianoKeyPacket(piano.m_58899_(), noteIndex, 0.0f, false));
        }
    }

    /**
     * Returns the note under the cursor, or -1. Only rows from keyboardY to keyboardY +
     * whiteKeyHeight count. In the upper blackKeyHeight rows, black keys are tested first because
     * they are drawn over the whites; then the white key is found from the x offset.
     */
    private int getNoteFromMouse(double mouseX, double mouseY) {
        if (mouseY < keyboardY || mouseY > keyboardY + whiteKeyHeight) return -1;

        int startNote = currentBaseOctave * 12 + 3;

        // Check black keys first (they're on top)
        if (mouseY < keyboardY + blackKeyHeight) {
            // Rebuilds the same black-key positions as renderKeyboard by counting the white keys
            // before each black one.
            int whiteCount = 0;
            for (int oct = 0; oct < visibleOctaves; oct++) {
                for (int n = 0; n < 12; n++) {
                    int note = startNote + oct * 12 + n;
                    if (note >= ModSounds.TOTAL_KEYS) break;
                    if (!isBlackKey(n)) {
                        whiteCount++;
                    } else {
                        int bx = keyboardX + whiteCount * whiteKeyWidth - blackKeyWidth / 2;
                        if (mouseX >= bx && mouseX < bx + blackKeyWidth) {
                            return note;
                        }
                    }
                }
            }
        }

        // Check white keys
        int whiteIdx = (int)((mouseX - keyboardX) / whiteKeyWidth);
        // whiteIdx is the horizontal offset divided by the key width, so an offset of 30 pixels
        // gives 30 / 14 = 2, the third white key. The walk returns that key's note, or -1 once it
        // reaches ModSounds.TOTAL_KEYS or runs past the visible keys.
        int whiteCount = 0;
        for (int oct = 0; oct < visibleOctaves; oct++) {
            for (int n = 0; n < 12; n++) {
                int note = startNote + oct * 12 + n;
                if (note >= ModSounds.TOTAL_KEYS) return -1;
                if (!isBlackKey(n)) {
                    if (whiteCount == whiteIdx) return note;
                    whiteCount++;
                }
            }
        }

        return -1;
    }

    /**
     * Plays the note at the block's centre, each coordinate offset by 0.5, using the piano's
     * volume, tuning factor and effect amounts. It returns early when f_96541_ or its f_91074_ is
     * null.
     */
    private void playLocalSound(int noteIndex, float velocity) {
        if (f_96541_ == null || f_96541_.f_91074_ == null) return;
        // Sound the key and velocity that pressKey applied (transpose, octave shift, soft pedal)
        noteIndex += piano.getTranspose() + piano.getOctaveShift() * 12;
        // The shift is applied before the range check: note 40 with transpose 2 and octave shift
        // -1 becomes 30. A result outside 0 to TOTAL_KEYS - 1 plays nothing.
        if (noteIndex < 0 || noteIndex >= ModSounds.TOTAL_KEYS) return;
        velocity = piano.getKeyVelocities()[noteIndex];
        // The tuning factor is looked up for the shifted note, so the tuning follows the pitch
        // actually sounded.
        float tuningMult = piano.getTuning().getPitchMultiplier(noteIndex);
        ModSounds.playNote(f_96541_.f_91074_.m_9236_(),
                piano.m_58899_().m_123341_() + 0.5,
                piano.m_58899_().m_123342_() + 0.5,
                piano.m_58899_().m_123343_() + 0.5,
                noteIndex, velocity, piano.getMasterVolume(), tuningMult,
                piano.getReverbAmount(), piano.getChorusAmount(), piano.getBrightness());
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
