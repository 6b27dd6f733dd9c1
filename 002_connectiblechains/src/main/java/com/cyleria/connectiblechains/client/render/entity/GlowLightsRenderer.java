package com.cyleria.connectiblechains.client.render.entity;

import com.cyleria.connectiblechains.CommonClass;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.class_1047;
import net.minecraft.class_1058;
import net.minecraft.class_1059;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4608;

import org.joml.Vector3f;

/**
 * Draws the glowing "roped lights" sleeve wrapping a chain curve. One
 * {@code roped_lights_<variant>} sprite is tiled along the curve, with V
 * tracked continuously by distance so the texture does not restart on every
 * segment.
 *
 * <p>Sleeves are cached per glow lights item id. Ids without the
 * {@code glow_lights_} prefix, or whose sprite is missing, yield no sleeve.
 */
public class GlowLightsRenderer {
    private static final String ITEM_PREFIX = "glow_lights_";

    private final Map<class_2960, Optional<Sleeve>> sleeves = new HashMap<>();

    public Optional<Sleeve> sleeve(class_2960 glowLights) {
        // Empty results are cached too, so a missing sleeve is not looked up again until clear().
        return sleeves.computeIfAbsent(glowLights, GlowLightsRenderer::loadSleeve);
    }

    /** Drop cached sprites/render types so a resource reload re-resolves them. */
    public void clear() {
        sleeves.clear();
    }

    private static Optional<Sleeve> loadSleeve(class_2960 glowLights) {
        String path = glowLights.method_12832();
        if (!path.startsWith(ITEM_PREFIX)) return Optional.empty();
        // "prismatic" uses the rainbow sprite.
        String variant = path.substring(ITEM_PREFIX.length());
        if (variant.equals("prismatic")) variant = "rainbow";

        class_2960 spriteId = class_2960.method_60655(glowLights.method_12836(), "block/roped_lights_" + variant);
        var atlas = class_310.method_1551().method_1549(class_1059.field_5275);
        class_1058 sprite = atlas.apply(spriteId);
        // An unknown id still returns a sprite, so it is compared against the missing-sprite id
        // rather than checked for null.
        if (sprite.method_45851().method_45816().equals(class_1047.method_4539())) {
            return Optional.empty();
        }
        return Optional.of(new Sleeve(class_1921.method_23578(class_1059.field_5275), sprite));
    }

    private static final float HALF_WIDTH = 0.13125f;
    private static final float END_INSET = 0.125f;
    private static final float FACE_U_WIDTH = 0.25f; // four faces across the sprite's width
    /**
     * This is packed light with block and sky both at level 15.
     */
    private static final int FULL_BRIGHT = 0xF000F0;

    /**
     * These are scratch buffers shared by render and emitSleeve, so calls on one instance must not
     * overlap.
     */
    private final Vector3f[] corners0 = {new Vector3f(), new Vector3f(), new Vector3f(), new Vector3f()};
    private final Vector3f[] corners1 = {new Vector3f(), new Vector3f(), new Vector3f(), new Vector3f()};

    /**
     * Emit the sleeve along the given curve. The curve is stepped by roughly
     * the quality-dependent arc length, and each step is split at sprite-cell
     * boundaries so every cell maps to one unit of distance along the path.
     */
    public void render(class_4587.class_4665 poseEntry, class_4588 vertexConsumer,
                       ChainKnotEntityRenderer.ChainCurve curve, Sleeve sleeve) {
        // U and V below run from 0 to 1 within one cell, and the wrapped consumer places them
        // inside this sprite.
        vertexConsumer = sleeve.sprite().method_24108(vertexConsumer);

        float length = curve.distanceXZ();
        // Insets are capped at a quarter of the span. A length of 0.2 gives inset 0.05 and xEnd
        // 0.15, and a zero length draws nothing.
        float inset = Math.min(END_INSET, length * 0.25f);
        float xEnd = length - inset;
        float stepMag = 1.0f / CommonClass.runtimeConfig.getQuality();

        float v = 0.0f; // accumulated distance along the path at ax
        int cell = 0;   // current sprite-cell index

        float ax = inset;
        float ay = curve.y(ax);
        float aGrad = curve.slope(ax);

        while (ax < xEnd) {
            // Advance X so the step length along the curve is about stepMag.
            float bx = Math.min(xEnd, ax + stepMag / (float) Math.sqrt(1.0f + aGrad * aGrad));
            float by = curve.y(bx);
            float bGrad = curve.slope(bx);

            float curLen = (float) Math.sqrt((bx - ax) * (bx - ax) + (by - ay) * (by - ay));
            // Near-zero steps are skipped without touching v; this also keeps the division by
            // curLen finite.
            if (curLen > 1.0e-5f) {
                float tStart = 0.0f;
                while (tStart < 1.0f) {
                    // t where the path reaches the next whole unit of distance. With v = 0.8, cell
                    // = 0 and curLen = 0.5, boundary = 0.4: the piece 0..0.4 gets V 0.8..1.0, then
                    // cell becomes 1 and the piece 0.4..1 gets V 0..0.3.
                    float boundary = ((cell + 1) - v) / curLen;  // t at next sprite-cell boundary
                    float tEnd = Math.min(1.0f, boundary);       // segment may end before the cell does

                    if (tEnd > tStart) {
                        float vStart = clamp01(v + tStart * curLen - cell);
                        float vEnd = clamp01(v + tEnd * curLen - cell);

                        corners(corners0, ax, ay, aGrad, bx, by, bGrad, tStart);
                        corners(corners1, ax, ay, aGrad, bx, by, bGrad, tEnd);
                        emitSleeve(poseEntry, vertexConsumer, vStart, vEnd);
                    }

                    if (boundary <= 1.0f) {
                        cell++; // crossed a sprite-cell boundary
                    }
                    // Each pass either reaches t = 1 or advances cell, which moves the next
                    // boundary further on, so the inner loop ends.
                    tStart = Math.max(tStart, tEnd);
                }
                // v is added only after the pieces, because their V values are measured from the
                // distance at ax.
                v += curLen;
            }

            ax = bx;
            ay = by;
            aGrad = bGrad;
        }
    }

    private static float clamp01(float value) {
        return Math.max(0.0f, Math.min(1.0f, value));
    }

    private static void corners(Vector3f[] out,
                                float ax, float ay, float aGrad,
                                float bx, float by, float bGrad, float t) {
        float ox = ax + (bx - ax) * t;
        float oy = ay + (by - ay) * t;
        float grad = aGrad + (bGrad - aGrad) * t;
        // Offset perpendicular to the path tangent (1, grad) in the XY plane;
        // Z spans the sleeve's width.
        float invLen = 1.0f / (float) Math.sqrt(1.0f + grad * grad);
        float scaleX = -grad * invLen * HALF_WIDTH;
        float scaleY = invLen * HALF_WIDTH;

        // Corners run in order around the cross-section; emitSleeve relies on (f + 1) being
        // adjacent and (f + 2), (f + 3) being opposite.
        out[0].set(ox + scaleX, oy + scaleY, -HALF_WIDTH);
        out[1].set(ox + scaleX, oy + scaleY,  HALF_WIDTH);
        out[2].set(ox - scaleX, oy - scaleY,  HALF_WIDTH);
        out[3].set(ox - scaleX, oy - scaleY, -HALF_WIDTH);
    }

    /** One full lap around the sleeve as four quads; each face's normal points
     *  from the opposite edge's midpoint to this edge's midpoint. */
    private void emitSleeve(class_4587.class_4665 poseEntry, class_4588 vertexConsumer, float v0, float v1) {
        for (int f = 0; f < 4; f++) {
            Vector3f b0 = corners0[f];
            Vector3f b1 = corners0[(f + 1) % 4];
            Vector3f t0 = corners1[f];
            Vector3f t1 = corners1[(f + 1) % 4];

            float nx = (b0.x + b1.x) * 0.5f - (corners0[(f + 2) % 4].x + corners0[(f + 3) % 4].x) * 0.5f;
            float ny = (b0.y + b1.y) * 0.5f - (corners0[(f + 2) % 4].y + corners0[(f + 3) % 4].y) * 0.5f;
            float nz = (b0.z + b1.z) * 0.5f - (corners0[(f + 2) % 4].z + corners0[(f + 3) % 4].z) * 0.5f;
            float invMag = 1.0f / (float) Math.sqrt(nx * nx + ny * ny + nz * nz);
            nx *= invMag;
            ny *= invMag;
            nz *= invMag;

            // Each face takes its own quarter of the U range.
            float u0 = f * FACE_U_WIDTH;
            float u1 = u0 + FACE_U_WIDTH;

            vertex(vertexConsumer, poseEntry, b0, u0, v0, nx, ny, nz);
            vertex(vertexConsumer, poseEntry, t0, u0, v1, nx, ny, nz);
            vertex(vertexConsumer, poseEntry, t1, u1, v1, nx, ny, nz);
            vertex(vertexConsumer, poseEntry, b1, u1, v0, nx, ny, nz);
        }
    }

    private static void vertex(class_4588 vertexConsumer, class_4587.class_4665 poseEntry,
                               Vector3f position, float u, float v, float nx, float ny, float nz) {
        vertexConsumer.method_56824(poseEntry, position.x, position.y, position.z)
                .method_1336(255, 255, 255, 255)
                .method_22913(u, v)
                .method_22922(class_4608.field_21444)
                .method_60803(FULL_BRIGHT)
                .method_60831(poseEntry, nx, ny, nz);
    }

    /** The render type and sprite for one color. */
    public record Sleeve(class_1921 renderType, class_1058 sprite) {}
}
