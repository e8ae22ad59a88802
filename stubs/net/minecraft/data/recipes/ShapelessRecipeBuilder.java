// Stand-in of Minecraft's ShapelessRecipeBuilder, for running the Grand Piano mod here (Minecraft can't be had).
package net.minecraft.data.recipes;

import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.minecraft.advancements.CriterionTriggerInstance;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

public class ShapelessRecipeBuilder implements RecipeBuilder {
    private final RecipeCategory category;
    private final Item result;
    private final JsonArray ingredients = new JsonArray();
    private final Map<String, CriterionTriggerInstance> criteria = new LinkedHashMap<>();

    private ShapelessRecipeBuilder(RecipeCategory category, ItemLike result) {
        this.category = category;
        this.result = result.asItem();
    }

    public static ShapelessRecipeBuilder m_245498_(RecipeCategory category, ItemLike result) {
        return new ShapelessRecipeBuilder(category, result);
    }

    public ShapelessRecipeBuilder m_126209_(ItemLike item) {
        JsonObject ingredient = new JsonObject();
        ingredient.addProperty("item", ForgeRegistries.ITEMS.getKey(item.asItem()).toString());
        ingredients.add(ingredient);
        return this;
    }

    @Override
    public ShapelessRecipeBuilder m_126132_(String name, CriterionTriggerInstance criterion) {
        criteria.put(name, criterion);
        return this;
    }

    @Override public Item getResult() { return result; }

    @Override
    public JsonObject toJson() {
        JsonObject json = RecipeBuilder.craftingJson("minecraft:crafting_shapeless", category, result, criteria);
        json.add("ingredients", ingredients);
        json.add("result", RecipeBuilder.result(result, 1));
        return json;
    }
}
