/*
 * Simulates reverb by replaying a sound seven more times at points around the source, each quieter
 * and lower than the one before. The echoes are chained, so each is scheduled only after the
 * previous one runs, and playIfValid checks the level again at every step.
 */
package com.melnetra.grandpiano.client.sound;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import net.minecraft.client.Minecraft;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;

public final class ReverbScheduler {

    public static void schedule(Level level, double x, double y, double z, SoundEvent sound, float volume, float pitch, float reverb) {
        Minecraft mc = Minecraft.m_91087_();
        // Returns at once unless a Minecraft instance exists and level.m_5776_() holds; the same
        // level check is repeated for each echo.
        if (mc == null || !level.m_5776_()) return;

        // spread is the echo offset in blocks and wet scales all echoes: reverb 1 gives 7 and 0.9,
        // and reverb 0.1 gives 2.5 and 0.09.
        float spread = 2.0f + (reverb * 5.0f);
        float wet = reverb * 0.9f;

        // Echo volumes fall from 100% to 10% of volume·wet; with volume 1 and reverb 1, rv1 is 0.9
        // and rv7 is 0.09.
        float rv1 = volume * wet;
        float rv2 = volume * wet * 0.75f;
        float rv3 = volume * wet * 0.55f;
        float rv4 = volume * wet * 0.40f;
        float rv5 = volume * wet * 0.28f;
        float rv6 = volume * wet * 0.18f;
        float rv7 = volume * wet * 0.10f;

        // Chained reflections around the source, each quieter and slightly lower in pitch,
        // each a tick (50 ms) after the one before, played on the main thread
        Executor later = CompletableFuture.delayedExecutor(50, TimeUnit.MILLISECONDS, mc::m_6937_);
        // Because each echo schedules the next, the delays add up: 50 ms, 100 ms and so on, up to
        // 350 ms for the seventh echo.
        later.execute(() -> {
            playIfValid(level, x + spread, y, z, sound, rv1, pitch * 0.99f);
            later.execute(() -> {
                playIfValid(level, x - spread, y, z + spread, sound, rv2, pitch * 0.98f);
                later.execute(() -> {
                    playIfValid(level, x, y + 1.0, z - spread, sound, rv3, pitch * 0.97f);
                    later.execute(() -> {
                        playIfValid(level, x + (spread * 0.7), y, z + (spread * 0.7), sound, rv4, pitch * 0.965f);
                        later.execute(() -> {
                            playIfValid(level, x - (spread * 0.5), y + (spread * 0.5), z, sound, rv5, pitch * 0.96f);
                            later.execute(() -> {
                                playIfValid(level, x, y, z + (spread * 0.3), sound, rv6, pitch * 0.955f);
                                later.execute(() -> {
                                    playIfValid(level, x + (spread * 0.2), y + spread, z - (spread * 0.4), sound, rv7, pitch * 0.95f);
                                });
                            });
                        });
                    });
                });
            });
        });
    }

    /**
     * Plays nothing if the level no longer passes m_5776_ when the echo fires.
     */
    private static void playIfValid(Level level, double x, double y, double z, SoundEvent sound, float vol, float pitch) {
        if (level.m_5776_()) {
            level.m_7785_(x, y, z, sound, SoundSource.RECORDS, vol, pitch, false);
        }
    }
}
