// Stand-in of Minecraft's Shapes, for running the Grand Piano mod here (Minecraft can't be had).
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.List;

public class Shapes {
    public static VoxelShape block() { return new VoxelShape(0, 0, 0, 1, 1, 1); }

    public static VoxelShape m_83040_() { return new VoxelShape(List.of()); }

    public static VoxelShape m_83110_(VoxelShape a, VoxelShape b) { return m_83124_(a, b); }

    /**
     * Boxes are only listed together here, overlaps kept; Minecraft merges the union into one
     * shape.
     */
    public static VoxelShape m_83124_(VoxelShape first, VoxelShape... others) {
        List<VoxelShape.Box> boxes = new ArrayList<>(first.toAabbs());
        for (VoxelShape other : others) boxes.addAll(other.toAabbs());
        return new VoxelShape(boxes);
    }
}
