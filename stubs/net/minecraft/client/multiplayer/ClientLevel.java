// Stand-in of Minecraft's ClientLevel, for running the Grand Piano mod here (Minecraft can't be had).
package net.minecraft.client.multiplayer;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public class ClientLevel extends Level implements ClientGamePacketListener {
    public ClientLevel() {
        super(true);
    }

    /** A sound the server sends is heard here. */
    @Override
    public void m_5594_(@Nullable Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        // Ignores except; Minecraft's client plays it only when except is the local player.
        m_7785_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, sound, source, volume, pitch, false);
    }

    /** As Forge's default onDataPacket: the client copy loads the tag the server sent. */
    @Override
    public void handleBlockEntityData(ClientboundBlockEntityDataPacket packet) {
        BlockEntity blockEntity = m_7702_(packet.getPos());
        CompoundTag tag = packet.getTag();
        if (blockEntity != null && tag != null) blockEntity.m_142466_(tag);
    }

    public void tick() {
        gameTime++;
    }
}
