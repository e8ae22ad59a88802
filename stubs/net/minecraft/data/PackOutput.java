// Stand-in of Minecraft's PackOutput, for running the Grand Piano mod here (Minecraft can't be had).
package net.minecraft.data;

import java.nio.file.Path;

/** The folder that data generation writes into. */
public class PackOutput {
    private final Path outputFolder;

    public PackOutput(Path outputFolder) {
        this.outputFolder = outputFolder;
    }

    public Path getOutputFolder() { return outputFolder; }
}
