// Stand-in of Minecraft's Packet, for running the Grand Piano mod here (Minecraft can't be had).
package net.minecraft.network.protocol;

public interface Packet<T> {
    void handle(T listener);
}
