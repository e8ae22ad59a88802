// Stand-in of Forge's ItemModelBuilder, for running the Grand Piano mod here (Forge can't be had).
package net.minecraftforge.client.model.generators;

import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;

public class ItemModelBuilder {
    private final ResourceLocation parent;
    private final JsonObject textures = new JsonObject();

    ItemModelBuilder(ResourceLocation parent) {
        this.parent = parent;
    }

    /**
     * Any texture is accepted here, unlike Forge, which rejects one that ExistingFileHelper cannot
     * find.
     */
    public ItemModelBuilder texture(String key, ResourceLocation texture) {
        textures.addProperty(key, texture.toString());
        return this;
    }

    JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("parent", parent.toString());
        if (textures.size() > 0) json.add("textures", textures);
        return json;
    }
}
