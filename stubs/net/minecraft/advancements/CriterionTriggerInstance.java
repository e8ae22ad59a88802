// Stand-in of Minecraft's CriterionTriggerInstance, for running the Grand Piano mod here (Minecraft can't be had).
package net.minecraft.advancements;

/**
 * Empty here; Minecraft's interface declares the criterion id and its JSON serializing.
 */
public interface CriterionTriggerInstance {
}
