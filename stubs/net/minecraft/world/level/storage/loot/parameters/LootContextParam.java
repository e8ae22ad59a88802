// Stand-in of Minecraft's LootContextParam, for running the Grand Piano mod here (Minecraft can't be had).
package net.minecraft.world.level.storage.loot.parameters;

public class LootContextParam<T> {
    private final String name;

    public LootContextParam(String name) {
        this.name = name;
    }

    @Override public String toString() { return "<parameter " + name + ">"; }
}
