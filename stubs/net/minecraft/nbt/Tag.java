// Stand-in of Minecraft's NBT Tag, for running the Grand Piano mod here (Minecraft can't be had).
package net.minecraft.nbt;

/** The tags that hold others; plain values sit in a CompoundTag as Java values. */
public interface Tag {
    byte getId();

    Tag copy();

    /** The NBT type id of a value kept in a compound or list. */
    static byte idOf(Object value) {
        if (value instanceof Tag tag) return tag.getId();
        if (value instanceof Byte) return 1;
        if (value instanceof Short) return 2;
        if (value instanceof Integer) return 3;
        if (value instanceof Long) return 4;
        if (value instanceof Float) return 5;
        if (value instanceof Double) return 6;
        if (value instanceof String) return 8;
        throw new IllegalArgumentException("Not an NBT value: " + value);
    }
}
