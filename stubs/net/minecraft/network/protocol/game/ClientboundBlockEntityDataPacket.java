// Stand-in of Minecraft's ClientboundBlockEntityDataPacket, for running the Grand Piano mod here (Minecraft can't be had).
package net.minecraft.network.protocol.game;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.block.entity.BlockEntity;

public class ClientboundBlockEntityDataPacket implements Packet<ClientGamePacketListener> {
    private final BlockPos pos;
    private final CompoundTag tag;

    private ClientboundBlockEntityDataPacket(BlockPos pos, CompoundTag tag) {
        this.pos = pos;
        this.tag = tag;
    }

    public static ClientboundBlockEntityDataPacket m_195640_(BlockEntity blockEntity) {
        CompoundTag tag = blockEntity.m_5995_();
        // Unlike Minecraft's packet, this one records no block entity type, only the position and
        // the tag.
        return new ClientboundBlockEntityDataPacket(blockEntity.m_58899_(), tag.getAllKeys().isEmpty() ? null : tag);
    }

    public BlockPos getPos() { return pos; }

    @Nullable
    public CompoundTag getTag() { return tag; }

    @Override
    public void handle(ClientGamePacketListener listener) {
        listener.handleBlockEntityData(this);
    }
}
