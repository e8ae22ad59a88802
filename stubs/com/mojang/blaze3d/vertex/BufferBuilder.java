// Stand-in of Minecraft's BufferBuilder, for running the Grand Piano mod here (Minecraft can't be had).
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

/** Keeps each finished vertex's position and colour. */
public class BufferBuilder implements VertexConsumer {
    public record Vertex(float x, float y, float z, float r, float g, float b, float a) {}

    public final List<Vertex> vertices = new ArrayList<>();
    private float x, y, z, r = 1, g = 1, b = 1, a = 1;

    @Override
    public VertexConsumer vertex(double x, double y, double z) {
        this.x = (float) x;
        this.y = (float) y;
        this.z = (float) z;
        return this;
    }

    @Override
    public VertexConsumer m_85950_(float r, float g, float b, float a) {
        this.r = r;
        this.g = g;
        this.b = b;
        this.a = a;
        return this;
    }

    /**
     * Texture, overlay, light and normal are dropped here, unlike Minecraft's BufferBuilder, which
     * writes them into each vertex.
     */
    @Override public VertexConsumer m_7421_(float u, float v) { return this; }
    @Override public VertexConsumer m_86008_(int packedOverlay) { return this; }
    @Override public VertexConsumer m_85969_(int packedLight) { return this; }
    @Override public VertexConsumer normal(float x, float y, float z) { return this; }

    @Override
    public void m_5752_() {
        vertices.add(new Vertex(x, y, z, r, g, b, a));
    }
}
