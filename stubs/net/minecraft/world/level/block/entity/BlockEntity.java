// Stand-in of Minecraft's BlockEntity, for running the Grand Piano mod here (Minecraft can't be had).
package net.minecraft.world.level.block.entity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * m_6596_ does nothing here; in Minecraft it also updates neighbouring comparators.
 */
public abstract class BlockEntity {
    private final BlockEntityType<?> type;
    @Nullable
    protected Level f_58857_;
    protected final BlockPos f_58858_;
    private BlockState blockState;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type;
        this.f_58858_ = pos;
        this.blockState = state;
    }

    public BlockEntityType<?> getType() { return type; }
    @Nullable public Level m_58904_() { return f_58857_; }
    public void setLevel(Level level) { this.f_58857_ = level; }
    public BlockPos m_58899_() { return f_58858_; }
    public BlockState m_58900_() { return blockState; }
    public void setBlockState(BlockState state) { this.blockState = state; }

    /** Marks the block entity as changed so the world is saved with it; nothing is sent to clients. */
    public void m_6596_() {
    }

    public void m_142466_(CompoundTag tag) {
    }

    protected void m_183515_(CompoundTag tag) {
    }

    /** What a world save writes for this block entity. */
    public CompoundTag saveWithoutMetadata() {
        CompoundTag tag = new CompoundTag();
        m_183515_(tag);
        return tag;
    }

    public CompoundTag m_5995_() { return new CompoundTag(); }

    @Nullable
    public Packet<ClientGamePacketListener> m_58483_() { return null; }
}
