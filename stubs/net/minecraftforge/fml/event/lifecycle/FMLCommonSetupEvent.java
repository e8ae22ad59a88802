// Stand-in of Forge's FMLCommonSetupEvent, for running the Grand Piano mod here (Forge can't be had).
package net.minecraftforge.fml.event.lifecycle;

public class FMLCommonSetupEvent extends ParallelDispatchEvent {
}
