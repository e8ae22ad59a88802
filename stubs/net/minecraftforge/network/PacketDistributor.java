// Stand-in of Forge's PacketDistributor, for running the Grand Piano mod here (Forge can't be had).
package net.minecraftforge.network;

import java.util.function.Supplier;

import net.minecraft.world.level.chunk.LevelChunk;

public class PacketDistributor<T> {
    /**
     * The only target this stub offers.
     */
    public static final PacketDistributor<LevelChunk> TRACKING_CHUNK = new PacketDistributor<>();

    public record PacketTarget(PacketDistributor<?> distributor, Object target) {}

    public PacketTarget with(Supplier<T> target) {
        return new PacketTarget(this, target.get());
    }
}
