/*
 * Implements a multiblock grand piano built from twelve states of one block, each tagged with its
 * facing and part coordinates. Placement checks the whole footprint, produces the master state,
 * then fills in the other eleven parts. Interaction, loot and removal map any part back to the
 * master through getMasterPos, because only the master holds a block entity. The master alone
 * renders, ticks and drops the item, whose tag carries the piano's customization. The lid flag is
 * kept both in every part's LID_OPEN property and in the block entity, and the use handler changes
 * both together.
 */
package com.melnetra.grandpiano.block;

import com.melnetra.grandpiano.blockentity.GrandPianoBlockEntity;
import com.melnetra.grandpiano.blockentity.ModBlockEntities;
import com.melnetra.grandpiano.item.MetronomeItem;
import com.melnetra.grandpiano.item.SheetMusicItem;
import com.melnetra.grandpiano.item.TuningForkItem;

import java.util.Collections;
import java.util.List;
import java.util.function.Function;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.network.NetworkHooks;

/**
 * Grand piano occupying a 3x4 footprint.
 * <p>
 * Layout Top View (NORTH facing), one part at every X of each row:
 * Z=0: Keyboard section
 * Z=1: Body section
 * Z=2: Curved section (sides narrowed)
 * Z=3: Tail section (only the centre part has a hitbox)
 * <p>
 * Part X=1, Z=0 is the master.
 */
public class GrandPianoBlock extends BaseEntityBlock {

    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;
    /**
     * Every part carries its own copy of LID_OPEN. When the lid is toggled, updateAllParts
     * rewrites all twelve parts and the block entity's flag is set to match.
     */
    public static final BooleanProperty LID_OPEN = BooleanProperty.m_61465_("lid_open");
    public static final BooleanProperty OCCUPIED = BooleanProperty.m_61465_("occupied");

    /**
     * These ranges must match WIDTH and LENGTH. Part X 0..2 and part Z 0..3 give the 3 by 4
     * footprint, and X=1 is the centre column that getPartPos treats as offset zero.
     */
    public static final IntegerProperty PART_X = IntegerProperty.m_61631_("part_x", 0, 2);
    public static final IntegerProperty PART_Z = IntegerProperty.m_61631_("part_z", 0, 3);

    /**
     * The nested loops over WIDTH and LENGTH visit 12 cells. Changing either constant also
     * requires changing the PART_X or PART_Z range and the centre offset of 1 in getPartPos and
     * getMasterPos.
     */
    public static final int WIDTH = 3;
    public static final int LENGTH = 4;

    // Shape definitions
    private static final VoxelShape SHAPE_FULL = Block.m_49796_(0, 0, 0, 16, 14, 16);

    // Keyboard: piece at Z=0
    private static final VoxelShape SHAPE_KEYBOARD = Shapes.m_83110_(
            // Main body
            Block.m_49796_(0, 0, 0, 16, 10, 16),
            // Raised top surface
            Block.m_49796_(0, 10, 4, 16, 12, 16)
    );

    // Left side of the curve (Z=2)
    private static final VoxelShape SHAPE_CURVED_LEFT = Shapes.m_83124_(
            Block.m_49796_(4, 0, 0, 16, 14, 16)
    );

    // Right side of the curve (Z=2)
    private static final VoxelShape SHAPE_CURVED_RIGHT = Shapes.m_83124_(
            Block.m_49796_(0, 0, 0, 12, 14, 16)
    );

    // Tail: Narrowing section (Z=3)
    private static final VoxelShape SHAPE_TAIL = Shapes.m_83124_(
            Block.m_49796_(4, 0, 0, 12, 14, 12) // Narrowing tail (rear)
    );

    /**
     * The default state is part (0,0), the left keyboard corner, not the master. Placement must
     * therefore set PART_X to 1 explicitly.
     */
    public GrandPianoBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(FACING, Direction.NORTH)
                .m_61124_(LID_OPEN, true)
                .m_61124_(OCCUPIED, false)
                .m_61124_(PART_X, 0)
                .m_61124_(PART_Z, 0));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // A property must be declared here before any state in this class can carry or set it.
        builder.m_61104_(FACING, LID_OPEN, OCCUPIED, PART_X, PART_Z);
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // Produces only the master's state. The other eleven parts are written later, in the
        // placed callback, and a null return means no state is produced when any cell is blocked.
        Level level = context.m_43725_();
        BlockPos pos = context.m_8083_();
        Direction facing = context.m_8125_().m_122424_();

        if (!canPlaceMultiBlock(level, pos, facing)) {
            return null;
        }

        // Esta será a posição MASTER
        return this.m_49966_()
                .m_61124_(FACING, facing)
                .m_61124_(PART_X, 1) // Centro do teclado
                .m_61124_(PART_Z, 0); // Frontal
    }

    /**
     * Tests all 12 cells, the master's included, and fails on the first cell whose state does not
     * report m_247087_. For example, facing NORTH with origin (10,64,10), it checks x 9..11 and z
     * 10..13 at y 64.
     */
    private boolean canPlaceMultiBlock(Level level, BlockPos origin, Direction facing) {
        for (int x = 0; x < WIDTH; x++) {
            for (int z = 0; z < LENGTH; z++) {
                BlockPos checkPos = getPartPos(origin, facing, x, z);
                if (!level.m_8055_(checkPos).m_247087_()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Converts part coordinates to world position based on master position.
     * Part X=1, Z=0 is the master (keyboard center).
     */
    private BlockPos getPartPos(BlockPos origin, Direction facing, int partX, int partZ) {
        // Part X becomes a sideways offset of -1, 0 or +1 and part Z a depth of 0..3, and the
        // switch rotates that pair by facing. Example: facing EAST, part (0,3) gives offsetX -1
        // and offsetZ 3, so the cell is origin + (-3, 0, -1). Any other facing returns origin
        // unchanged.
        int offsetX = partX - 1; // -1, 0, +1
        int offsetZ = partZ;      // 0-3

        return switch (facing) {
            case NORTH -> origin.m_7918_(offsetX, 0, offsetZ);
            case SOUTH -> origin.m_7918_(-offsetX, 0, -offsetZ);
            case EAST -> origin.m_7918_(-offsetZ, 0, offsetX);
            case WEST -> origin.m_7918_(offsetZ, 0, -offsetX);
            default -> origin;
        };
    }

    /**
     * Gets the master position from any part position.
     * Reverses the offset calculation to find where Part X=1,Z=0 is located.
     */
    private BlockPos getMasterPos(BlockPos pos, BlockState state) {
        // Each case adds the negated offset of the matching getPartPos case, so the two switches
        // must be edited together. Continuing the example, part (0,3) facing EAST at P gives P +
        // (3, 0, 1), which is the origin again.
        Direction facing = state.m_61143_(FACING);
        int partX = state.m_61143_(PART_X);
        int partZ = state.m_61143_(PART_Z);

        int offsetX = partX - 1; // Inverse of getPartPos
        int offsetZ = partZ;

        // We reverse the rotation by applying the opposite transformation
        return switch (facing) {
            case NORTH -> pos.m_7918_(-offsetX, 0, -offsetZ);
            case SOUTH -> pos.m_7918_(offsetX, 0, offsetZ);
            case EAST -> pos.m_7918_(offsetZ, 0, -offsetX);
            case WEST -> pos.m_7918_(-offsetZ, 0, offsetX);
            default -> pos;
        };
    }

    @SuppressWarnings("deprecation")
    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Picks a shape from the part coordinates alone. The whole Z=0 row uses SHAPE_KEYBOARD,
        // Z=3 has a box only at X=1, and the outer columns of Z=2 get the narrowed curve boxes.
        // All of Z=1 and the centre of Z=2 fall through to SHAPE_FULL.
        int partX = state.m_61143_(PART_X);
        int partZ = state.m_61143_(PART_Z);
        // Para rotação correta, precisaríamos rotacionar VoxelShape também
        // Por simplicidade, usando colisão total exceto em casos especiais
        // Keyboard section
        if (partZ == 0) {
            return SHAPE_KEYBOARD;
        }

        // Tail section (narrowing)
        if (partZ == 3) {
            // For simplicity, assume facing NORTH.
            if (partX == 1) return SHAPE_TAIL;
            return Shapes.m_83040_(); // Ponta fina do rabo usa hitbox vazio
        }

        // Curved section (Z=2)
        if (partZ == 2) {
            if (partX == 0) return SHAPE_CURVED_LEFT;
            if (partX == 2) return SHAPE_CURVED_RIGHT;
        }

        return SHAPE_FULL;
    }

    /**
     * Only the master is drawn, as an animated entity block. The other eleven parts are invisible,
     * so the whole piano's look has to come from what draws the master's block entity.
     */
    @Override
    public RenderShape m_7514_(BlockState state) {
        // Renderizar APENAS na master position
        int partX = state.m_61143_(PART_X);
        int partZ = state.m_61143_(PART_Z);

        if (partX == 1 && partZ == 0) {
            return RenderShape.ENTITYBLOCK_ANIMATED;
        }
        return RenderShape.INVISIBLE;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // BlockEntity ONLY on master position
        int partX = state.m_61143_(PART_X);
        int partZ = state.m_61143_(PART_Z);

        // Every other part has no block entity. This is why interaction, loot and removal all look
        // up the master first.
        if (partX == 1 && partZ == 0) {
            return new GrandPianoBlockEntity(pos, state);
        }
        return null;
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // When level.m_5776_() is true, no ticker is returned. Otherwise
        // GrandPianoBlockEntity.serverTick is wired up only for the master, the one part that owns
        // the block entity.
        if (level.m_5776_()) return null;

        int partX = state.m_61143_(PART_X);
        int partZ = state.m_61143_(PART_Z);

        // Ticker only for master position
        if (partX == 1 && partZ == 0) {
            return m_152132_(type, ModBlockEntities.GRAND_PIANO.get(),
                    (lvl, pos, st, be) -> GrandPianoBlockEntity.serverTick(lvl, pos, st, be));
        }
        return null;
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // On the m_5776_ side, the click counts as handled but does nothing; all the work below
        // runs on the other side.
        if (level.m_5776_()) return InteractionResult.SUCCESS;

        // A click on any part is redirected to the master. If no piano block entity is found
        // there, the click passes.
        BlockPos masterPos = getMasterPos(pos, state);
        BlockEntity be = level.m_7702_(masterPos);

        if (be instanceof GrandPianoBlockEntity piano) {
            ItemStack heldItem = player.m_21120_(hand);

            // Check if using Tuning Fork
            if (heldItem.m_41720_() instanceof TuningForkItem) {
                // The tuning fork is checked before sneaking, so sneaking with a fork still cycles
                // the tuning instead of toggling the lid.
                piano.cycleTuning();
                level.m_7260_(masterPos, piano.m_58900_(), piano.m_58900_(), 3);
                return InteractionResult.CONSUME;
            }

            // Sheet music and the metronome act through their own useOn
            if (heldItem.m_41720_() instanceof SheetMusicItem || heldItem.m_41720_() instanceof MetronomeItem) {
                // Returning PASS leaves the held item free to act through its own use handling.
                return InteractionResult.PASS;
            }

            if (player.m_6144_()) {
                // The new lid value is taken from the block entity rather than the clicked state.
                // It is then written to every part's LID_OPEN and to the block entity so the two
                // stay in step.
                boolean newState = !piano.isLidOpen();
                updateAllParts(level, masterPos, state.m_61143_(FACING), s -> s.m_61124_(LID_OPEN, newState));
                piano.setLidOpen(newState);
                level.m_7260_(masterPos, piano.m_58900_(), piano.m_58900_(), 3);
                return InteractionResult.CONSUME;
            } else {
                if (player instanceof ServerPlayer serverPlayer) {
                    // The master position is sent with the screen request so the receiving side
                    // can find the same block entity.
                    NetworkHooks.openScreen(serverPlayer, piano, masterPos);
                }
                return InteractionResult.CONSUME;
            }
        }

        return InteractionResult.PASS;
    }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        // Here pos is the master, because placement only ever produces the master state. Each
        // other part copies the master's facing, lid and occupied values and gets its own part
        // coordinates.
        super.m_6402_(level, pos, state, placer, stack);

        Direction facing = state.m_61143_(FACING);

        // Create all segments
        for (int x = 0; x < WIDTH; x++) {
            for (int z = 0; z < LENGTH; z++) {
                if (x == 1 && z == 0) continue; // Pular master (já existe)

                BlockPos partPos = getPartPos(pos, facing, x, z);
                BlockState partState = this.m_49966_()
                        .m_61124_(FACING, facing)
                        .m_61124_(LID_OPEN, state.m_61143_(LID_OPEN))
                        .m_61124_(OCCUPIED, state.m_61143_(OCCUPIED))
                        .m_61124_(PART_X, x)
                        .m_61124_(PART_Z, z);

                level.m_7731_(partPos, partState, 3);
            }
        }

        // Copy custom name from item stack
        if (stack.m_41788_()) {
            // The stack's display name is stored as a plain string in the master's block entity.
            BlockEntity be = level.m_7702_(pos);
            if (be instanceof GrandPianoBlockEntity piano) {
                piano.setCustomName(stack.m_41786_().getString());
            }
        }

        // Restore customization data from the item's tag
        CompoundTag tag = stack.m_41783_();
        // The whole stack tag goes to loadCustomizationFromStack, the counterpart of
        // saveCustomizationToStack in the loot method.
        if (tag != null) {
            BlockEntity be = getBlockEntity(level, pos);
            if (be instanceof GrandPianoBlockEntity piano) {
                piano.loadCustomizationFromStack(tag);
            }
        }
    }

    /**
     * Applies the updater to all 12 cells, the master's included, but skips any cell that no
     * longer holds this block, so a partly broken piano is never rebuilt.
     */
    private void updateAllParts(Level level, BlockPos masterPos, Direction facing, Function<BlockState, BlockState> updater) {
        for (int x = 0; x < WIDTH; x++) {
            for (int z = 0; z < LENGTH; z++) {
                BlockPos partPos = getPartPos(masterPos, facing, x, z);
                BlockState currentState = level.m_8055_(partPos);
                if (currentState.m_60734_() == this) {
                    level.m_7731_(partPos, updater.apply(currentState), 3);
                }
            }
        }
    }

    private BlockEntity getBlockEntity(Level level, BlockPos pos) {
        return level.m_7702_(pos);
    }

    @Override
    public List<ItemStack> m_49635_(BlockState state, LootParams.Builder builder) {
        // Only the master yields an item, and other parts return an empty list, so one piano gives
        // one item however many parts break. The block entity comes from the loot parameters; when
        // present, its customization is saved onto the stack first.
        int x = state.m_61143_(PART_X);
        int z = state.m_61143_(PART_Z);

        // Only drop at master position
        if (x == 1 && z == 0) {
            BlockEntity blockEntity = builder.m_287159_(LootContextParams.f_81462_);

            ItemStack item = new ItemStack(this);

            if (blockEntity instanceof GrandPianoBlockEntity piano) {
                piano.saveCustomizationToStack(item);
            }

            return Collections.singletonList(item);
        }

        return Collections.emptyList();
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // Cleanup runs only when this block is replaced by a different block. Property changes
        // such as the lid toggle in updateAllParts therefore do not tear the piano down.
        if (!state.m_60713_(newState.m_60734_())) {
            Direction facing = state.m_61143_(FACING);
            BlockPos masterPos = getMasterPos(pos, state);

            // Dropar conteúdos antes de remover todas as partes.
            BlockEntity be = level.m_7702_(masterPos);
            // Contents drop only when the position being removed is the master, so they come out
            // once rather than once per part.
            if (be instanceof GrandPianoBlockEntity piano && pos.equals(masterPos)) {
                piano.dropContents();
            }

            // Destruir partes virtuais
            for (int x = 0; x < WIDTH; x++) {
                for (int z = 0; z < LENGTH; z++) {
                    BlockPos partPos = getPartPos(masterPos, facing, x, z);
                    // The cell being removed is skipped, as are cells that already hold another
                    // block. Other parts are overwritten directly, which drops nothing.
                    if (!partPos.equals(pos)) {
                        BlockState partState = level.m_8055_(partPos);
                        if (partState.m_60734_() == this) {
                            // Not broken by a player (piston, explosion, command): the master still drops the piano
                            if (partPos.equals(masterPos)) level.m_46961_(partPos, true);
                            else level.m_7731_(partPos, Blocks.f_50016_.m_49966_(), 3);
                        }
                    }
                }
            }
        }

        super.m_6810_(state, level, pos, newState, movedByPiston);
    }


    @Override
    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {
        if (!level.m_5776_()) {
            int x = state.m_61143_(PART_X);
            int z = state.m_61143_(PART_Z);

            // Se não for o master, forçar o destroy do master para garantir o drop
            if (x != 1 || z != 0) {
                // Only a side part takes this path: breaking it by hand breaks the master, passing
                // drops only outside creative mode. Breaking the master directly relies on the
                // loot and removal methods above.
                BlockPos masterPos = getMasterPos(pos, state);
                BlockState masterState = level.m_8055_(masterPos);

                if (masterState.m_60734_() == this) {
                    // Quebrar a master position, com drop exceto no modo criativo.
                    level.m_46961_(masterPos, !player.m_7500_());
                }
            }
        }

        super.m_5707_(level, pos, state, player);
    }
}
