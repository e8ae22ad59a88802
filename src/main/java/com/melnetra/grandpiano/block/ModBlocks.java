/*
 * Declares the mod's block register and its two blocks, the grand piano and the piano bench. Each
 * block is built from a supplier, so construction waits until the register fires on the mod bus.
 */
package com.melnetra.grandpiano.block;

import com.melnetra.grandpiano.GrandPianoMod;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlocks {

    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, GrandPianoMod.MOD_ID);
    /**
     * The piano's property chain matches the bench's except for larger values passed to m_60913_
     * and one extra m_60988_ call.
     */
    public static final RegistryObject<Block> GRAND_PIANO = BLOCKS.register("grand_piano",
            () -> new GrandPianoBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283927_)
                    .m_60913_(2.5f, 6.0f)
                    .m_60918_(SoundType.f_56736_)
                    .m_60955_()
                    .m_60988_()
            ));

    public static final RegistryObject<Block> PIANO_BENCH = BLOCKS.register("piano_bench",
            () -> new PianoBenchBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283927_)
                    .m_60913_(1.5f, 4.0f)
                    .m_60918_(SoundType.f_56736_)
                    .m_60955_()
            ));
}
