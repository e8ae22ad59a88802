// Stand-in of Minecraft's LevelChunk, for running the Grand Piano mod here (Minecraft can't be had).
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.Level;

public record LevelChunk(Level level, int chunkX, int chunkZ) {
}
