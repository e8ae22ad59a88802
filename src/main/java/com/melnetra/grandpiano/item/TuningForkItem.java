/*
 * Item whose only behaviour in this class is a two-line tooltip. The tooltip names three tuning
 * modes and the right-click action.
 */
package com.melnetra.grandpiano.item;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * Tuning Fork item - its tooltip describes cycling a piano's tuning mode.
 */
public class TuningForkItem extends Item {

    public TuningForkItem(Item.Properties properties) {
        super(properties);
    }

    /**
     * Adds the same two lines whatever the stack holds. The level argument may be null and is
     * never read.
     */
    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237113_("Right-click a piano to cycle tuning")
                .m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237113_("Equal Temperament > Just Intonation > Pythagorean > ...")
                .m_130940_(ChatFormatting.DARK_GRAY));
    }
}
