// Stand-in of Minecraft's LootContextParams, for running the Grand Piano mod here (Minecraft can't be had).
package net.minecraft.world.level.storage.loot.parameters;

import net.minecraft.world.level.block.entity.BlockEntity;

public class LootContextParams {
    public static final LootContextParam<BlockEntity> f_81462_ = new LootContextParam<>("block_entity");
}
