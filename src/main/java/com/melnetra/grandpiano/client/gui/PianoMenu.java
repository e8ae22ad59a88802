/*
 * Menu for a grand piano block entity, with three slots backed by the piano's item list, followed
 * by the player's 27 main inventory slots and 9 hotbar slots. On the client it is built from a
 * buffer carrying the block position, which is resolved back to the block entity before the shared
 * constructor lays out the slots. Shift-click transfer moves stacks between the piano range and
 * the player range, and the validity check goes through the stored level access.
 */
package com.melnetra.grandpiano.client.gui;

import com.melnetra.grandpiano.blockentity.GrandPianoBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

public class PianoMenu extends AbstractContainerMenu {

    private final GrandPianoBlockEntity blockEntity;
    private final ContainerLevelAccess access;

    /**
     * Client-side entry point: the buffer must begin with the piano's BlockPos, which
     * getBlockEntity reads.
     */
    public PianoMenu(int containerId, Inventory playerInv, FriendlyByteBuf buf) {
        this(containerId, playerInv, getBlockEntity(playerInv, buf));
    }

    public PianoMenu(int containerId, Inventory playerInv, GrandPianoBlockEntity blockEntity) {
        super(ModMenuTypes.PIANO_MENU.get(), containerId);
        this.blockEntity = blockEntity;
        // The level access is captured once from the block entity's level and position and reused
        // by m_6875_.
        this.access = ContainerLevelAccess.m_39289_(blockEntity.m_58904_(), blockEntity.m_58899_());

        // Piano slots (indices 0-2)
        for (int i = 0; i < 3; i++) {
            // Each slot gets its own SimpleContainer over the list from getInventory(), so that
            // list needs at least three entries; i=2 sits at x=44, y=142.
            m_38897_(new Slot(new SimpleContainer(blockEntity.getInventory()), i, 8 + i * 18, 142));
        }

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Player inventory indices 9-35 become menu indices 3-29; for example row 2, col 8
                // maps to index 35 at x=152, y=202.
                m_38897_(new Slot(playerInv, col + row * 9 + 9, 8 + col * 18, 166 + row * 18));
            }
        }

        for (int col = 0; col < 9; col++) {
            // Hotbar indices 0-8 become menu indices 30-38 at y=224, giving 39 slots in all.
            m_38897_(new Slot(playerInv, col, 8 + col * 18, 224));
        }
    }

    /**
     * Throws IllegalStateException when the lookup returns anything other than a
     * GrandPianoBlockEntity, including null, so the menu is never built without a piano.
     */
    private static GrandPianoBlockEntity getBlockEntity(Inventory inv, FriendlyByteBuf buf) {
        BlockPos pos = buf.m_130135_();
        BlockEntity be = inv.f_35978_.m_9236_().m_7702_(pos);
        if (be instanceof GrandPianoBlockEntity piano) {
            return piano;
        }
        throw new IllegalStateException("Block entity not found at " + pos);
    }

    public GrandPianoBlockEntity getBlockEntity() {
        return blockEntity;
    }

    /**
     * Shift-click transfer returns a copy of the slot's stack taken before the move, or EMPTY when
     * the slot is empty or nothing could be moved.
     */
    public ItemStack m_7648_(Player player, int index) {
        ItemStack result = ItemStack.f_41583_;
        Slot slot = this.f_38839_.get(index);
        
        if (slot.m_6657_()) {
            ItemStack current = slot.m_7993_();
            result = current.m_41777_();
            
            // Piano slots 0-2 push into the player range, from 3 up to the slot count, with the
            // flag true; player slots push into piano range 0-2 with it false.
            if (index < 3) {
                if (!this.m_38903_(current, 3, this.f_38839_.size(), true)) {
                    return ItemStack.f_41583_;
                }
            } else {
                if (!this.m_38903_(current, 0, 3, false)) {
                    return ItemStack.f_41583_;
                }
            }
            
            // When current.m_41619_() holds after the move, the slot is set to EMPTY; otherwise
            // m_6654_ is called on it.
            if (current.m_41619_()) {
                slot.m_269060_(ItemStack.f_41583_);
            } else {
                slot.m_6654_();
            }
        }
        
        return result;
    }

    /**
     * Delegates to m_38889_ with the saved access and the block taken from the piano's current
     * state.
     */
    public boolean m_6875_(Player player) {
        return m_38889_(access, player, blockEntity.m_58900_().m_60734_());
    }

    /**
     * Adapter exposing the piano's item list as a Container; every read and write acts on the list
     * reference it was given.
     */
    private static class SimpleContainer implements Container {
        private final NonNullList<ItemStack> items;

        SimpleContainer(NonNullList<ItemStack> items) {
            this.items = items;
        }

        public int m_6643_() { return items.size(); }
        public boolean m_7983_() { return items.stream().allMatch(ItemStack::m_41619_); }
        /**
         * A slot index outside the list throws from the list's get.
         */
        public ItemStack m_8020_(int slot) { return items.get(slot); }
        public ItemStack m_7407_(int slot, int amount) { return ContainerHelper.m_18969_(items, slot, amount); }
        public ItemStack m_8016_(int slot) { return ContainerHelper.m_18966_(items, slot); }
        public void m_6836_(int slot, ItemStack stack) { items.set(slot, stack); }
        public void m_6596_() { }
        public boolean m_6542_(Player player) { return true; }
        public void m_6211_() { items.clear(); }
    }
}
