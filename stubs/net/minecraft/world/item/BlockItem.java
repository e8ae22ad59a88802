// Stand-in of Minecraft's BlockItem, for running the Grand Piano mod here (Minecraft can't be had).
package net.minecraft.world.item;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Item.Properties properties) {
        super(properties);
        this.block = block;
        registerBlockItem(block, this);
    }

    /** Places the block: getStateForPlacement (null refuses), setBlock, setPlacedBy, one item used up unless creative. */
    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        BlockPlaceContext place = new BlockPlaceContext(context);
        if (!place.canPlace()) return InteractionResult.FAIL;
        // Minecraft also rejects a state that cannot survive at the spot or would collide with
        // something; this stub only checks for null.
        BlockState state = block.m_5573_(place);
        if (state == null) return InteractionResult.FAIL;
        Level level = place.m_43725_();
        if (!level.m_7731_(place.m_8083_(), state, 11)) return InteractionResult.FAIL;
        Player player = place.m_43723_();
        ItemStack stack = place.m_43722_();
        block.m_6402_(level, place.m_8083_(), level.m_8055_(place.m_8083_()), player, stack);
        // No place sound plays here, unlike Minecraft's BlockItem.
        if (player == null || !player.m_7500_()) stack.shrink(1);
        return InteractionResult.m_19078_(level.m_5776_());
    }

    @Override
    public String getDescriptionId() {
        var id = ForgeRegistries.BLOCKS.getKey(block);
        return "block." + id.getNamespace() + "." + id.getPath();
    }
}
