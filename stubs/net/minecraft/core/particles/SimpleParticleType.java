// Stand-in of Minecraft's SimpleParticleType, for running the Grand Piano mod here (Minecraft can't be had).
package net.minecraft.core.particles;

public record SimpleParticleType(String name) implements ParticleOptions {
}
