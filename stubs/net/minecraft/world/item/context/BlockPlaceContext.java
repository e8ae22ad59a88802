// Stand-in of Minecraft's BlockPlaceContext, for running the Grand Piano mod here (Minecraft can't be had).
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;

/** Places in the clicked block when it can be replaced, else beside it on the clicked face. */
public class BlockPlaceContext extends UseOnContext {
    private final BlockPos relativePos;
    private final boolean replaceClicked;

    public BlockPlaceContext(UseOnContext context) {
        super(context.m_43723_(), context.getHand(), context.getHitResult());
        this.replaceClicked = m_43725_().m_8055_(getHitResult().getBlockPos()).m_247087_();
        this.relativePos = getHitResult().getBlockPos().relative(getClickedFace());
    }

    @Override
    public BlockPos m_8083_() { return replaceClicked ? getHitResult().getBlockPos() : relativePos; }

    public boolean canPlace() { return m_43725_().m_8055_(m_8083_()).m_247087_(); }
}
