// Stand-in of Minecraft's BlockEntityRendererProvider, for running the Grand Piano mod here (Minecraft can't be had).
package net.minecraft.client.renderer.blockentity;

import net.minecraft.world.level.block.entity.BlockEntity;

@FunctionalInterface
public interface BlockEntityRendererProvider<T extends BlockEntity> {
    BlockEntityRenderer<T> create(Context context);

    /**
     * Empty here; Minecraft's Context carries the render dispatchers, model set and font.
     */
    class Context {
    }
}
