// Stand-in of Minecraft's InventoryChangeTrigger, for running the Grand Piano mod here (Minecraft can't be had).
package net.minecraft.advancements.critereon;

import com.google.gson.JsonElement;

import net.minecraft.advancements.CriterionTriggerInstance;

/**
 * Holds raw JSON; Minecraft's instance keeps parsed item predicates and slot counts.
 */
public class InventoryChangeTrigger {
    /** Met when the inventory holds what the predicate names (an item or a tag). */
    public record TriggerInstance(JsonElement items) implements CriterionTriggerInstance {}
}
