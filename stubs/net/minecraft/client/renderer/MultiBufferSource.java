// Stand-in of Minecraft's MultiBufferSource, for running the Grand Piano mod here (Minecraft can't be had).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

@FunctionalInterface
public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);
}
