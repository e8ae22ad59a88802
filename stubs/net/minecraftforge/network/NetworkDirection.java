// Stand-in of Forge's NetworkDirection, for running the Grand Piano mod here (Forge can't be had).
package net.minecraftforge.network;

public enum NetworkDirection {
    PLAY_TO_SERVER, PLAY_TO_CLIENT
}
