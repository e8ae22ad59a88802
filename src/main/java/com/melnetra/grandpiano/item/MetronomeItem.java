/*
 * Acts on a GrandPianoBlockEntity at the clicked block. Depending on player.m_6144_(), it either
 * steps the piano's metronome BPM up or flips its active flag. It then reports the new value to
 * the player and calls level.m_7260_ with the piano's current state. The tooltip lists both
 * actions.
 */
package com.melnetra.grandpiano.item;

import com.melnetra.grandpiano.blockentity.GrandPianoBlockEntity;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * Metronome item - controls BPM for a piano's built-in metronome.
 * Right-click a piano to toggle the metronome on/off.
 * Shift+right-click to raise the BPM by 10, wrapping back to 40 above 300.
 */
public class MetronomeItem extends Item {

    public MetronomeItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        BlockPos pos = context.m_8083_();
        BlockEntity be = level.m_7702_(pos);
        Player player = context.m_43723_();

        // Any other block, or a context with no player, returns PASS and leaves the piano
        // untouched.
        if (be instanceof GrandPianoBlockEntity piano && player != null) {
            if (player.m_6144_()) {
                // Shift+right-click: cycle BPM
                int bpm = piano.getMetronomeBPM() + 10;
                // BPM steps by 10 and wraps. For example, 290 becomes 300 and is kept, while 300
                // becomes 310 and wraps to 40. A BPM off the multiple-of-10 grid, such as 125,
                // stays off it (135, 145, ...) until it wraps.
                if (bpm > 300) bpm = 40;
                piano.setMetronomeBPM(bpm);
                player.m_5661_(Component.m_237113_("Metronome BPM: " + bpm)
                        .m_130940_(ChatFormatting.YELLOW), true);
            } else {
                // Toggle metronome
                piano.setMetronomeActive(!piano.isMetronomeActive());
                // Reads the flag back after setting it, so the message shows the state the piano
                // now holds.
                String state = piano.isMetronomeActive() ? "ON" : "OFF";
                player.m_5661_(Component.m_237113_("Metronome: " + state + " (" + piano.getMetronomeBPM() + " BPM)")
                        .m_130940_(ChatFormatting.YELLOW), true);
            }
            // Runs for both branches, passing the same block state as both the old and new state.
            level.m_7260_(pos, piano.m_58900_(), piano.m_58900_(), 3);
            return InteractionResult.m_19078_(level.m_5776_());
        }
        return InteractionResult.PASS;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237113_("Right-click a piano to toggle metronome")
                .m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237113_("Shift+right-click to change BPM")
                .m_130940_(ChatFormatting.DARK_GRAY));
    }
}
