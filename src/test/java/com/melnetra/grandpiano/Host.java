package com.melnetra.grandpiano;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.ModLoader;

/** The stand-in host as the tests use it: the mod loaded once, and a new single-player world for each test. */
public final class Host {
    public static final Path GAME_DIR = Path.of("target/test-run");

    private Host() {
    }

    public static Minecraft start() throws Exception {
        ModLoader.load(GrandPianoMod.class, GAME_DIR);
        Minecraft minecraft = Minecraft.m_91087_();
        minecraft.startSinglePlayer("Player");
        return minecraft;
    }
}
