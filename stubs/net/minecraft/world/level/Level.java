// Stand-in of Minecraft's Level, for running the Grand Piano mod here (Minecraft can't be had).
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

/** A world: its blocks (air where nothing was set), block entities, game time, and what happened in it. */
public abstract class Level implements BlockGetter {
    public record PlayedSound(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {}

    public record AddedParticle(ParticleOptions type, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {}

    private final boolean clientSide;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    protected long gameTime;
    public final List<PlayedSound> sounds = new ArrayList<>();
    public final List<AddedParticle> particles = new ArrayList<>();
    public final List<Entity> entities = new ArrayList<>();

    protected Level(boolean clientSide) {
        this.clientSide = clientSide;
    }

    public boolean m_5776_() { return clientSide; }

    public long m_46467_() { return gameTime; }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_());
    }

    @Nullable
    @Override
    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public void removeBlockEntity(BlockPos pos) {
        blockEntities.remove(pos);
    }

    /** As a chunk sets a block: the old state's onRemove (server), then the block entity is made or kept. */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        // The flags argument is ignored, and neither onPlace nor neighbour updates run, unlike
        // Minecraft, which reads flags to send the change and update neighbours.
        BlockState old = m_8055_(pos);
        if (old == state) return false;
        if (state.m_60734_() == Blocks.f_50016_) blocks.remove(pos); else blocks.put(pos, state);
        if (!clientSide) {
            old.onRemove(this, pos, state, false);
        } else if (!old.m_60713_(state.m_60734_())) {
            removeBlockEntity(pos);
        }
        if (state.m_60734_() instanceof EntityBlock entityBlock && m_8055_(pos) == state) {
            BlockEntity existing = m_7702_(pos);
            if (existing != null) {
                existing.setBlockState(state);
            } else {
                BlockEntity created = entityBlock.m_142194_(pos, state);
                if (created != null) {
                    created.setLevel(this);
                    blockEntities.put(pos, created);
                }
            }
        }
        return true;
    }

    /** The server sends the block and its block entity to the clients; a client world has nothing to send. */
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    public boolean m_46961_(BlockPos pos, boolean dropBlock) {
        BlockState state = m_8055_(pos);
        if (state.m_60734_() == Blocks.f_50016_) return false;
        if (dropBlock) dropResources(state, pos, m_7702_(pos));
        // Always air here, unlike Minecraft, which leaves the fluid's own block and also sends the
        // break sound and particles.
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    /** What the block's getDrops gives, as item entities; only a server world drops. */
    public void dropResources(BlockState state, BlockPos pos, @Nullable BlockEntity blockEntity) {
        if (!(this instanceof ServerLevel serverLevel)) return;
        LootParams.Builder params = new LootParams.Builder(serverLevel).withOptionalParameter(LootContextParams.f_81462_, blockEntity);
        for (ItemStack stack : state.m_60734_().m_49635_(state, params)) {
            // Each stack appears at the exact block centre, unlike Minecraft, which jitters the
            // spot and gives it random motion.
            m_7967_(new ItemEntity(this, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, stack));
        }
    }

    public boolean m_7967_(Entity entity) {
        entities.add(entity);
        return true;
    }

    public void m_5594_(@Nullable Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(new PlayedSound(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, sound, source, volume, pitch));
    }

    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
        sounds.add(new PlayedSound(x, y, z, sound, source, volume, pitch));
    }

    public void m_7106_(ParticleOptions type, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        particles.add(new AddedParticle(type, x, y, z, xSpeed, ySpeed, zSpeed));
    }

    public LevelChunk m_46745_(BlockPos pos) {
        // A new LevelChunk for every call, unlike Minecraft, which returns the loaded chunk.
        return new LevelChunk(this, pos.m_123341_() >> 4, pos.m_123343_() >> 4);
    }
}
