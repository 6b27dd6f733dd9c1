/*
 * Resolves a lit sleeve texture for a glow-lights item and draws it as a square tube that follows
 * a chain curve, using the curve's horizontal distance as x and its height as y. sleeve() caches
 * the result of loadSleeve per item id, and clear() empties that cache so every id is resolved
 * again. render() walks the curve in steps of roughly equal arc length and splits each step
 * wherever the texture repeats. For each piece it fills the two shared corner arrays through
 * corners() and then calls emitSleeve(), which reads both arrays, so the two calls must stay
 * paired.
 */
package com.cyleria.connectiblechains.client.render.entity;

import com.cyleria.connectiblechains.CommonClass;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.data.AtlasIds;
import net.minecraft.resources.Identifier;

import org.joml.Vector3f;

/**
 * Draws rope light sleeves as raw vertices along a chain curve. Textures are resolved from
 * {@code glow_lights_{variant}} to {@code block/roped_lights_{variant}} (prismatic resolves to rainbow).
 * Missing textures yield an empty sleeve and the caller skips rendering.
 */
public class GlowLightsRenderer {
    private static final String ITEM_PREFIX = "glow_lights_";
    /**
     * Half the side of the square cross-section, used both for the offset across the curve and for
     * the ±z offset.
     */
    private static final float HALF_WIDTH = 0.13125f;
    private static final float END_INSET = 0.125f;
    private static final float FACE_U_WIDTH = 0.25f;
    private static final int FULL_BRIGHT = 0xF000F0;
    /**
     * Empty results are cached too, so an unknown id or missing texture is not looked up again
     * until clear().
     */
    private final Map<Identifier, Optional<Sleeve>> sleeves = new HashMap<>();
    /**
     * Cross-sections at the start and end of the current quad; indices 0 to 3 run around the
     * square, as corners() sets them.
     */
    private final Vector3f[] corners0 = {new Vector3f(), new Vector3f(), new Vector3f(), new Vector3f()};
    private final Vector3f[] corners1 = {new Vector3f(), new Vector3f(), new Vector3f(), new Vector3f()};

    public Optional<Sleeve> sleeve(Identifier glowLights) {
        return sleeves.computeIfAbsent(glowLights, GlowLightsRenderer::loadSleeve);
    }

    public void clear() {
        sleeves.clear();
    }

    private static Optional<Sleeve> loadSleeve(Identifier glowLights) {
        String path = glowLights.getPath();
        if (!path.startsWith(ITEM_PREFIX)) return Optional.empty();

        // For example "glow_lights_red" gives variant "red", which becomes sprite
        // "block/roped_lights_red" in the same namespace.
        String variant = path.substring(ITEM_PREFIX.length());
        if (variant.equals("prismatic")) {
            variant = "rainbow";
        }

        Identifier spriteId = Identifier.fromNamespaceAndPath(glowLights.getNamespace(), "block/roped_lights_" + variant);
        TextureAtlas atlas = Minecraft.getInstance().getAtlasManager().getAtlasOrThrow(AtlasIds.BLOCKS);
        TextureAtlasSprite sprite = atlas.getSprite(spriteId);
        // The atlas hands back its shared missing sprite instead of null, so an identity check
        // detects an absent texture.
        if (sprite == atlas.missingSprite()) {
            return Optional.empty();
        }

        return Optional.of(new Sleeve(RenderTypes.entityCutout(TextureAtlas.LOCATION_BLOCKS), sprite));
    }

    public void render(PoseStack.Pose pose, VertexConsumer buffer, ChainKnotEntityRenderer.ChainCurve curve, Sleeve sleeve) {
        // Wrapping maps the 0 to 1 UVs used below into this sprite's region of the block atlas.
        VertexConsumer vc = sleeve.sprite().wrap(buffer);
        float length = curve.distanceXZ();
        // Short chains shrink the inset. At length 0.4 the inset is min(0.125, 0.1) = 0.1, so
        // drawing runs from 0.1 to 0.3.
        float inset = Math.min(END_INSET, length * 0.25f);
        float xEnd = length - inset;
        float step = 1.0f / CommonClass.runtimeConfig.getQuality();

        float x0 = inset, y0 = curve.y(x0), slope0 = curve.slope(x0);
        float v = 0.0f;
        int cell = 0;
        while (x0 < xEnd) {
            // Dividing by sqrt(1 + slope²) turns the arc-length step into an x step. At slope 1
            // with step 0.25, x advances about 0.177.
            float x1 = Math.min(xEnd, x0 + step / (float) Math.sqrt(1 + slope0 * slope0));
            float y1 = curve.y(x1), slope1 = curve.slope(x1);
            float segLen = (float) Math.sqrt((x1 - x0) * (x1 - x0) + (y1 - y0) * (y1 - y0));
            // Near-zero segments are skipped and leave v unchanged.
            if (segLen > 1e-5f) {
                // Split the segment at every texture cell boundary so each quad maps to one cell of V.
                float sFrom = 0.0f;
                while (sFrom < 1.0f) {
                    // Fraction of this segment at which accumulated V reaches the next whole cell.
                    // With v = 0.7, cell 0 and segLen 0.5 this is 0.6, so the first quad spans V
                    // 0.7 to 1.0. Then cell becomes 1, and the next boundary is 2.6, so the second
                    // quad spans V 0 to 0.2.
                    float sBoundary = (cell + 1 - v) / segLen;
                    float sTo = Math.min(1.0f, sBoundary);
                    if (sTo > sFrom) {
                        float vFrom = clamp01(v + sFrom * segLen - cell);
                        float vTo = clamp01(v + sTo * segLen - cell);
                        corners(corners0, x0, y0, slope0, x1, y1, slope1, sFrom);
                        corners(corners1, x0, y0, slope0, x1, y1, slope1, sTo);
                        emitSleeve(pose, vc, vFrom, vTo);
                    }
                    sFrom = Math.max(sFrom, sTo);
                    if (sBoundary <= 1.0f) cell++;
                }
                // V grows by arc length, so one texture repeat covers one unit of curve length.
                v += segLen;
            }
            x0 = x1;
            y0 = y1;
            slope0 = slope1;
        }
    }

    /**
     * Keeps V inside the sprite despite float rounding at cell edges.
     */
    private static float clamp01(float value) {
        return Math.max(0.0f, Math.min(1.0f, value));
    }

    private static void corners(Vector3f[] out, float x0, float y0, float slope0, float x1, float y1, float slope1, float s) {
        float x = x0 + (x1 - x0) * s, y = y0 + (y1 - y0) * s, slope = slope0 + (slope1 - slope0) * s;
        float invLen = 1.0f / (float) Math.sqrt(1.0f + slope * slope);
        // (-slope, 1) / sqrt(1 + slope²) is the unit perpendicular to the tangent (1, slope),
        // scaled to the half-width.
        float nx = -slope * invLen * HALF_WIDTH, ny = invLen * HALF_WIDTH;
        out[0].set(x + nx, y + ny, -HALF_WIDTH);
        out[1].set(x + nx, y + ny, HALF_WIDTH);
        out[2].set(x - nx, y - ny, HALF_WIDTH);
        out[3].set(x - nx, y - ny, -HALF_WIDTH);
    }

    private void emitSleeve(PoseStack.Pose pose, VertexConsumer vc, float v0, float v1) {
        for (int face = 0; face < 4; face++) {
            Vector3f a0 = corners0[face], b0 = corners0[(face + 1) % 4];
            Vector3f a1 = corners1[face], b1 = corners1[(face + 1) % 4];
            // Midpoint of this face's edge minus the midpoint of the opposite edge points outward;
            // it is normalised below.
            float nx = (a0.x + b0.x) * 0.5f - (corners0[(face + 2) % 4].x + corners0[(face + 3) % 4].x) * 0.5f;
            float ny = (a0.y + b0.y) * 0.5f - (corners0[(face + 2) % 4].y + corners0[(face + 3) % 4].y) * 0.5f;
            float nz = (a0.z + b0.z) * 0.5f - (corners0[(face + 2) % 4].z + corners0[(face + 3) % 4].z) * 0.5f;
            float invLen = 1.0f / (float) Math.sqrt(nx * nx + ny * ny + nz * nz);
            nx *= invLen;
            ny *= invLen;
            nz *= invLen;

            // Each of the four faces takes a quarter of the sprite's U range.
            float u0 = face * FACE_U_WIDTH;
            float u1 = u0 + FACE_U_WIDTH;
            vertex(vc, pose, a0, u0, v0, nx, ny, nz);
            vertex(vc, pose, a1, u0, v1, nx, ny, nz);
            vertex(vc, pose, b1, u1, v1, nx, ny, nz);
            vertex(vc, pose, b0, u1, v0, nx, ny, nz);
        }
    }

    private static void vertex(VertexConsumer vc, PoseStack.Pose pose, Vector3f p, float u, float v, float nx, float ny, float nz) {
        vc.addVertex(pose, p.x, p.y, p.z)
            .setColor(255, 255, 255, 255)
            .setUv(u, v)
            .setOverlay(OverlayTexture.NO_OVERLAY)
            .setLight(FULL_BRIGHT)
            .setNormal(pose, nx, ny, nz);
    }

    public record Sleeve(RenderType renderType, TextureAtlasSprite sprite) {
    }

}
