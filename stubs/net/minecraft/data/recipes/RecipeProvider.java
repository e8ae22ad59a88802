// Stand-in of Minecraft's RecipeProvider, for running the Grand Piano mod here (Minecraft can't be had).
package net.minecraft.data.recipes;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import com.google.gson.JsonObject;

import net.minecraft.advancements.critereon.InventoryChangeTrigger;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

/** Writes each recipe to data/NAMESPACE/recipes/PATH.json. */
public abstract class RecipeProvider implements DataProvider {
    private final PackOutput output;

    public RecipeProvider(PackOutput output) {
        this.output = output;
    }

    protected abstract void m_245200_(Consumer<FinishedRecipe> consumer);

    @Override
    public void run() throws IOException {
        Map<ResourceLocation, JsonObject> recipes = new LinkedHashMap<>();
        m_245200_(recipe -> {
            // Only recipe files are written here. Minecraft's recipe provider also writes, next to
            // each recipe, the advancement that unlocks it.
            if (recipes.put(recipe.getId(), recipe.serializeRecipe()) != null) throw new IllegalStateException("Duplicate recipe " + recipe.getId());
        });
        for (Map.Entry<ResourceLocation, JsonObject> recipe : recipes.entrySet()) {
            ResourceLocation id = recipe.getKey();
            DataProvider.saveStable(recipe.getValue(),
                    output.getOutputFolder().resolve("data/" + id.getNamespace() + "/recipes/" + id.getPath() + ".json"));
        }
    }

    protected static InventoryChangeTrigger.TriggerInstance m_125977_(ItemLike item) {
        JsonObject predicate = new JsonObject();
        predicate.addProperty("items", ForgeRegistries.ITEMS.getKey(item.asItem()).toString());
        return new InventoryChangeTrigger.TriggerInstance(predicate);
    }

    protected static InventoryChangeTrigger.TriggerInstance m_206406_(TagKey<Item> tag) {
        JsonObject predicate = new JsonObject();
        predicate.addProperty("tag", tag.location().toString());
        return new InventoryChangeTrigger.TriggerInstance(predicate);
    }
}
