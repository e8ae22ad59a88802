// Stand-in of Minecraft's LivingEntity, for running the Grand Piano mod here (Minecraft can't be had).
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    protected LivingEntity(Level level, UUID uuid) {
        super(level, uuid);
    }
}
