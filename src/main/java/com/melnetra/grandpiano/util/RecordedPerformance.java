package com.melnetra.grandpiano.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;

/**
 * Records timestamped note events for piano roll playback.
 * Each note event has a key index, velocity, and tick offset.
 */
public class RecordedPerformance {
    /**
     * A single recorded note event.
     * @param keyIndex The piano key index
     * @param velocity Normalized velocity (0.0 - 1.0)
     * @param tickOffset Ticks since recording started
     * @param pressed true for note-on, false for note-off
     */
    public record NoteEvent(int keyIndex, float velocity, long tickOffset, boolean pressed) {}

    /**
     * Events keep insertion order and nothing sorts them. Callers must add them in tick order for
     * getDurationTicks to report the latest tick.
     */
    private final List<NoteEvent> events = new ArrayList<>();
    private String title = "";
    private String composer = "";
    private int tempo = 120; // BPM

    public void addEvent(NoteEvent event) {
        events.add(event);
    }

    public List<NoteEvent> getEvents() {
        // This is a read-only view of the live list, so later addEvent calls show through it.
        return Collections.unmodifiableList(events);
    }

    public boolean isEmpty() {
        return events.isEmpty();
    }

    public int size() {
        return events.size();
    }

    /** Duration in ticks (tick offset of the last event) */
    public long getDurationTicks() {
        // An empty performance has duration 0.
        if (events.isEmpty()) return 0;
        return events.get(events.size() - 1).tickOffset();
    }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }

    public String getComposer() { return composer; }
    public void setComposer(String composer) { this.composer = composer; }

    public int getTempo() { return tempo; }
    public void setTempo(int tempo) { this.tempo = tempo; }

    /** Create a deep copy */
    public RecordedPerformance copy() {
        RecordedPerformance copy = new RecordedPerformance();
        copy.title = this.title;
        copy.composer = this.composer;
        copy.tempo = this.tempo;
        for (NoteEvent e : events) {
            // NoteEvent is an immutable record, so the copy gets its own list with equal contents.
            copy.events.add(new NoteEvent(e.keyIndex(), e.velocity(), e.tickOffset(), e.pressed()));
        }
        return copy;
    }

    // --- NBT serialization ---

    public CompoundTag serialize() {
        // The key names written here must match those read in deserialize. Renaming one on only
        // one side breaks loading of saved performances.
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("Title", title);
        tag.m_128359_("Composer", composer);
        tag.m_128405_("Tempo", tempo);

        // Events are written in stored order, so playback order survives a round trip.
        ListTag eventList = new ListTag();
        for (NoteEvent event : events) {
            CompoundTag eventTag = new CompoundTag();
            eventTag.m_128405_("Key", event.keyIndex());
            eventTag.m_128350_("Vel", event.velocity());
            eventTag.m_128356_("Tick", event.tickOffset());
            eventTag.m_128379_("Pressed", event.pressed());
            eventList.add(eventTag);
        }
        tag.m_128365_("Events", eventList);
        return tag;
    }

    public static RecordedPerformance deserialize(CompoundTag tag) {
        RecordedPerformance perf = new RecordedPerformance();
        perf.title = tag.m_128461_("Title");
        perf.composer = tag.m_128461_("Composer");
        perf.tempo = tag.m_128451_("Tempo");

        // 10 = compound tag type
        ListTag eventList = tag.m_128437_("Events", 10);
        // Events are rebuilt in list order. An empty list gives a performance with no events.
        for (int i = 0; i < eventList.size(); i++) {
            CompoundTag eventTag = eventList.m_128728_(i);
            perf.events.add(new NoteEvent(
                eventTag.m_128451_("Key"),
                eventTag.m_128457_("Vel"),
                eventTag.m_128454_("Tick"),
                eventTag.m_128471_("Pressed")
            ));
        }
        return perf;
    }
}
