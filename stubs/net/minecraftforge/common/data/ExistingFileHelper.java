// Stand-in of Forge's ExistingFileHelper, for running the Grand Piano mod here (Forge can't be had).
package net.minecraftforge.common.data;

/** Would check that the files a model names exist; this host runs it disabled, as a data run without resources does. */
public class ExistingFileHelper {
}
