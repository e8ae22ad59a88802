/*
 * Draws a grand piano as a set of coloured boxes for each piano block entity, and spawns note
 * particles over the keys that are playing. The render entry method reads the entity's facing,
 * size, colour and lid state, applies rotation and scale to the pose stack, and then hands one
 * vertex consumer to renderSteinwayPiano, which builds the body, keyboard, legs, pedals and lid
 * part by part. Every part is emitted through renderBox, so the whole model shares one texture and
 * differs only in vertex colour. The keyboard and the lid read their matrices from the pose stack
 * themselves. The other parts share matrices captured once, so the order of calls matters.
 * Particles are spawned into the entity's level from the same render call, with positions worked
 * out by hand for each facing.
 */
package com.melnetra.grandpiano.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;
import com.melnetra.grandpiano.block.GrandPianoBlock;
import com.melnetra.grandpiano.blockentity.GrandPianoBlockEntity;
import com.melnetra.grandpiano.client.sound.ModSounds;
import com.melnetra.grandpiano.util.PianoColor;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

/**
 * Renderer for the grand piano.
 * Colors the body per piano and spawns note particles for active keys.
 */
public class GrandPianoRenderer implements BlockEntityRenderer<GrandPianoBlockEntity> {

    /**
     * Every box is drawn with this one texture. The piano's colours come from the per-vertex
     * colour that renderBox writes, not from separate textures.
     */
    private static final ResourceLocation PIANO_TEXTURE = new ResourceLocation("grandpianomod", "textures/block/grand_piano_body.png");

    public GrandPianoRenderer(BlockEntityRendererProvider.Context context) {
    }

    /**
     * Sets up the transforms for one piano, draws it, and spawns its particles. All of this
     * happens between m_85836_ and m_85849_, so the rotation and scale applied here stay inside
     * this call.
     */
    @Override
    public void m_6922_(GrandPianoBlockEntity be, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight, int packedOverlay) {
        poseStack.m_85836_();

        // The facing comes from the block state's GrandPianoBlock.FACING property. It is read once
        // and used both for the model rotation and for placing particles.
        Direction facing = be.m_58900_().m_61143_(GrandPianoBlock.FACING);
        
        // Facing rotation around the block center
        float rotation = switch(facing) {
            case NORTH -> 0; // Faces -Z
            case SOUTH -> 180; // Faces +Z
            case WEST -> 90; // Faces -X
            case EAST -> -90; // Faces +X
            // Any other direction, such as UP or DOWN, leaves the model unrotated. The particle
            // code likewise has no case for those directions.
            default -> 0;
        };
        
        // Move to center, rotate, then move back
        poseStack.m_85837_(0.5, 0, 0.5);
        // Translating to (0.5, 0, 0.5), rotating, and translating back keeps the point (0.5, y,
        // 0.5) fixed. The piano therefore turns about its own block's centre line rather than the
        // world origin.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(rotation));
        poseStack.m_85837_(-0.5, 0, -0.5);

        // Scale by the piano's size about its own centre (the middle of its 3x4 footprint)
        float scale = be.getPianoSize().getScale();
        // The same sandwich around the scale keeps (0.5, 0, 2) fixed. For example, with scale 0.5
        // a vertex at z = 4 ends up at 2 + (4 − 2) × 0.5 = 3. Because the rotation was applied
        // first, the scale centre turns with the piano.
        poseStack.m_85837_(0.5, 0, 2);
        poseStack.m_85841_(scale, scale, scale);
        poseStack.m_85837_(-0.5, 0, -2);
        
        // The lid state only decides whether renderLid tilts the lid and whether the prop is
        // drawn.
        boolean lidOpen = be.isLidOpen();
        
        PianoColor color = be.getPianoColor();
        // renderSteinwayPiano reads indices 0, 1 and 2 of this array as red, green and blue.
        // getRgb must therefore return at least three entries.
        float[] bodyColor = color.getRgb();
        
        // One consumer receives every box of the model, so all parts are batched under the same
        // render type and texture.
        VertexConsumer consumer = buffer.m_6299_(RenderType.m_110446_(PIANO_TEXTURE));
        // The pose stack is passed in, not just a matrix, because the keyboard and the lid read
        // the stack themselves, and the lid adds its own rotation.
        renderSteinwayPiano(poseStack, consumer, packedLight, packedOverlay, bodyColor, lidOpen);
        
        // Render note particles for active keys
        renderActiveKeyParticles(be, partialTick, facing);

        // This closes the block opened at the start, so the rotation and scale do not leak into
        // whatever is rendered next.
        poseStack.m_85849_();
    }
    
    /**
     * Builds the model in the piano's local space, where x runs from −1 to 2 and z from about
     * −0.25 to 3.8. That is wider than one block, which is why it needs the scale centre chosen
     * above.
     */
    private void renderSteinwayPiano(PoseStack poseStack, VertexConsumer consumer, int light, int overlay, float[] color, boolean lidOpen) {
        // These matrices are captured once, before renderLid adds its rotation. Every part except
        // the keyboard and the lid draws with them, including the lid prop, which is why the prop
        // stays upright while the lid tilts.
        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        Matrix3f normal = poseStack.m_85850_().m_252943_();
        
        float r = color[0], g = color[1], b = color[2];
        
        // Piano body sits 9 pixels off the ground
        float legHeight = 9f / 16f; // 9 pixels = 0.5625 blocks
        // With 9/16 the body spans y 0.5625 to 0.8125. The keyboard, music desk, lid and prop are
        // all placed relative to bodyTop = 0.8125.
        float bodyBottom = legHeight;
        float bodyTop = bodyBottom + 0.25f; // 4 pixels thick body
        
        // === GRAND PIANO BODY (curved shape) ===
        
        // Outer rim
        renderCurvedRim(matrix, normal, consumer, light, overlay, r, g, b, bodyBottom, bodyTop);
        
        // Soundboard (wood colored)
        renderSoundboard(matrix, normal, consumer, light, overlay, bodyBottom + 1f/16f);
        
        // Piano strings (gold colored, varying lengths)
        renderStrings(matrix, normal, consumer, light, overlay, bodyBottom + 2f/16f);
        
        // Keyboard (raised from body) - rendered separately to get correct PoseStack
        renderKeyboard(poseStack, consumer, light, overlay, bodyTop);
        
        // Music desk
        renderMusicDesk(matrix, normal, consumer, light, overlay, r, g, b, bodyTop);
        
        // Legs with casters
        renderLegsWithCasters(matrix, normal, consumer, light, overlay, r, g, b, legHeight);
        
        // Pedals with lyre
        renderPedals(matrix, normal, consumer, light, overlay);
        
        // Piano lid (tilted when open)
        renderLid(poseStack, consumer, light, overlay, r, g, b, bodyTop, lidOpen);
        
        // When open, show the "prop"
        if (lidOpen) {
            // The prop uses the unrotated matrix, so it stands straight up on the body top even
            // while the lid above it is turned 55 about its hinge.
            renderLidProp(matrix, normal, consumer, light, overlay, r, g, b, bodyTop);
        }
    }
    
    /**
     * Approximates the curved rim with straight boxes. Each step inward narrows the body, and each
     * side wall is one pixel thick and fills one run of z.
     */
    private void renderCurvedRim(Matrix4f matrix, Matrix3f normal, VertexConsumer consumer, 
                                 int light, int overlay, float r, float g, float b, float bottom, float top) {
        // 1/16 block, so the side walls are one pixel thick. For example, the left wall covers x
        // −1 to −0.9375.
        float rimThickness = 1f / 16f;
        
        // Keyboard-side wall (3 blocks wide)
        renderBox(matrix, normal, consumer, -1f, bottom, -0.0625f, 2f, top, 0f, r, g, b, light, overlay);
        
        // Left side
        renderBox(matrix, normal, consumer, -1f, bottom, 0f, -1f + rimThickness, top, 2f, r, g, b, light, overlay);
        
        // Right side
        renderBox(matrix, normal, consumer, 2f - rimThickness, bottom, 0f, 2f, top, 2f, r, g, b, light, overlay);
        
        // Inner strip along the keyboard-side wall
        renderBox(matrix, normal, consumer, -1f + rimThickness, bottom, 0f, 2f - rimThickness, top, rimThickness, r, g, b, light, overlay);
        
        // First narrowing step
        renderBox(matrix, normal, consumer, -0.9375f, bottom, 2f, 1.9375f, top, 2f + rimThickness, r, g, b, light, overlay);
        // The side walls of this step sit one pixel inside the previous walls: −0.9375 versus −1
        // on the left, and 1.9375 versus 2 on the right.
        renderBox(matrix, normal, consumer, -0.9375f, bottom, 2f, -0.875f, top, 3f, r, g, b, light, overlay);
        renderBox(matrix, normal, consumer, 1.875f, bottom, 2f, 1.9375f, top, 3f, r, g, b, light, overlay);
        
        // Second narrowing step
        renderBox(matrix, normal, consumer, -0.75f, bottom, 3f, 1.75f, top, 3f + rimThickness, r, g, b, light, overlay);
        // From z 3 to 3.625 the body narrows to x −0.75 to 1.75, which is 2.5 blocks wide instead
        // of 3.
        renderBox(matrix, normal, consumer, -0.75f, bottom, 3f, -0.6875f, top, 3.625f, r, g, b, light, overlay);
        renderBox(matrix, normal, consumer, 1.6875f, bottom, 3f, 1.75f, top, 3.625f, r, g, b, light, overlay);
        
        // Tail section
        renderBox(matrix, normal, consumer, -0.375f, bottom, 3.625f, 1.375f, top, 3.6875f, r, g, b, light, overlay);
        // These short walls run from z 3.5 to 3.625 and overlap the previous step's z range. This
        // closes the gap at the corner where the tail starts.
        renderBox(matrix, normal, consumer, -0.375f, bottom, 3.5f, -0.3125f, top, 3.625f, r, g, b, light, overlay);
        renderBox(matrix, normal, consumer, 1.3125f, bottom, 3.5f, 1.375f, top, 3.625f, r, g, b, light, overlay);
        
        // Tail tip
        renderBox(matrix, normal, consumer, 0.25f, bottom, 3.6875f, 0.75f, top, 3.8125f, r, g, b, light, overlay);
    }
    
    /**
     * Lays the soundboard one pixel above the body bottom in four slabs. Each slab is 1/32 block
     * thick and sits inside the rim section at the same z.
     */
    private void renderSoundboard(Matrix4f matrix, Matrix3f normal, VertexConsumer consumer, 
                                  int light, int overlay, float y) {
        // Wood soundboard inside, following the narrowing body shape
        float sbR = 0.76f, sbG = 0.60f, sbB = 0.42f; // Maple wood color
        
        // Starting at z 0.0625 keeps the board behind the rim's inner strip, which ends at z
        // 0.0625.
        renderBox(matrix, normal, consumer, -0.9375f, y, 0.0625f, 1.9375f, y + 0.03125f, 2f, sbR, sbG, sbB, light, overlay);
        renderBox(matrix, normal, consumer, -0.8125f, y, 2f, 1.8125f, y + 0.03125f, 3f, sbR, sbG, sbB, light, overlay);
        renderBox(matrix, normal, consumer, -0.625f, y, 3f, 1.625f, y + 0.03125f, 3.5f, sbR, sbG, sbB, light, overlay);
        // The last slab, x −0.25 to 1.25, reaches only to z 3.625, just short of the tail wall at
        // 3.625 to 3.6875.
        renderBox(matrix, normal, consumer, -0.25f, y, 3.5f, 1.25f, y + 0.03125f, 3.625f, sbR, sbG, sbB, light, overlay);
    }
    
    /**
     * Draws up to 88 thin gold strips two pixels above the body bottom. Each strip starts at z
     * 0.5, and later strips are shorter.
     */
    private void renderStrings(Matrix4f matrix, Matrix3f normal, VertexConsumer consumer, 
                               int light, int overlay, float y) {
        float goldR = 0.83f, goldG = 0.69f, goldB = 0.22f; // Gold
        
        int stringCount = 88;
        for (int i = 0; i < stringCount; i++) {
            // Each string is 0.015 wide on a 0.03 pitch. For example, i = 0 gives x −0.875 and i =
            // 87 gives x 1.735.
            float x = -0.875f + i * (0.03f);
            if (x > 1.875f) break;
            
            // Each string is 0.02 shorter than the one before. i = 0 ends at z 3.5, and i = 87
            // ends at z 1.76.
            float endZ = 3.5f - (i * 0.02f); // Varying lengths (longer for bass)
            if (endZ < 0.5f) endZ = 0.5f;
            
            // The strings are 0.01 tall, so they sit just above the soundboard, which tops out at
            // y + 1/32 with the y passed in here.
            renderBox(matrix, normal, consumer, x, y, 0.5f, x + 0.015f, y + 0.01f, endZ, goldR, goldG, goldB, light, overlay);
        }
    }
    
    /**
     * Builds the keyboard on the body top: a dark base, then white keys, then black keys on top of
     * them. It reads the current pose itself, which at this point matches the matrices captured in
     * renderSteinwayPiano.
     */
    private void renderKeyboard(PoseStack poseStack, VertexConsumer consumer, 
                                int light, int overlay, float bodyTop) {
        // Get matrices from PoseStack for proper transformation
        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        Matrix3f normal = poseStack.m_85850_().m_252943_();
        
        float keyboardY = bodyTop;
        // A negative front z puts the keyboard 0.25 in front of the keyboard-side wall, which
        // starts at z −0.0625.
        float keyboardFrontZ = -0.25f;
        float keyboardBackZ = 0.4375f;
        
        // Keyboard base - near black
        renderBox(matrix, normal, consumer, -0.9375f, keyboardY, keyboardFrontZ, 1.9375f, keyboardY + 0.0625f, keyboardBackZ, 0.08f, 0.08f, 0.08f, light, overlay);
        
        // 52 white keys
        float whiteKeyWidth = 0.0525f;
        // Each white key begins 1/32 behind the base's front edge and ends at z 0.375, short of
        // the base's back edge at 0.4375.
        float whiteKeyLength = 0.625f;
        float whiteKeyHeight = 0.03125f;
        
        // White keys (pure white)
        for (int i = 0; i < 52; i++) {
            // Keys step by 0.0525 and are drawn 0.005 narrower, which leaves a gap. The break
            // fires only past x 1.9, so all 52 keys fit: the last, i = 51, spans 1.7775 to 1.825.
            float x = -0.9f + i * whiteKeyWidth;
            if (x + whiteKeyWidth > 1.9f) break;
            
            renderBox(matrix, normal, consumer, x, keyboardY + 0.0625f, keyboardFrontZ + 0.03125f, 
                     x + whiteKeyWidth - 0.005f, keyboardY + 0.0625f + whiteKeyHeight, keyboardFrontZ + whiteKeyLength, 
                     1f, 1f, 1f, light, overlay);
        }
        
        // Black keys placed by a repeating 7-key pattern
        int[] blackKeyPattern = {0, 1, 1, 0, 1, 1, 1}; // Black keys for each note in octave
        // Black keys are 0.03 wide, 0.0625 tall and reach z 0.125. They start on top of the white
        // keys, one pixel back from the base's front edge.
        float blackKeyWidth = 0.03f;
        float blackKeyLength = 0.375f;
        float blackKeyHeight = 0.0625f;
        
        for (int i = 0; i < 52; i++) {
            // The pattern is indexed by position modulo 7, and only positions 1, 2, 4, 5 and 6 get
            // a black key. Over 52 white keys that yields 37 black keys.
            int noteInOctave = i % 7;
            if (blackKeyPattern[noteInOctave] == 1) {
                // A black key sits 0.65 of a white key past that white key's left edge, straddling
                // the gap to the next key. For example, i = 1 gives x ≈ −0.8134.
                float x = -0.9f + i * whiteKeyWidth + whiteKeyWidth * 0.65f;
                // This returns from the whole method, which only matters because black keys are
                // the last thing drawn. The last one, at i = 51, ends at about 1.8416, so the
                // check does not fire.
                if (x + blackKeyWidth > 1.9f) return;
                
                renderBox(matrix, normal, consumer, x, keyboardY + 0.0625f + whiteKeyHeight, keyboardFrontZ + 0.0625f, 
                         x + blackKeyWidth, keyboardY + 0.0625f + whiteKeyHeight + blackKeyHeight, keyboardFrontZ + blackKeyLength, 
                         0f, 0f, 0f, light, overlay);
            }
        }
    }
    
    /**
     * Draws a flat shelf a quarter block above the body top, plus two posts in the body colour
     * that hold it up.
     */
    private void renderMusicDesk(Matrix4f matrix, Matrix3f normal, VertexConsumer consumer, 
                                 int light, int overlay, float r, float g, float b, float bodyTop) {
        // deskY works out to 1.0625. The desk runs from z 0.3125 to 0.4375, so its back edge lines
        // up with the keyboard base's back edge.
        float deskY = bodyTop + 0.25f;
        float deskZ = 5f / 16f; // Offset by 5 pixels
        
        // Flat desk
        renderBox(matrix, normal, consumer, -0.75f, deskY, deskZ, 1.75f, deskY + 0.0625f, deskZ + 0.125f, r, g, b, light, overlay);
        
        // Small upright sides (90° posts)
        renderBox(matrix, normal, consumer, -0.75f, bodyTop + 0.0625f, deskZ + 0.0625f, -0.6875f, deskY, deskZ + 0.125f, r, g, b, light, overlay);
        // The posts start at bodyTop + 0.0625, the top of the keyboard base, and rise to the
        // underside of the desk.
        renderBox(matrix, normal, consumer, 1.6875f, bodyTop + 0.0625f, deskZ + 0.0625f, 1.75f, deskY, deskZ + 0.125f, r, g, b, light, overlay);
    }
    
    /**
     * Draws three legs as stacks of shrinking boxes. A gold caster block under each leg runs from
     * the ground up to casterHeight, which is where the leg's lowest section begins.
     */
    private void renderLegsWithCasters(Matrix4f matrix, Matrix3f normal, VertexConsumer consumer, 
                                       int light, int overlay, float r, float g, float b, float legHeight) {
        float legWidth = 0.15f;
        // 0.09375 is 1.5 pixels. renderTaperedLeg hard-codes the same value as the bottom of each
        // leg, so the two must change together.
        float casterHeight = 0.09375f; // Caster wheels on bottom
        float goldR = 0.83f, goldG = 0.69f, goldB = 0.22f;
        
        // Three tapered legs with casters
        
        // Leg 1: Front left
        float leg1X = -0.9f;
        // The leg's corner is at (x, z), and it spans width 0.15 in both x and z from there.
        float leg1Z = 0.1f;
        
        renderTaperedLeg(matrix, normal, consumer, leg1X, leg1Z, r, g, b, legHeight, legWidth, light, overlay);
        // Each caster is 0.1875 square (three pixels), set by absolute coordinates rather than
        // derived from leg1X and leg1Z, so moving a leg means moving its caster too.
        renderBox(matrix, normal, consumer, -0.96875f, 0f, 0.03125f, -0.78125f, casterHeight, 0.21875f, goldR, goldG, goldB, light, overlay);
        
        // Leg 2: Front right
        float leg2X = 1.75f;
        float leg2Z = 0.1f;
        
        renderTaperedLeg(matrix, normal, consumer, leg2X, leg2Z, r, g, b, legHeight, legWidth, light, overlay);
        renderBox(matrix, normal, consumer, 1.78125f, 0f, 0.03125f, 1.96875f, casterHeight, 0.21875f, goldR, goldG, goldB, light, overlay);
        
        // Leg 3: Back center
        float leg3X = 0.425f;
        // The back leg stands at z 3.45 to 3.6, under the narrow rear section of the body.
        float leg3Z = 3.45f;
        
        renderTaperedLeg(matrix, normal, consumer, leg3X, leg3Z, r, g, b, legHeight, legWidth, light, overlay);
        renderBox(matrix, normal, consumer, 0.35625f, 0f, 3.38125f, 0.54375f, casterHeight, 3.56875f, goldR, goldG, goldB, light, overlay);
    }
    
    /**
     * Builds one leg from three boxes stacked bottom to top. Each box is centred on the same
     * vertical line, narrower toward the floor.
     */
    private void renderTaperedLeg(Matrix4f matrix, Matrix3f normal, VertexConsumer consumer, 
                                  float x, float z, float r, float g, float b, float height, 
                                  float width, int light, int overlay) {
        // Tapered leg (wider at top, narrowing to bottom)
        // Top: full width
        float topWidth = width;
        // Middle: 85% width
        float midWidth = width * 0.85f;
        // Bottom: 70% width
        float botWidth = width * 0.70f;
        
        // Upper section (thickest)
        renderBox(matrix, normal, consumer, x, height * 0.7f, z, x + topWidth, height, z + topWidth, r, g, b, light, overlay);
        
        // Middle section
        float midOffset = (topWidth - midWidth) / 2f;
        // With width 0.15 and height 0.5625, the middle box is 0.1275 wide (offset 0.01125 per
        // side) and covers y about 0.197 to 0.394. The upper box covers 0.394 to 0.5625.
        renderBox(matrix, normal, consumer, x + midOffset, height * 0.35f, z + midOffset, x + topWidth - midOffset, height * 0.7f, z + topWidth - midOffset, r, g, b, light, overlay);
        
        // Lower section, resting on the caster
        float botOffset = (topWidth - botWidth) / 2f;
        // The bottom box is 0.105 wide (offset 0.0225) and starts at 0.09375, the top of the
        // caster. The leg's total height is therefore height minus the caster, not height.
        renderBox(matrix, normal, consumer, x + botOffset, 0.09375f, z + botOffset, x + topWidth - botOffset, height * 0.35f, z + topWidth - botOffset, r, g, b, light, overlay);
    }
    
    /**
     * Draws a dark bar with three gold pedals in front of the keyboard wall, plus one dark post
     * rising from them to the body bottom.
     */
    private void renderPedals(Matrix4f matrix, Matrix3f normal, VertexConsumer consumer, 
                              int light, int overlay) {
        // The base spans y 0.0625 to 0.09375, and the pedals sit on it from 0.09375 to 0.125.
        float pedalY = 1f / 16f; // Just above ground
        // 9/16 matches legHeight, so the post ends exactly at the body bottom.
        float lyreTop = 9f / 16f; // Lyre extends up to 9 pixels (0.5625 blocks)
        float goldR = 0.83f, goldG = 0.69f, goldB = 0.22f;
        
        // Pedal base (black)
        renderBox(matrix, normal, consumer, 0.125f, pedalY, -0.1875f, 0.875f, pedalY + 0.03125f, -0.125f, 0.1f, 0.1f, 0.1f, light, overlay);
        
        // Individual pedals (gold)
        renderBox(matrix, normal, consumer, 0.1875f, pedalY + 0.03125f, -0.1875f, 0.3125f, pedalY + 0.0625f, -0.125f, goldR, goldG, goldB, light, overlay);
        renderBox(matrix, normal, consumer, 0.4375f, pedalY + 0.03125f, -0.1875f, 0.5625f, pedalY + 0.0625f, -0.125f, goldR, goldG, goldB, light, overlay);
        // The pedals are 0.125 wide and spaced 0.25 apart, centred at x 0.25, 0.5 and 0.75.
        renderBox(matrix, normal, consumer, 0.6875f, pedalY + 0.03125f, -0.1875f, 0.8125f, pedalY + 0.0625f, -0.125f, goldR, goldG, goldB, light, overlay);
        
        // Lyre post from the pedals up to 9px height
        float lyreZ = -0.125f; // Behind the pedals
        // 0.46875 + 0.0625 / 2 = 0.5, the centre of the middle pedal.
        float lyreX = 0.46875f; // Left edge of a post centered on the middle pedal
        float lyreWidth = 0.0625f; // 1 pixel wide
        float lyreDepth = 0.0625f; // 1 pixel deep
        
        renderBox(matrix, normal, consumer, lyreX, pedalY + 0.0625f, lyreZ,
                 lyreX + lyreWidth, lyreTop, lyreZ + lyreDepth,
                 0.08f, 0.08f, 0.08f, light, overlay); // Lyre body (very dark - almost black)
    }
    
    /**
     * Draws the lid slab on the body top. When it is open, the slab is first rotated about a hinge
     * line, and the push and pop around it keep that rotation from affecting later parts.
     */
    private void renderLid(PoseStack poseStack, VertexConsumer consumer, int light, int overlay, 
                          float r, float g, float b, float bodyTop, boolean open) {
        poseStack.m_85836_();
        
        // When closed, no transform is added, so the lid lies flat at bodyTop to bodyTop + 1/16.
        if (open) {
            // Rotate around the X axis at a hinge line on top of the body
            float hingeZ = 0.5f;
            float hingeY = bodyTop;
            
            // Translating to the hinge, rotating 55 about Axis.f_252495_ and translating back
            // keeps the line y = bodyTop, z = 0.5 fixed. This is the front edge of the lid plate
            // below, so the lid pivots from there.
            poseStack.m_252880_(0.5f, hingeY, hingeZ);
            poseStack.m_252781_(Axis.f_252495_.m_252977_(55f));
            poseStack.m_252880_(-0.5f, -hingeY, -hingeZ);
        }
        
        // The matrices must be read after the rotation is applied, or the lid would be drawn flat
        // even when open.
        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        Matrix3f normal = poseStack.m_85850_().m_252943_();
        
        // Lid slab following the body shape
        float lidThickness = 1f / 16f;
        
        // Lid plate
        renderBox(matrix, normal, consumer, -1f, bodyTop, 0.5f, 2f, bodyTop + lidThickness, 2f, r, g, b, light, overlay);
        // The lid sections repeat the rim's step outlines (x −0.9375 to 1.9375, then −0.75 to
        // 1.75, and so on), so the lid covers the body shape.
        renderBox(matrix, normal, consumer, -0.9375f, bodyTop, 2f, 1.9375f, bodyTop + lidThickness, 3f, r, g, b, light, overlay);
        renderBox(matrix, normal, consumer, -0.75f, bodyTop, 3f, 1.75f, bodyTop + lidThickness, 3.625f, r, g, b, light, overlay);
        renderBox(matrix, normal, consumer, -0.375f, bodyTop, 3.5f, 1.375f, bodyTop + lidThickness, 3.6875f, r, g, b, light, overlay);
        // The last piece caps the tail tip from z 3.625 to 3.8125.
        renderBox(matrix, normal, consumer, 0.25f, bodyTop, 3.625f, 0.75f, bodyTop + lidThickness, 3.8125f, r, g, b, light, overlay);
        
        // NO arms/props - the "prop" is rendered separately when open
        
        poseStack.m_85849_();
    }
    
    /**
     * Render the "prop" holding up the lid when open
     */
    private void renderLidProp(Matrix4f matrix, Matrix3f normal, VertexConsumer consumer, 
                               int light, int overlay, float r, float g, float b, float bodyTop) {
        // Thin post standing on the body top
        float propWidth = 0.0625f; // 1 pixel
        // With bodyTop 0.8125, the prop runs from y 0.8125 to 1.5625.
        float propHeight = 0.75f; // 12 pixels tall
        float propDepth = 0.0625f; // 1 pixel deep
        
        // 0.46875 + 0.0625 / 2 = 0.5, so the prop is centred on the same x line as the lyre post.
        float propX = 0.46875f;
        float propY = bodyTop; // Starts at the body top
        // The prop sits at z 1.5 to 1.5625, one block behind the lid's hinge line at z 0.5.
        float propZ = 1.5f;
        
        // Slightly darker than the body
        renderBox(matrix, normal, consumer, propX, propY, propZ, 
                 propX + propWidth, propY + propHeight, propZ + propDepth,
                 r * 0.8f, g * 0.8f, b * 0.8f, light, overlay);
    }
    
    /**
     * Render a box with same texture on all faces (for solid colors)
     */
    private void renderBox(Matrix4f matrix, Matrix3f normal, VertexConsumer consumer, 
                          float x1, float y1, float z1, float x2, float y2, float z2, 
                          float r, float g, float b, int light, int overlay) {
        // Bottom (y1)
        consumer.m_252986_(matrix, x1, y1, z1).m_85950_(r, g, b, 1.0f).m_7421_(0, 0).m_86008_(overlay).m_85969_(light).m_252939_(normal, 0, -1, 0).m_5752_();
        // Each face writes four vertices, 24 per box, with the texture stretched corner to corner
        // (u and v from 0 to 1), full alpha, and the same light and overlay. The normal is passed
        // through the normal matrix.
        consumer.m_252986_(matrix, x2, y1, z1).m_85950_(r, g, b, 1.0f).m_7421_(1, 0).m_86008_(overlay).m_85969_(light).m_252939_(normal, 0, -1, 0).m_5752_();
        consumer.m_252986_(matrix, x2, y1, z2).m_85950_(r, g, b, 1.0f).m_7421_(1, 1).m_86008_(overlay).m_85969_(light).m_252939_(normal, 0, -1, 0).m_5752_();
        consumer.m_252986_(matrix, x1, y1, z2).m_85950_(r, g, b, 1.0f).m_7421_(0, 1).m_86008_(overlay).m_85969_(light).m_252939_(normal, 0, -1, 0).m_5752_();
        
        // Top (y2)
        consumer.m_252986_(matrix, x1, y2, z2).m_85950_(r, g, b, 1.0f).m_7421_(0, 0).m_86008_(overlay).m_85969_(light).m_252939_(normal, 0, 1, 0).m_5752_();
        // The face normals are fixed outward directions that assume x1 < x2, y1 < y2 and z1 < z2.
        // Every call in this renderer passes the smaller corner first.
        consumer.m_252986_(matrix, x2, y2, z2).m_85950_(r, g, b, 1.0f).m_7421_(1, 0).m_86008_(overlay).m_85969_(light).m_252939_(normal, 0, 1, 0).m_5752_();
        consumer.m_252986_(matrix, x2, y2, z1).m_85950_(r, g, b, 1.0f).m_7421_(1, 1).m_86008_(overlay).m_85969_(light).m_252939_(normal, 0, 1, 0).m_5752_();
        consumer.m_252986_(matrix, x1, y2, z1).m_85950_(r, g, b, 1.0f).m_7421_(0, 1).m_86008_(overlay).m_85969_(light).m_252939_(normal, 0, 1, 0).m_5752_();
        
        // North (z1)
        consumer.m_252986_(matrix, x1, y1, z1).m_85950_(r, g, b, 1.0f).m_7421_(0, 0).m_86008_(overlay).m_85969_(light).m_252939_(normal, 0, 0, -1).m_5752_();
        consumer.m_252986_(matrix, x1, y2, z1).m_85950_(r, g, b, 1.0f).m_7421_(0, 1).m_86008_(overlay).m_85969_(light).m_252939_(normal, 0, 0, -1).m_5752_();
        consumer.m_252986_(matrix, x2, y2, z1).m_85950_(r, g, b, 1.0f).m_7421_(1, 1).m_86008_(overlay).m_85969_(light).m_252939_(normal, 0, 0, -1).m_5752_();
        consumer.m_252986_(matrix, x2, y1, z1).m_85950_(r, g, b, 1.0f).m_7421_(1, 0).m_86008_(overlay).m_85969_(light).m_252939_(normal, 0, 0, -1).m_5752_();
        
        // South (z2)
        consumer.m_252986_(matrix, x2, y1, z2).m_85950_(r, g, b, 1.0f).m_7421_(0, 0).m_86008_(overlay).m_85969_(light).m_252939_(normal, 0, 0, 1).m_5752_();
        consumer.m_252986_(matrix, x2, y2, z2).m_85950_(r, g, b, 1.0f).m_7421_(0, 1).m_86008_(overlay).m_85969_(light).m_252939_(normal, 0, 0, 1).m_5752_();
        consumer.m_252986_(matrix, x1, y2, z2).m_85950_(r, g, b, 1.0f).m_7421_(1, 1).m_86008_(overlay).m_85969_(light).m_252939_(normal, 0, 0, 1).m_5752_();
        consumer.m_252986_(matrix, x1, y1, z2).m_85950_(r, g, b, 1.0f).m_7421_(1, 0).m_86008_(overlay).m_85969_(light).m_252939_(normal, 0, 0, 1).m_5752_();
        
        // West (x1)
        consumer.m_252986_(matrix, x1, y1, z2).m_85950_(r, g, b, 1.0f).m_7421_(0, 0).m_86008_(overlay).m_85969_(light).m_252939_(normal, -1, 0, 0).m_5752_();
        consumer.m_252986_(matrix, x1, y2, z2).m_85950_(r, g, b, 1.0f).m_7421_(0, 1).m_86008_(overlay).m_85969_(light).m_252939_(normal, -1, 0, 0).m_5752_();
        consumer.m_252986_(matrix, x1, y2, z1).m_85950_(r, g, b, 1.0f).m_7421_(1, 1).m_86008_(overlay).m_85969_(light).m_252939_(normal, -1, 0, 0).m_5752_();
        consumer.m_252986_(matrix, x1, y1, z1).m_85950_(r, g, b, 1.0f).m_7421_(1, 0).m_86008_(overlay).m_85969_(light).m_252939_(normal, -1, 0, 0).m_5752_();
        
        // East (x2)
        consumer.m_252986_(matrix, x2, y1, z1).m_85950_(r, g, b, 1.0f).m_7421_(0, 0).m_86008_(overlay).m_85969_(light).m_252939_(normal, 1, 0, 0).m_5752_();
        consumer.m_252986_(matrix, x2, y2, z1).m_85950_(r, g, b, 1.0f).m_7421_(0, 1).m_86008_(overlay).m_85969_(light).m_252939_(normal, 1, 0, 0).m_5752_();
        consumer.m_252986_(matrix, x2, y2, z2).m_85950_(r, g, b, 1.0f).m_7421_(1, 1).m_86008_(overlay).m_85969_(light).m_252939_(normal, 1, 0, 0).m_5752_();
        consumer.m_252986_(matrix, x2, y1, z2).m_85950_(r, g, b, 1.0f).m_7421_(1, 0).m_86008_(overlay).m_85969_(light).m_252939_(normal, 1, 0, 0).m_5752_();
    }
    
    /**
     * Render particles for active keys (notes playing)
     * Particle type depends on the piano's particle style
     */
    private void renderActiveKeyParticles(GrandPianoBlockEntity be, float partialTick, Direction facing) {
        // Spawns particles directly from rendering, so each call of the render method adds one
        // particle per active key.
        Level level = be.m_58904_();
        // Returns before any spawning when the entity has no level, or when m_5776_ on it is
        // false.
        if (level == null || !level.m_5776_()) return;
        
        boolean[] keys = be.getActiveKeys();
        float[] velocities = be.getKeyVelocities();
        // Styles 0 to 4 each pick a particle type below. Any other value spawns nothing.
        int style = be.getParticleStyle();
        
        // For each active key, spawn particles
        for (int i = 0; i < ModSounds.TOTAL_KEYS; i++) {
            // Both arrays are indexed from 0 to ModSounds.TOTAL_KEYS − 1, so each must be at least
            // that long. A key marked active but with zero or negative velocity is skipped.
            if (keys[i] && velocities[i] > 0) {
                // Calculate particle position above the key
                double baseX = be.m_58899_().m_123341_() + 0.5;
                double baseY = be.m_58899_().m_123342_() + 1.0;
                // The base point is half a block in x, one block up and 0.1 in z from the block's
                // minimum corner, before any facing offset.
                double baseZ = be.m_58899_().m_123343_() + 0.1;
                
                // Offset based on key position (88 keys spread across keyboard)
                double keyOffset = (i - 44) * 0.03; // Center is key 44
                
                // Apply facing rotation to particle position
                double x = baseX, z = baseZ;
                // Moves the particle along the keyboard in the piano's current direction.
                // keyOffset runs from (0 − 44) × 0.03 = −1.32 at the first key to (87 − 44) × 0.03
                // = 1.29 at key 87. With no matching case, the base point is used.
                switch (facing) {
                    case NORTH:
                        x = baseX + keyOffset;
                        break;
                    case SOUTH:
                        x = baseX - keyOffset;
                        z = baseZ + 0.8; // the keyboard's front turned with the piano
                        break;
                    case WEST:
                        // For WEST and EAST the keys run along z, so keyOffset changes z instead
                        // of x. The sign is flipped so the first key stays on the same end as it
                        // does for NORTH and SOUTH.
                        x = baseX - 0.4;
                        z = baseZ + 0.4 - keyOffset;
                        break;
                    case EAST:
                        x = baseX + 0.4;
                        z = baseZ + 0.4 + keyOffset;
                        break;
                }
                
                // Render particle based on style
                switch (style) {
                    case 0:
                        // The last three arguments are passed as the particle's motion. Here the x
                        // value grows with the key index: i = 0 gives 0, and i = 87 gives 3.625.
                        level.m_7106_(ParticleTypes.f_123758_,
                            x, baseY, z, i / 24.0, 0, 0); // X speed varies with the key
                        break;
                    case 1:
                        level.m_7106_(ParticleTypes.f_123809_,
                            x, baseY + 0.5, z, 0.0, 0.2, 0.0);
                        break;
                    case 2:
                        level.m_7106_(ParticleTypes.f_123745_,
                            x, baseY, z, 0.0, 0.05, 0.0);
                        break;
                    case 3:
                        level.m_7106_(ParticleTypes.f_123810_,
                            x, baseY, z, 0.0, 0.1, 0.0);
                        break;
                    case 4:
                        level.m_7106_(ParticleTypes.f_276452_,
                            x, baseY + 0.3, z, 0, 0, 0);
                        break;
                }
            }
        }
    }

    /**
     * Returns true for every piano, whatever its state or size.
     */
    @Override
    public boolean m_5932_(GrandPianoBlockEntity be) {
        return true;
    }

    public int m_142163_() {
        // A fixed 96 that does not change with the piano's scale.
        return 96;
    }
}
