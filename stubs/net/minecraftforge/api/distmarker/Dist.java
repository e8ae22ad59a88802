// Stand-in of Forge's Dist, for running the Grand Piano mod here (Forge can't be had).
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER
}
