// Stand-in of Minecraft's InteractionHand, for running the Grand Piano mod here (Minecraft can't be had).
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND, OFF_HAND
}
