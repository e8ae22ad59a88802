// Stand-in of Minecraft's BlockBehaviour, for running the Grand Piano mod here (Minecraft can't be had).
package net.minecraft.world.level.block.state;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.gson.Gson;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    public boolean isReplaceable() { return properties.replaceable; }

    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    /** A block entity goes with its block. */
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        if (!state.m_60713_(newState.m_60734_())) level.removeBlockEntity(pos);
    }

    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return Shapes.block();
    }

    public RenderShape m_7514_(BlockState state) { return RenderShape.MODEL; }

    /** A loot table as data/NAMESPACE/loot_tables/blocks/NAME.json writes it: only what the mod's tables use. */
    private record LootTable(List<Pool> pools) {}

    private record Pool(int rolls, List<Entry> entries) {}

    private record Entry(String type, String name) {}

    /**
     * What the block's loot table names: one stack of each item entry of each pool, rolls times. Its conditions are
     * left out (nothing explodes here). Without a loot table nothing drops.
     */
    public List<ItemStack> m_49635_(BlockState state, LootParams.Builder builder) {
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(state.m_60734_());
        InputStream table = BlockBehaviour.class.getClassLoader()
                .getResourceAsStream("data/" + id.getNamespace() + "/loot_tables/blocks/" + id.getPath() + ".json");
        if (table == null) return Collections.emptyList();
        List<ItemStack> drops = new ArrayList<>();
        try (Reader reader = new InputStreamReader(table, StandardCharsets.UTF_8)) {
            // Only pools, rolls and entries are read, and entry functions are not applied, so each
            // item entry gives one bare item. Rolls written as an object instead of a number fail
            // to parse, unlike Minecraft.
            for (Pool pool : new Gson().fromJson(reader, LootTable.class).pools()) {
                for (int roll = 0; roll < pool.rolls(); roll++) {
                    for (Entry entry : pool.entries()) {
                        if (entry.type().equals("minecraft:item")) drops.add(new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(entry.name()))));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return drops;
    }

    /** Map colour, strength, sound, occlusion and shape change nothing on this host; only replaceable is read. */
    public static class Properties {
        boolean replaceable;

        public static Properties m_284310_() { return new Properties(); }

        public Properties m_284180_(MapColor color) { return this; }
        public Properties m_60913_(float destroyTime, float explosionResistance) { return this; }
        public Properties m_60918_(SoundType sound) { return this; }
        public Properties m_60955_() { return this; }
        public Properties m_60988_() { return this; }
        public Properties replaceable() { this.replaceable = true; return this; }
    }
}
