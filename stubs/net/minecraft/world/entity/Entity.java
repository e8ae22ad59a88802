// Stand-in of Minecraft's Entity, for running the Grand Piano mod here (Minecraft can't be had).
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;

public abstract class Entity {
    private final Level level;
    private final UUID uuid;
    private double x;
    private double y;
    private double z;
    private Direction direction = Direction.NORTH;
    private boolean shiftKeyDown;

    protected Entity(Level level, UUID uuid) {
        this.level = level;
        this.uuid = uuid;
    }

    public Level m_9236_() { return level; }
    public UUID m_20148_() { return uuid; }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double m_20275_(double px, double py, double pz) {
        return (x - px) * (x - px) + (y - py) * (y - py) + (z - pz) * (z - pz);
    }

    /** The horizontal direction the entity looks in. */
    public Direction getDirection() { return direction; }
    /**
     * Minecraft works out an entity's facing from its yaw; this stub returns whatever setDirection
     * stored, NORTH by default.
     */
    public void setDirection(Direction direction) { this.direction = direction; }

    public boolean m_6144_() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean down) { this.shiftKeyDown = down; }
}
