package example;

import java.nio.file.Path;

import com.melnetra.grandpiano.GrandPianoMod;
import com.melnetra.grandpiano.item.ModItems;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;

/**
 * The host's part, on the stand-in of Minecraft and Forge in stubs/: loads the mod, starts a single-player world
 * and plays the piano as a player would.
 */
public class GrandPianoExample {

    public static void main(String[] args) throws Exception {
        ModLoader.load(GrandPianoMod.class, Path.of("run"));
        print("Blocks", ForgeRegistries.BLOCKS);
        print("Items", ForgeRegistries.ITEMS);
        print("Block entity types", ForgeRegistries.BLOCK_ENTITY_TYPES);
        print("Sounds", ForgeRegistries.SOUND_EVENTS);
        print("Menus", ForgeRegistries.MENU_TYPES);
        System.out.println("Config: " + Path.of("run/config/grandpianomod-common.toml"));

        Minecraft mc = Minecraft.m_91087_();
        mc.startSinglePlayer("Player");
        ServerPlayer player = mc.serverPlayer;
        player.setPos(0.5, 64, 1.5);
        mc.f_91074_.setPos(0.5, 64, 1.5);
        BlockPos pianoPos = new BlockPos(0, 64, 0);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.GRAND_PIANO_ITEM.get()));
        player.gameMode.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(pianoPos, Direction.UP));
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -3; dz <= 0; dz++) {
                BlockPos pos = pianoPos.m_7918_(dx, 0, dz);
                System.out.println("Part at " + pos + ": " + mc.serverLevel.m_8055_(pos));
            }
        }
        System.out.println("Block entity at the master part: " + mc.serverLevel.m_7702_(pianoPos));
    }

    private static void print(String what, IForgeRegistry<?> registry) {
        var ids = registry.getKeys().stream().filter(id -> id.getNamespace().equals(GrandPianoMod.MOD_ID)).toList();
        System.out.println(what + " (" + ids.size() + "): " + ids);
    }
}
