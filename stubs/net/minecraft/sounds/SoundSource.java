// Stand-in of Minecraft's SoundSource, for running the Grand Piano mod here (Minecraft can't be had).
package net.minecraft.sounds;

public enum SoundSource {
    MASTER, MUSIC, RECORDS, WEATHER, BLOCKS, HOSTILE, NEUTRAL, PLAYERS, AMBIENT, VOICE
}
