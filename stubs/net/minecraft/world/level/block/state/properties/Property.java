// Stand-in of Minecraft's Property, for running the Grand Piano mod here (Minecraft can't be had).
package net.minecraft.world.level.block.state.properties;

import java.util.List;

/**
 * Without equals or hashCode here, properties match only as the same object; Minecraft compares
 * them by name.
 */
public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final List<T> possibleValues;

    protected Property(String name, List<T> possibleValues) {
        this.name = name;
        this.possibleValues = possibleValues;
    }

    public String getName() { return name; }
    public List<T> getPossibleValues() { return possibleValues; }

    @Override public String toString() { return name; }
}
