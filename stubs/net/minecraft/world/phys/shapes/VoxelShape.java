// Stand-in of Minecraft's VoxelShape, for running the Grand Piano mod here (Minecraft can't be had).
package net.minecraft.world.phys.shapes;

import java.util.List;

/** A union of boxes, in block units. */
public class VoxelShape {
    public record Box(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {}

    private final List<Box> boxes;

    public VoxelShape(double x1, double y1, double z1, double x2, double y2, double z2) {
        this(List.of(new Box(x1, y1, z1, x2, y2, z2)));
    }

    VoxelShape(List<Box> boxes) {
        this.boxes = boxes;
    }

    /**
     * Returns the shape's own list here; Minecraft's builds a new list each call.
     */
    public List<Box> toAabbs() { return boxes; }
}
