/*
 * Defines the mod's crafting recipes for data generation. A single override builds eight recipes,
 * seven with ShapedRecipeBuilder and one with ShapelessRecipeBuilder. Each chain sets its pattern
 * rows and key symbols, attaches one named unlock criterion, and hands the result to the consumer
 * supplied by RecipeProvider. The grand piano recipe needs piano strings and a piano hammer from
 * this mod. The hammer and string recipes use only vanilla Items, so those two can be crafted
 * first.
 */
package com.melnetra.grandpiano.data;

import com.melnetra.grandpiano.item.ModItems;

import java.util.function.Consumer;

import net.minecraft.data.PackOutput;
import net.minecraft.data.recipes.FinishedRecipe;
import net.minecraft.data.recipes.RecipeCategory;
import net.minecraft.data.recipes.RecipeProvider;
import net.minecraft.data.recipes.ShapedRecipeBuilder;
import net.minecraft.data.recipes.ShapelessRecipeBuilder;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.Items;

/**
 * Generates crafting recipes for the Grand Piano mod.
 */
public class ModRecipeProvider extends RecipeProvider {

    /**
     * Only passes the pack output to the superclass. Recipes are produced later, when the
     * framework calls the override below.
     */
    public ModRecipeProvider(PackOutput output) {
        super(output);
    }

    /**
     * Output counts follow the builder call. The chains whose first call passes a count yield 4
     * blank sheet music, 2 piano hammers and 4 piano strings; every other recipe yields one.
     * Spaces in pattern rows are empty slots. For example, the piano string grid is a row of three
     * 'I', a row of three 'N', then three 'I' again: nine ingredients for four strings. The sheet
     * music recipe is shapeless, so its two ingredients may sit anywhere in the grid. Every letter
     * used in a pattern row needs a matching key entry.
     */
    @Override
    protected void m_245200_(Consumer<FinishedRecipe> consumer) {
        // Grand Piano item
        ShapedRecipeBuilder.m_245327_(RecipeCategory.DECORATIONS, ModItems.GRAND_PIANO_ITEM.get())
                .m_126130_("SSS")
                .m_126130_("SHS")
                .m_126130_("W W")
                .m_126127_('S', ModItems.PIANO_STRING.get())
                .m_126127_('H', ModItems.PIANO_HAMMER.get())
                .m_206416_('W', ItemTags.f_13168_)
                .m_126132_("has_piano_string", m_125977_(ModItems.PIANO_STRING.get()))
                .m_176498_(consumer);

        // Piano Bench
        ShapedRecipeBuilder.m_245327_(RecipeCategory.DECORATIONS, ModItems.PIANO_BENCH_ITEM.get())
                .m_126130_("WWW")
                .m_126130_("S S")
                .m_206416_('W', ItemTags.f_13168_)
                .m_206416_('S', ItemTags.f_13175_)
                .m_126132_("has_planks", m_206406_(ItemTags.f_13168_))
                .m_176498_(consumer);

        // Blank Sheet Music
        ShapedRecipeBuilder.m_246608_(RecipeCategory.MISC, ModItems.BLANK_SHEET_MUSIC.get(), 4)
                .m_126130_("PP")
                .m_126130_("PI")
                .m_126127_('P', Items.f_42516_)
                .m_126127_('I', Items.f_42532_)
                .m_126132_("has_paper", m_125977_(Items.f_42516_))
                .m_176498_(consumer);

        // Sheet Music from blank sheet music
        ShapelessRecipeBuilder.m_245498_(RecipeCategory.MISC, ModItems.SHEET_MUSIC.get())
                .m_126209_(ModItems.BLANK_SHEET_MUSIC.get())
                .m_126209_(Items.f_42402_)
                .m_126132_("has_blank_sheet", m_125977_(ModItems.BLANK_SHEET_MUSIC.get()))
                .m_176498_(consumer);

        // Metronome
        ShapedRecipeBuilder.m_245327_(RecipeCategory.TOOLS, ModItems.METRONOME.get())
                .m_126130_(" R ")
                .m_126130_(" I ")
                .m_126130_(" W ")
                .m_126127_('R', Items.f_42451_)
                .m_126127_('I', Items.f_42416_)
                .m_206416_('W', ItemTags.f_13168_)
                .m_126132_("has_redstone", m_125977_(Items.f_42451_))
                .m_176498_(consumer);

        // Tuning Fork
        ShapedRecipeBuilder.m_245327_(RecipeCategory.TOOLS, ModItems.TUNING_FORK.get())
                .m_126130_("I I")
                .m_126130_(" I ")
                .m_126127_('I', Items.f_42416_)
                .m_126132_("has_iron", m_125977_(Items.f_42416_))
                .m_176498_(consumer);

        // Piano Hammer
        ShapedRecipeBuilder.m_246608_(RecipeCategory.MISC, ModItems.PIANO_HAMMER.get(), 2)
                .m_126130_(" WL")
                .m_126130_(" S ")
                .m_126130_(" S ")
                .m_126127_('W', Items.f_41870_)
                .m_126127_('L', Items.f_42454_)
                .m_126127_('S', Items.f_42398_)
                .m_126132_("has_wool", m_125977_(Items.f_41870_))
                .m_176498_(consumer);

        // Piano String
        ShapedRecipeBuilder.m_246608_(RecipeCategory.MISC, ModItems.PIANO_STRING.get(), 4)
                .m_126130_("III")
                .m_126130_("NNN")
                .m_126130_("III")
                .m_126127_('I', Items.f_42749_)
                .m_126127_('N', Items.f_42401_)
                .m_126132_("has_iron_nugget", m_125977_(Items.f_42749_))
                .m_176498_(consumer);
    }
}
