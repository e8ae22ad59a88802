// Stand-in of Minecraft's ClientGamePacketListener, for running the Grand Piano mod here (Minecraft can't be had).
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {
    void handleBlockEntityData(ClientboundBlockEntityDataPacket packet);
}
