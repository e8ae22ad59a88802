// Stand-in of Minecraft's Inventory, for running the Grand Piano mod here (Minecraft can't be had).
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.item.ItemStack;

/** 36 slots (0-8 the hotbar) and the off hand at 36. */
public class Inventory implements Container {
    /**
     * Minecraft's inventory also has four armor slots, which puts the off hand at 40; this stub
     * has no armor, so it holds 37 slots.
     */
    public static final int OFFHAND_SLOT = 36;

    public final Player f_35978_;
    private final NonNullList<ItemStack> items = NonNullList.m_122780_(37, ItemStack.f_41583_);
    public int selected;

    public Inventory(Player player) {
        this.f_35978_ = player;
    }

    public ItemStack getSelected() { return items.get(selected); }

    @Override public int m_6643_() { return items.size(); }
    @Override public boolean m_7983_() { return items.stream().allMatch(ItemStack::m_41619_); }
    @Override public ItemStack m_8020_(int slot) { return items.get(slot); }
    @Override public ItemStack m_7407_(int slot, int amount) { return ContainerHelper.m_18969_(items, slot, amount); }
    @Override public ItemStack m_8016_(int slot) { return ContainerHelper.m_18966_(items, slot); }
    @Override public void m_6836_(int slot, ItemStack stack) { items.set(slot, stack); }
    @Override public void m_6596_() { }
    @Override public boolean m_6542_(Player player) { return player == f_35978_; }
    @Override public void m_6211_() { items.clear(); }
}
