/*
 * Stores one RecordedPerformance in an item stack's tag and moves it between the sheet and a
 * GrandPianoBlockEntity. One branch serializes the piano's current recording into a "Performance"
 * compound, alongside title, composer, note count and duration. The other branch deserializes that
 * compound and loads it into the piano. The tooltip and the final boolean check read the same tag
 * and both key on the presence of "Performance". The keys written on save must therefore match
 * those read back.
 */
package com.melnetra.grandpiano.item;

import com.melnetra.grandpiano.blockentity.GrandPianoBlockEntity;
import com.melnetra.grandpiano.util.RecordedPerformance;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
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
 * Sheet Music item - can store and reproduce piano performances.
 * Shift+right-click a piano to save its current recording to the sheet.
 * Right-click a piano to load the stored performance into it.
 */
public class SheetMusicItem extends Item {

    public SheetMusicItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        BlockPos pos = context.m_8083_();
        BlockEntity be = level.m_7702_(pos);
        Player player = context.m_43723_();

        // Other blocks, or a context with no player, fall through to PASS.
        if (be instanceof GrandPianoBlockEntity piano && player != null) {
            ItemStack stack = context.m_43722_();

            if (player.m_6144_()) {
                // Shift+click: save current recording to sheet music
                RecordedPerformance recording = piano.getCurrentRecording();
                // A null or empty recording reports and returns FAIL without touching the stack,
                // so an already filled sheet keeps its old performance.
                if (recording != null && !recording.isEmpty()) {
                    CompoundTag tag = stack.m_41784_();
                    // Writes into the stack's existing tag, replacing any earlier keys of the same
                    // names. This is the overwrite that the tooltip mentions.
                    tag.m_128365_("Performance", recording.serialize());
                    // An empty title is stored as "Untitled", so a saved sheet never shows a blank
                    // title.
                    tag.m_128359_("Title", recording.getTitle().isEmpty() ? "Untitled" : recording.getTitle());
                    // Composer is the display name of the player who saved the sheet.
                    tag.m_128359_("Composer", player.m_7755_().getString());
                    // NoteCount and Duration are stored only for the tooltip. Loading reads
                    // nothing but the Performance compound.
                    tag.m_128405_("NoteCount", recording.size());
                    tag.m_128356_("Duration", recording.getDurationTicks());
                    player.m_5661_(Component.m_237113_("Saved performance to sheet music!")
                            .m_130940_(ChatFormatting.GREEN), true);
                    return InteractionResult.SUCCESS;
                } else {
                    player.m_5661_(Component.m_237113_("No recording to save!")
                            .m_130940_(ChatFormatting.RED), true);
                    return InteractionResult.FAIL;
                }
            } else {
                // Normal click: load performance into the piano
                CompoundTag tag = stack.m_41783_();
                // Only the Performance key decides. A tag holding other keys but no Performance is
                // treated as blank.
                if (tag != null && tag.m_128441_("Performance")) {
                    RecordedPerformance perf = RecordedPerformance.deserialize(
                            tag.m_128469_("Performance"));
                    // The stack is not modified on this path, so the same sheet can be loaded into
                    // any number of pianos.
                    piano.loadPerformance(perf);
                    player.m_5661_(Component.m_237113_("Loaded sheet music into piano!")
                            .m_130940_(ChatFormatting.GREEN), true);
                    return InteractionResult.SUCCESS;
                } else {
                    player.m_5661_(Component.m_237113_("This sheet music is blank!")
                            .m_130940_(ChatFormatting.YELLOW), true);
                    return InteractionResult.FAIL;
                }
            }
        }

        return InteractionResult.PASS;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        CompoundTag tag = stack.m_41783_();
        if (tag != null && tag.m_128441_("Performance")) {
            String title = tag.m_128461_("Title");
            String composer = tag.m_128461_("Composer");
            int noteCount = tag.m_128451_("NoteCount");
            long durationTicks = tag.m_128454_("Duration");
            // Converts ticks to seconds at 20 per second. For example, Duration 1230 shows as
            // 61.5s.
            float seconds = durationTicks / 20f;

            tooltip.add(Component.m_237113_("Title: " + title)
                    .m_130940_(ChatFormatting.GOLD));
            tooltip.add(Component.m_237113_("Composer: " + composer)
                    .m_130940_(ChatFormatting.GRAY));
            tooltip.add(Component.m_237113_(String.format("Notes: %d | Duration: %.1fs", noteCount, seconds))
                    .m_130940_(ChatFormatting.DARK_GRAY));
            tooltip.add(Component.m_237113_("Right-click piano to load")
                    .m_130940_(ChatFormatting.DARK_AQUA));
            tooltip.add(Component.m_237113_("Shift+right-click to overwrite")
                    .m_130940_(ChatFormatting.DARK_AQUA));
        } else {
            tooltip.add(Component.m_237113_("Empty sheet music")
                    .m_130940_(ChatFormatting.GRAY));
            tooltip.add(Component.m_237113_("Shift+right-click a piano to record")
                    .m_130940_(ChatFormatting.DARK_AQUA));
        }
    }

    @Override
    public boolean m_5812_(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        return tag != null && tag.m_128441_("Performance");
    }
}
