// Stand-in of Minecraft's RecipeBuilder, for running the Grand Piano mod here (Minecraft can't be had).
package net.minecraft.data.recipes;

import java.util.Map;
import java.util.function.Consumer;

import com.google.gson.JsonObject;

import net.minecraft.advancements.CriterionTriggerInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;

public interface RecipeBuilder {
    RecipeBuilder m_126132_(String name, CriterionTriggerInstance criterion);

    Item getResult();

    JsonObject toJson();

    /** Saved under the id of the item it makes. */
    default void m_176498_(Consumer<FinishedRecipe> consumer) {
        // Only the recipe is kept; Minecraft's save also builds an unlock advancement from the
        // criteria.
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(getResult());
        JsonObject json = toJson();
        consumer.accept(new FinishedRecipe() {
            @Override public ResourceLocation getId() { return id; }
            @Override public JsonObject serializeRecipe() { return json; }
        });
    }

    /** A crafting recipe's JSON with its type and book category; one with no way of obtaining it is refused. */
    static JsonObject craftingJson(String type, RecipeCategory category, Item result, Map<String, CriterionTriggerInstance> criteria) {
        if (criteria.isEmpty()) throw new IllegalStateException("No way of obtaining recipe " + ForgeRegistries.ITEMS.getKey(result));
        JsonObject json = new JsonObject();
        json.addProperty("type", type);
        json.addProperty("category", category.bookCategory());
        return json;
    }

    static JsonObject result(Item item, int count) {
        JsonObject result = new JsonObject();
        result.addProperty("item", ForgeRegistries.ITEMS.getKey(item).toString());
        if (count > 1) result.addProperty("count", count);
        return result;
    }
}
