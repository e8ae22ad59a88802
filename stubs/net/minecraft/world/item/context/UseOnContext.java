// Stand-in of Minecraft's UseOnContext, for running the Grand Piano mod here (Minecraft can't be had).
package net.minecraft.world.item.context;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public class UseOnContext {
    private final Player player;
    private final InteractionHand hand;
    private final BlockHitResult hitResult;
    private final Level level;
    private final ItemStack itemStack;

    public UseOnContext(Player player, InteractionHand hand, BlockHitResult hitResult) {
        this.player = player;
        this.hand = hand;
        this.hitResult = hitResult;
        this.level = player.m_9236_();
        this.itemStack = player.m_21120_(hand);
    }

    protected BlockHitResult getHitResult() { return hitResult; }
    public InteractionHand getHand() { return hand; }
    public BlockPos m_8083_() { return hitResult.getBlockPos(); }
    public Direction getClickedFace() { return hitResult.getDirection(); }
    @Nullable public Player m_43723_() { return player; }
    public ItemStack m_43722_() { return itemStack; }
    public Level m_43725_() { return level; }
    /**
     * Calls the player directly, unlike Minecraft, which gives NORTH when there is no player.
     */
    public Direction m_8125_() { return player.getDirection(); }
}
