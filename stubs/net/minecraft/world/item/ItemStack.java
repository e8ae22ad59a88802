// Stand-in of Minecraft's ItemStack, for running the Grand Piano mod here (Minecraft can't be had).
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((Item) null, 0);

    private final Item item;
    private int count;
    @Nullable
    private CompoundTag tag;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    /**
     * A stack of air with a positive count is not empty here, unlike Minecraft, which treats air
     * as empty.
     */
    public boolean m_41619_() { return this == f_41583_ || item == null || count <= 0; }

    public Item m_41720_() { return m_41619_() ? Items.AIR : item; }

    public int getCount() { return m_41619_() ? 0 : count; }
    public void setCount(int count) { this.count = count; }
    public void grow(int n) { count += n; }
    public void shrink(int n) { count -= n; }
    public int getMaxStackSize() { return m_41720_().getMaxStackSize(); }

    public ItemStack split(int amount) {
        int taken = Math.min(amount, count);
        ItemStack part = m_41777_();
        part.setCount(taken);
        shrink(taken);
        return part;
    }

    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        ItemStack copy = new ItemStack(item, count);
        if (tag != null) copy.tag = tag.copy();
        return copy;
    }

    @Nullable public CompoundTag m_41783_() { return tag; }

    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    public static boolean isSameItemSameTags(ItemStack a, ItemStack b) {
        return a.m_41720_() == b.m_41720_() && Objects.equals(a.tag, b.tag);
    }

    /** A custom name stands at display.Name, as in Minecraft. */
    public ItemStack setHoverName(Component name) {
        CompoundTag display = m_41784_().m_128469_("display");
        // Stores the plain string, unlike Minecraft, which stores the name as JSON text; m_41786_
        // here reads it back as a literal.
        display.m_128359_("Name", name.getString());
        tag.m_128365_("display", display);
        return this;
    }

    public boolean m_41788_() { return tag != null && tag.m_128469_("display").m_128425_("Name", 8); }

    public Component m_41786_() {
        return m_41788_() ? Component.m_237113_(tag.m_128469_("display").m_128461_("Name")) : m_41720_().getName(this);
    }

    public InteractionResult useOn(UseOnContext context) { return m_41720_().m_6225_(context); }

    public List<Component> getTooltipLines(@Nullable Level level, TooltipFlag flag) {
        List<Component> lines = new ArrayList<>();
        // Only the name and the item's own lines, unlike Minecraft, which also adds enchantments
        // and attribute modifiers.
        lines.add(m_41786_());
        m_41720_().m_7373_(this, level, lines, flag);
        return lines;
    }

    public boolean hasFoil() { return m_41720_().m_5812_(this); }

    public CompoundTag save(CompoundTag out) {
        out.m_128359_("id", String.valueOf(ForgeRegistries.ITEMS.getKey(m_41720_())));
        out.putByte("Count", (byte) count);
        if (tag != null) out.m_128365_("tag", tag.copy());
        return out;
    }

    public static ItemStack of(CompoundTag in) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(in.m_128461_("id")));
        if (item == null) return f_41583_;
        ItemStack stack = new ItemStack(item, in.getByte("Count"));
        if (in.m_128425_("tag", 10)) stack.tag = in.m_128469_("tag").copy();
        return stack;
    }

    @Override public String toString() { return getCount() + " " + m_41720_(); }
}
