// Stand-in of Minecraft's BlockHitResult, for running the Grand Piano mod here (Minecraft can't be had).
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public record BlockHitResult(BlockPos getBlockPos, Direction getDirection) {
}
