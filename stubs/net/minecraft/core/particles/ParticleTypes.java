// Stand-in of Minecraft's ParticleTypes, for running the Grand Piano mod here (Minecraft can't be had).
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final SimpleParticleType f_123758_ = new SimpleParticleType("note");
    public static final SimpleParticleType f_123809_ = new SimpleParticleType("enchant");
    public static final SimpleParticleType f_123745_ = new SimpleParticleType("soul_fire_flame");
    public static final SimpleParticleType f_123810_ = new SimpleParticleType("end_rod");
    public static final SimpleParticleType f_276452_ = new SimpleParticleType("cherry_leaves");
}
