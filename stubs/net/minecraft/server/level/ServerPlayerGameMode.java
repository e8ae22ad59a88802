// Stand-in of Minecraft's ServerPlayerGameMode, for running the Grand Piano mod here (Minecraft can't be had).
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/** What the server does when its player uses an item on a block or breaks one; the changes then reach the client. */
public class ServerPlayerGameMode {
    private final ServerPlayer player;

    ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
    }

    /** Unless the player sneaks while holding an item, the block's use runs first; if that did not consume the click, the item's useOn runs. */
    public InteractionResult useItemOn(InteractionHand hand, BlockHitResult hit) {
        ServerLevel level = player.m_284548_();
        BlockState state = level.m_8055_(hit.getBlockPos());
        ItemStack stack = player.m_21120_(hand);
        boolean holding = !player.m_21120_(InteractionHand.MAIN_HAND).m_41619_() || !player.m_21120_(InteractionHand.OFF_HAND).m_41619_();
        InteractionResult result = InteractionResult.PASS;
        if (!(player.m_6144_() && holding)) {
            result = state.m_60734_().m_6227_(state, level, hit.getBlockPos(), player, hand, hit);
        }
        // No item cooldown or spectator check here, unlike Minecraft.
        if (!result.consumesAction() && !stack.m_41619_()) {
            int count = stack.getCount();
            result = stack.useOn(new UseOnContext(player, hand, hit));
            if (player.m_7500_()) stack.setCount(count);
        }
        level.sendBlockUpdates();
        return result;
    }

    /** The block entity is taken, playerWillDestroy runs, the block is removed, and in survival its drops fall. */
    public boolean destroyBlock(BlockPos pos) {
        ServerLevel level = player.m_284548_();
        BlockState state = level.m_8055_(pos);
        if (state.m_60734_() == Blocks.f_50016_) return false;
        BlockEntity blockEntity = level.m_7702_(pos);
        state.m_60734_().m_5707_(level, pos, state, player);
        boolean removed = level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
        // Drops come without Minecraft's correct-tool check or playerDestroy call.
        if (removed && !player.m_7500_()) level.dropResources(state, pos, blockEntity);
        level.sendBlockUpdates();
        return removed;
    }
}
