/*
 * Registers the piano's block entity type with Forge under the grandpianomod namespace, built from
 * the GrandPianoBlockEntity constructor and the GRAND_PIANO block.
 */
package com.melnetra.grandpiano.blockentity;

import com.melnetra.grandpiano.block.ModBlocks;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlockEntities {

    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "grandpianomod");

    /**
     * GrandPianoBlockEntity reads this entry in its constructor, so it must be resolved before any
     * piano block entity is created.
     */
    public static final RegistryObject<BlockEntityType<GrandPianoBlockEntity>> GRAND_PIANO =
            BLOCK_ENTITIES.register("grand_piano",
                    () -> BlockEntityType.Builder.m_155273_(
                            GrandPianoBlockEntity::new,
                            ModBlocks.GRAND_PIANO.get()
                    ).m_58966_(null));
}
