package com.cyleria.connectiblechains.util;

import com.cyleria.connectiblechains.entity.ChainKnotEntity;
import com.cyleria.connectiblechains.entity.Chainable;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.class_1297;
import net.minecraft.class_1767;
import net.minecraft.class_1937;
import net.minecraft.class_2394;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.minecraft.class_5819;
import net.minecraft.class_7923;

/**
 * Spawns glow-light particles along a chain between two knots while the chain carries glow lights
 * (an item whose path starts with glow_lights_). The number of particles scales with the chain's
 * length. Does nothing unless a "glow_light" particle type exists in the glow lights' namespace.
 * The particle colour comes from Snowy Spirit's ClientDynamicResourcesHandler.getGlowLightColor
 * when it can be found reflectively, otherwise from the dye named in the item path, or a random
 * hue when there is no dye.
 */
public class GlowLightsParticles {
    private static final String ITEM_PREFIX = "glow_lights_";
    private static final float CHANCE_PER_BLOCK = 0.03f;
    private static final double SPREAD = 0.13125;

    private static final Map<class_2960, Optional<class_2394>> PARTICLES = new HashMap<>();
    private static MethodHandle colorLookup;
    private static boolean colorLookupResolved;

    public static void tick(class_1937 level, ChainKnotEntity knot, Chainable.ChainData chainData, class_1297 holder) {
        // Particles are drawn only between two knots. Other holders get none.
        if (chainData.glowLights == null || !(holder instanceof ChainKnotEntity holderKnot)) {
            return;
        }
        // Empty results are cached too, so an id without a glow_light particle type is looked up
        // only once.
        Optional<class_2394> particle = PARTICLES.computeIfAbsent(chainData.glowLights,
                GlowLightsParticles::particleFor);
        if (particle.isEmpty()) {
            return;
        }

        class_243 src = knot.getChainPos(1.0f);
        class_243 dst = holderKnot.getChainPos(1.0f);
        class_5819 random = level.method_8409();
        // A 50-block chain gives 50 * 0.03 = 1.5, so one particle always spawns and a second with
        // probability 0.5. Chains shorter than about 33 blocks may spawn none on a tick.
        float expected = (float) src.method_1022(dst) * CHANCE_PER_BLOCK;
        // Whole part always spawns; the fractional part spawns one more with that probability
        int count = (int) expected + (random.method_43057() < expected % 1f ? 1 : 0);
        if (count == 0) {
            return;
        }

        class_1767 color = dyeColor(chainData.glowLights);
        float slack = chainData.getSlack();
        for (int i = 0; i < count; i++) {
            class_243 pos = HangingBlockPlacement.anchor(src, dst, random.method_43057(), slack);
            // The colour is picked per particle, so without a dye each particle gets its own hue.
            float[] rgb = color(color, random);
            level.method_8406(particle.get(),
                    pos.method_10216() + class_3532.method_15366(random, -SPREAD, SPREAD),
                    pos.method_10214() + class_3532.method_15366(random, -SPREAD, SPREAD),
                    pos.method_10215() + class_3532.method_15366(random, -SPREAD, SPREAD),
                    rgb[0], rgb[1], rgb[2]);
        }
    }

    private static Optional<class_2394> particleFor(class_2960 glowLights) {
        class_2960 id = class_2960.method_60655(glowLights.method_12836(), "glow_light");
        return class_7923.field_41180.method_17966(id)
                .filter(class_2394.class::isInstance)
                .map(class_2394.class::cast);
    }

    private static class_1767 dyeColor(class_2960 glowLights) {
        String path = glowLights.method_12832();
        return path.startsWith(ITEM_PREFIX) ? class_1767.method_7793(path.substring(ITEM_PREFIX.length()), null) : null;
    }

    private static float[] color(class_1767 color, class_5819 random) {
        MethodHandle lookup = colorLookup();
        if (lookup != null) {
            try {
                // invokeExact needs the call's static types to match the MethodType built in
                // colorLookup exactly, including this float[] cast. Any mismatch throws on every
                // call, the throw is swallowed, and the dye or random colour is used.
                return (float[]) lookup.invokeExact(color, random);
            } catch (Throwable ignored) {
            }
        }
        int rgb = color != null ? color.method_7787() : class_3532.method_15369(random.method_43057(), 1.0f, 1.0f);
        // This unpacks 0xRRGGBB into 0..1 channels. For example, 0xFF8000 gives 1.0, about 0.502
        // and 0.0.
        return new float[]{((rgb >> 16) & 0xFF) / 255.0f, ((rgb >> 8) & 0xFF) / 255.0f, (rgb & 0xFF) / 255.0f};
    }

    private static MethodHandle colorLookup() {
        if (!colorLookupResolved) {
            // The flag is set before the lookup, so a failed resolution is never retried and
            // colorLookup stays null.
            colorLookupResolved = true;
            try {
                Class<?> handler = Class.forName("net.mehvahdjukaar.snowyspirit.dynamicpack.ClientDynamicResourcesHandler");
                colorLookup = MethodHandles.publicLookup().findStatic(handler, "getGlowLightColor",
                        MethodType.methodType(float[].class, class_1767.class, class_5819.class));
            } catch (ReflectiveOperationException | LinkageError ignored) {
            }
        }
        return colorLookup;
    }
}
