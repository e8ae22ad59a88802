// Stand-in of Minecraft's RenderType, for running the Grand Piano mod here (Minecraft can't be had).
package net.minecraft.client.renderer;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class RenderType {
    private static final Map<ResourceLocation, RenderType> ENTITY_SOLID = new HashMap<>();

    private final String name;
    private final ResourceLocation texture;

    private RenderType(String name, ResourceLocation texture) {
        this.name = name;
        this.texture = texture;
    }

    public static RenderType m_110446_(ResourceLocation texture) {
        return ENTITY_SOLID.computeIfAbsent(texture, t -> new RenderType("entity_solid", t));
    }

    @Override public String toString() { return name + "[" + texture + "]"; }
}
