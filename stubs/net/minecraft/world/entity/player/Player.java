// Stand-in of Minecraft's Player, for running the Grand Piano mod here (Minecraft can't be had).
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.Nameable;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity implements Nameable {
    private final String name;
    private final Inventory inventory = new Inventory(this);
    private boolean creative;
    /** What was shown to the player, in order. */
    public final List<Component> messages = new ArrayList<>();
    @Nullable
    public AbstractContainerMenu containerMenu;

    protected Player(Level level, UUID uuid, String name) {
        super(level, uuid);
        this.name = name;
    }

    @Override public Component m_7755_() { return Component.m_237113_(name); }

    public Inventory getInventory() { return inventory; }

    public boolean m_7500_() { return creative; }
    public void setCreative(boolean creative) { this.creative = creative; }

    public ItemStack m_21120_(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.getSelected() : inventory.m_8020_(Inventory.OFFHAND_SLOT);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        inventory.m_6836_(hand == InteractionHand.MAIN_HAND ? inventory.selected : Inventory.OFFHAND_SLOT, stack);
    }

    /**
     * Minecraft's Player does nothing here and leaves delivery to ServerPlayer; this stub adds
     * every message to messages, whether or not it is for the action bar.
     */
    public void m_5661_(Component message, boolean actionBar) {
        messages.add(message);
    }
}
