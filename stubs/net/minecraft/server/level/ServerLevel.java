// Stand-in of Minecraft's ServerLevel, for running the Grand Piano mod here (Minecraft can't be had).
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;

/** The server world; its changed blocks are sent to the client world that mirrors it, as a server sends them. */
public class ServerLevel extends Level {
    private final ClientLevel client;
    private final Set<BlockPos> changedBlocks = new LinkedHashSet<>();
    public final List<ServerPlayer> players = new ArrayList<>();

    public ServerLevel(ClientLevel client) {
        super(false);
        this.client = client;
    }

    @Override
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        boolean changed = super.m_7731_(pos, state, flags);
        if (changed) changedBlocks.add(pos);
        return changed;
    }

    /** Queued like a changed block: the next sendBlockUpdates hands the block entity's packet to the client. */
    @Override
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        changedBlocks.add(pos);
    }

    /** Sent to every player near it: the client hears it. */
    @Override
    public void m_5594_(@Nullable Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        super.m_5594_(except, pos, sound, source, volume, pitch);
        if (except == null) client.m_5594_(null, pos, sound, source, volume, pitch);
    }

    /** A server plays no sound and shows no particle of its own. */
    @Override
    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
    }

    @Override
    public void m_7106_(ParticleOptions type, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
    }

    /** One server tick: the game time goes up by one and every block entity ticker runs. */
    public void tick() {
        gameTime++;
        for (BlockEntity blockEntity : List.copyOf(blockEntities.values())) {
            tickBlockEntity(blockEntity);
        }
        sendBlockUpdates();
    }

    private <T extends BlockEntity> void tickBlockEntity(T blockEntity) {
        BlockState state = m_8055_(blockEntity.m_58899_());
        if (m_7702_(blockEntity.m_58899_()) != blockEntity || !(state.m_60734_() instanceof EntityBlock entityBlock)) return;
        @SuppressWarnings("unchecked")
        BlockEntityTicker<T> ticker = entityBlock.m_142354_(this, state, (net.minecraft.world.level.block.entity.BlockEntityType<T>) blockEntity.getType());
        if (ticker != null) ticker.tick(this, blockEntity.m_58899_(), state, blockEntity);
    }

    /** The changed blocks go to the client world, each block entity with its update packet. */
    public void sendBlockUpdates() {
        for (BlockPos pos : List.copyOf(changedBlocks)) {
            client.m_7731_(pos, m_8055_(pos), 3);
            BlockEntity blockEntity = m_7702_(pos);
            Packet<ClientGamePacketListener> packet = blockEntity == null ? null : blockEntity.m_58483_();
            if (packet != null) packet.handle(client);
        }
        changedBlocks.clear();
    }
}
