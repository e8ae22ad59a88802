// Stand-in of Minecraft's ParticleOptions, for running the Grand Piano mod here (Minecraft can't be had).
package net.minecraft.core.particles;

public interface ParticleOptions {
}
