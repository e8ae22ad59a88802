package example;

import java.nio.file.Path;

import com.melnetra.grandpiano.GrandPianoMod;

import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;

/**
 * The host's part, on the stand-in of Minecraft and Forge in stubs/: loads the mod and shows what it registered.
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
    }

    private static void print(String what, IForgeRegistry<?> registry) {
        var ids = registry.getKeys().stream().filter(id -> id.getNamespace().equals(GrandPianoMod.MOD_ID)).toList();
        System.out.println(what + " (" + ids.size() + "): " + ids);
    }
}
