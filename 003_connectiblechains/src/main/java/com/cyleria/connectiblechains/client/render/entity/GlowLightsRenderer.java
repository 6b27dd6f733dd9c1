package com.cyleria.connectiblechains.client.render.entity;

import com.cyleria.connectiblechains.CommonClass;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.MissingTextureAtlasSprite;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;

import org.joml.Vector3f;

/**
 * Wraps the rope lights' texture around a hanging chain as a four-sided, full-bright "sleeve" swept along the curve.
 */
public class GlowLightsRenderer {

    private static final String ITEM_PREFIX = "glow_lights_";

    /**
     * Half-width of the sleeve's square cross-section.
     */
    private static final float HALF_WIDTH = 0.13125f;
    /**
     * Start drawing the sleeve slightly in from each end. Clamped per span for short spans.
     */
    private static final float END_INSET = 0.125f;
    /**
     * U width of each of the four side faces.
     */
    private static final float FACE_U_WIDTH = 0.25f;
    /**
     * Full bright: the sleeve glows on its own instead of being lit by the blocks around it.
     */
    private static final int FULL_BRIGHT = 0xF000F0;

    /**
     * Color variant -> the retextured sleeve, or absent when no texture exists for it.
     */
    private final Map<ResourceLocation, Optional<Sleeve>> sleeves = new HashMap<>();

    /**
     * Corner scratch buffers reused for every sub-quad.
     */
    private final Vector3f[] corners0 = {new Vector3f(), new Vector3f(), new Vector3f(), new Vector3f()};
    private final Vector3f[] corners1 = {new Vector3f(), new Vector3f(), new Vector3f(), new Vector3f()};

    /**
     * The cached sleeve for the given glow lights item, loaded on first use.
     */
    public Optional<Sleeve> sleeve(ResourceLocation glowLights) {
        // Missing textures are cached as empty too, so a variant without a texture is only looked
        // up once until clear().
        return this.sleeves.computeIfAbsent(glowLights, GlowLightsRenderer::loadSleeve);
    }

    /**
     * Dropping the cache makes the next sleeve() call fetch sprites from the atlas again.
     */
    public void clear() {
        this.sleeves.clear();
    }

    private static Optional<Sleeve> loadSleeve(ResourceLocation glowLights) {
        String path = glowLights.getPath();
        // Items whose path lacks the prefix never get a sleeve.
        if (!path.startsWith(ITEM_PREFIX)) return Optional.empty();

        String variant = path.substring(ITEM_PREFIX.length());
        if (variant.equals("prismatic")) variant = "rainbow"; // the prismatic item uses the rainbow texture

        // glow_lights_red rides on roped_lights_red, and so on
        ResourceLocation spriteId = ResourceLocation.fromNamespaceAndPath(
                glowLights.getNamespace(), "block/roped_lights_" + variant);
        TextureAtlasSprite sprite = Minecraft.getInstance()
                .getTextureAtlas(TextureAtlas.LOCATION_BLOCKS)
                .apply(spriteId);
        // the atlas papers over missing textures with the missing sprite: don't tile that
        if (sprite.contents().name().equals(MissingTextureAtlasSprite.getLocation())) return Optional.empty();

        return Optional.of(new Sleeve(RenderType.entityCutoutNoCull(TextureAtlas.LOCATION_BLOCKS), sprite));
    }

    /**
     * Sweeps the sleeve along the span's curve in steps of `1/quality` blocks, splitting each segment so the texture's
     * v coordinate restarts on every whole block of length.
     */
    public void render(PoseStack.Pose pose, VertexConsumer buffer, ChainKnotEntityRenderer.ChainCurve curve, Sleeve sleeve) {
        // The wrapper remaps the 0..1 u/v used below onto this sprite's region of the block atlas.
        VertexConsumer vc = sleeve.sprite().wrap(buffer);

        float total = curve.distanceXZ();
        // the inset is clamped to a quarter of the span so short spans still draw
        float inset = Math.min(END_INSET, total * 0.25f);
        float xEnd = total - inset;

        // step length along the curve; converted to an xz step using the local slope
        float step = 1.0f / CommonClass.runtimeConfig.getQuality();

        float x0 = inset;
        float y0 = curve.y(x0);
        float s0 = curve.slope(x0);
        // cumulative length drawn so far, and the index of the block-long texture cell it is in
        float v = 0;
        int cell = 0;

        while (x0 < xEnd) {
            // Scaling by 1/sqrt(1 + slope²) turns the step along the curve into an xz step; with
            // slope 1 and a step of 0.25 this gives about 0.177. Clamping to xEnd makes the last
            // segment end exactly at the inset.
            float x1 = Math.min(xEnd, x0 + step / (float) Math.sqrt(1 + s0 * s0));
            float y1 = curve.y(x1);
            float s1 = curve.slope(x1);
            float length = (float) Math.sqrt((x1 - x0) * (x1 - x0) + (y1 - y0) * (y1 - y0));

            // Near-zero segments are skipped, which also keeps the division by length below
            // finite.
            if (length > 1.0e-5f) {
                // draw the segment in sub-quads that stop on cell boundaries, so each cell maps v from 0 to 1
                float end;
                // Worked example: v = 0.8, length = 0.5, cell 0 gives boundary 0.4, a sub-quad
                // over 0..0.4 with v 0.8..1, then cell 1. The next boundary is 2.4, so the rest of
                // the segment (0.4..1) maps to v 0..0.3.
                for (float at = 0; at < 1; at = Math.max(at, end)) {
                    float boundary = (cell + 1 - v) / length;
                    end = Math.min(1, boundary);
                    if (end > at) {
                        // Clamping absorbs float drift so v never leaves its cell's 0..1 range.
                        float vFrom = clamp01(v + at * length - cell);
                        float vTo = clamp01(v + end * length - cell);
                        // emitSleeve reads these two scratch buffers, so both must be filled
                        // before it is called.
                        corners(this.corners0, x0, y0, s0, x1, y1, s1, at);
                        corners(this.corners1, x0, y0, s0, x1, y1, s1, end);
                        this.emitSleeve(pose, vc, vFrom, vTo);
                    }
                    // A boundary of exactly 1 still advances the cell, so the next segment starts
                    // its v at 0.
                    if (boundary <= 1) {
                        cell++;
                    }
                }
                v += length;
            }

            x0 = x1;
            y0 = y1;
            s0 = s1;
        }
    }

    private static float clamp01(float value) {
        return Math.max(0, Math.min(1, value));
    }

    /**
     * The sleeve's cross-section corners at parametric `s` along the segment (x0,y0)->(x1,y1) with end slopes `s0`/`s1`.
     */
    private static void corners(Vector3f[] out, float x0, float y0, float s0, float x1, float y1, float s1, float s) {
        float x = x0 + (x1 - x0) * s;
        float y = y0 + (y1 - y0) * s;
        // The slope is interpolated linearly between the ends instead of sampled from the curve.
        float slope = s0 + (s1 - s0) * s;

        // the perpendicular to the direction (1, slope) within the xy profile plane
        float invLen = 1 / (float) Math.sqrt(1 + slope * slope);
        // This is (-slope, 1) normalized and scaled to the half-width; z is the sideways axis of
        // the cross-section.
        float px = -slope * invLen * HALF_WIDTH;
        float py = invLen * HALF_WIDTH;

        // The corners go around the square in order, so corners i and i+1 always bound one face.
        out[0].set(x + px, y + py, -HALF_WIDTH); // top, left
        out[1].set(x + px, y + py, HALF_WIDTH);  // top, right
        out[2].set(x - px, y - py, HALF_WIDTH);  // bottom, right
        out[3].set(x - px, y - py, -HALF_WIDTH); // bottom, left
    }

    /**
     * The four side quads between the cross-sections at corners0 (v0) and corners1 (v1), each with an outward normal.
     */
    private void emitSleeve(PoseStack.Pose pose, VertexConsumer vc, float v0, float v1) {
        for (int i = 0; i < 4; i++) {
            Vector3f a0 = this.corners0[i];
            // Face i spans corners i and i+1, and the face across from it spans i+2 and i+3.
            Vector3f b0 = this.corners0[(i + 1) % 4];
            Vector3f a1 = this.corners1[i];
            Vector3f b1 = this.corners1[(i + 1) % 4];

            // the normal points from the opposite face's midpoint to this face's midpoint
            float nx = (a0.x + b0.x) * 0.5f - (this.corners0[(i + 2) % 4].x + this.corners0[(i + 3) % 4].x) * 0.5f;
            float ny = (a0.y + b0.y) * 0.5f - (this.corners0[(i + 2) % 4].y + this.corners0[(i + 3) % 4].y) * 0.5f;
            float nz = (a0.z + b0.z) * 0.5f - (this.corners0[(i + 2) % 4].z + this.corners0[(i + 3) % 4].z) * 0.5f;
            float invLen = 1 / (float) Math.sqrt(nx * nx + ny * ny + nz * nz);
            nx *= invLen;
            ny *= invLen;
            nz *= invLen;

            // Each face takes its own quarter of the texture's width: face 0 gets u 0..0.25, and
            // face 3 gets u 0.75..1.
            float u0 = i * FACE_U_WIDTH;
            float u1 = u0 + FACE_U_WIDTH;
            // the no-cull render type draws every quad from both sides
            vertex(vc, pose, a0, u0, v0, nx, ny, nz);
            vertex(vc, pose, a1, u0, v1, nx, ny, nz);
            vertex(vc, pose, b1, u1, v1, nx, ny, nz);
            vertex(vc, pose, b0, u1, v0, nx, ny, nz);
        }
    }

    private static void vertex(VertexConsumer vc, PoseStack.Pose pose, Vector3f p, float u, float v, float nx, float ny, float nz) {
        // The white color leaves the texture untinted.
        vc.addVertex(pose, p.x, p.y, p.z)
                .setColor(255, 255, 255, 255)
                .setUv(u, v)
                .setOverlay(OverlayTexture.NO_OVERLAY)
                .setLight(FULL_BRIGHT)
                .setNormal(pose, nx, ny, nz);
    }

    /**
     * @param renderType cutout, no-cull render type over the block atlas
     * @param sprite     the atlas sprite carrying the sleeve texture
     */
    public record Sleeve(RenderType renderType, TextureAtlasSprite sprite) {
    }
}
