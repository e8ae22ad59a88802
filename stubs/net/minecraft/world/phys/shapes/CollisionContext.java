// Stand-in of Minecraft's CollisionContext, for running the Grand Piano mod here (Minecraft can't be had).
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
    /**
     * Each call gives a new context here; Minecraft returns one shared empty context.
     */
    static CollisionContext empty() { return new CollisionContext() { }; }
}
