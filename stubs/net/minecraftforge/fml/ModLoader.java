// Stand-in of Forge's ModLoader, for running the Grand Piano mod here (Forge can't be had).
// Loads one mod as Forge does at start, and runs a data generation pass as Forge's data run does.
package net.minecraftforge.fml;

import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.data.DataGenerator;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraftforge.data.event.GatherDataEvent;
import net.minecraftforge.eventbus.api.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

public class ModLoader {
    private static IEventBus modBus;

    /**
     * Constructs the mod, registers its client @Mod.EventBusSubscriber classes, fires the registry events,
     * loads its configs under gameDir/config, then common setup, client setup and the renderer registration.
     * A game loads its mods once: later calls do nothing.
     */
    public static synchronized void load(Class<?> modClass, Path gameDir) throws Exception {
        if (modBus != null) return;
        String modId = modClass.getAnnotation(Mod.class).value();
        modBus = new EventBus();
        FMLJavaModLoadingContext.set(new FMLJavaModLoadingContext(modBus));
        modClass.getDeclaredConstructor().newInstance();
        for (Class<?> subscriber : subscribers(modClass, modId)) {
            Mod.EventBusSubscriber annotation = subscriber.getAnnotation(Mod.EventBusSubscriber.class);
            if (!List.of(annotation.value()).contains(Dist.CLIENT)) continue;
            (annotation.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(subscriber);
        }
        for (var registry : ForgeRegistries.inLoadingOrder()) modBus.post(new RegisterEvent(registry));
        // Every type, SERVER too, loads here from gameDir/config; Forge loads SERVER configs per
        // world when a server starts.
        for (ModConfig config : ModLoadingContext.get().configs) {
            config.spec().load(gameDir.resolve("config").resolve(config.fileName()));
        }
        dispatch(new FMLCommonSetupEvent());
        dispatch(new FMLClientSetupEvent());
        modBus.post(new EntityRenderersEvent.RegisterRenderers());
    }

    /** A data run: the GatherDataEvent on the mod bus, then every provider the mod added writes into outputFolder. */
    public static void gatherData(Path outputFolder) throws IOException {
        DataGenerator generator = new DataGenerator(outputFolder);
        modBus.post(new GatherDataEvent(generator, new ExistingFileHelper(), true, true));
        generator.run();
    }

    private static void dispatch(ParallelDispatchEvent event) {
        modBus.post(event);
        event.runEnqueuedWork();
    }

    /** The classes beside the mod class, in its jar or folder, that subscribe to events for this mod. */
    private static List<Class<?>> subscribers(Class<?> modClass, String modId) throws IOException, URISyntaxException {
        Path root = Path.of(modClass.getProtectionDomain().getCodeSource().getLocation().toURI());
        if (Files.isRegularFile(root)) root = FileSystems.newFileSystem(root).getPath("/");
        Path packageDir = root.resolve(modClass.getPackageName().replace('.', '/'));
        Path classRoot = root;
        try (Stream<Path> files = Files.walk(packageDir)) {
            // A subscriber must name this mod id here; Forge takes the jar's only mod when modid
            // is empty.
            return files.filter(p -> p.toString().endsWith(".class"))
                    .map(p -> classRoot.relativize(p).toString().replace('/', '.').replaceAll("\\.class$", ""))
                    .<Class<?>>map(name -> {
                        try {
                            return Class.forName(name, false, modClass.getClassLoader());
                        } catch (ClassNotFoundException e) {
                            throw new IllegalStateException(e);
                        }
                    })
                    .filter(c -> c.isAnnotationPresent(Mod.EventBusSubscriber.class)
                            && c.getAnnotation(Mod.EventBusSubscriber.class).modid().equals(modId))
                    .sorted(java.util.Comparator.comparing(Class::getName))
                    .toList();
        }
    }
}
