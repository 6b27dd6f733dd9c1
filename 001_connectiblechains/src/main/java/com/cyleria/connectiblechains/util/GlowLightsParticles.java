/*
 * Spawns tinted glow-light particles along a chain between two knots. tick derives a random
 * particle count from the chain's length and places each particle at a random point on the hanging
 * curve. Each particle is colored by an optional external lookup or, if that is absent, by the dye
 * named in the glow-lights identifier. Particle types and the color lookup are resolved once and
 * cached in static state.
 */
package com.cyleria.connectiblechains.util;

import com.cyleria.connectiblechains.entity.ChainKnotEntity;
import com.cyleria.connectiblechains.entity.Chainable;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class GlowLightsParticles {

    private static final String ITEM_PREFIX = "glow_lights_";
    private static final float CHANCE_PER_BLOCK = 0.03f;
    private static final double SPREAD = 0.13125;

    /**
     * Empty results are cached too, so a missing particle type is not looked up again on each
     * tick.
     */
    private static final Map<Identifier, Optional<ParticleOptions>> PARTICLES = new HashMap<>();
    private static MethodHandle colorLookup;
    private static boolean colorLookupResolved;

    public static void tick(Level level, ChainKnotEntity knot, Chainable.ChainData chainData, Entity holder) {
        // Only chains between two knots get particles; a chain held by any other entity is
        // skipped.
        if (chainData.glowLights == null || !(holder instanceof ChainKnotEntity holderKnot)) {
            return;
        }

        var particle = PARTICLES.computeIfAbsent(chainData.glowLights, GlowLightsParticles::particleFor);
        if (particle.isEmpty()) {
            return;
        }

        Vec3 src = knot.getChainPos(1.0F);
        Vec3 dst = holderKnot.getChainPos(1.0F);
        RandomSource random = level.getRandom();

        float expected = (float) src.distanceTo(dst) * CHANCE_PER_BLOCK;
        // The whole part of the expected count is always spawned, and the fraction is the chance
        // of one more: a 50-block chain gives 50 × 0.03 = 1.5, so 1 particle, plus a second half
        // the time.
        int count = (int) expected + (random.nextFloat() < expected % 1.0F ? 1 : 0);
        if (count == 0) {
            return;
        }

        DyeColor color = dyeColor(chainData.glowLights);
        float slack = chainData.getSlack();
        for (int i = 0; i < count; i++) {
            // anchor turns a random fraction along the chain and the chain's slack into a point,
            // which then jitters by up to SPREAD on each axis.
            Vec3 pos = HangingBlockPlacement.anchor(src, dst, random.nextFloat(), slack);
            float[] rgb = color(color, random);
            level.addParticle(particle.get(),
                    pos.x() + Mth.nextDouble(random, -SPREAD, SPREAD),
                    pos.y() + Mth.nextDouble(random, -SPREAD, SPREAD),
                    pos.z() + Mth.nextDouble(random, -SPREAD, SPREAD),
                    rgb[0], rgb[1], rgb[2]);
        }
    }

    private static Optional<ParticleOptions> particleFor(Identifier glowLights) {
        // Looks up "glow_light" in the identifier's namespace and keeps it only if the registered
        // type is itself a ParticleOptions.
        Identifier id = Identifier.fromNamespaceAndPath(glowLights.getNamespace(), "glow_light");
        return BuiltInRegistries.PARTICLE_TYPE.getOptional(id)
                .filter(ParticleOptions.class::isInstance)
                .map(ParticleOptions.class::cast);
    }

    private static DyeColor dyeColor(Identifier glowLights) {
        String path = glowLights.getPath();
        // A path such as "glow_lights_red" yields DyeColor.RED; a missing prefix or an unknown
        // color name yields null.
        return path.startsWith(ITEM_PREFIX) ? DyeColor.byName(path.substring(ITEM_PREFIX.length()), null) : null;
    }

    private static float[] color(DyeColor color, RandomSource random) {
        MethodHandle lookup = colorLookup();
        if (lookup != null) {
            try {
                return (float[]) lookup.invokeExact(color, random);
            } catch (Throwable ignored) {
                // Fall through to a vanilla-only tint
            }
        }
        // Without the external lookup, the dye's diffuse color is used, or a random fully
        // saturated hue for a null dye; the packed RGB int is then split into 0–1 floats.
        int rgb = color != null ? color.getTextureDiffuseColor() : Mth.hsvToRgb(random.nextFloat(), 1.0F, 1.0F);
        return new float[]{((rgb >> 16) & 255) / 255.0F, ((rgb >> 8) & 255) / 255.0F, (rgb & 255) / 255.0F};
    }

    private static MethodHandle colorLookup() {
        // Resolution runs only once: a failure leaves colorLookup null and is not retried.
        if (!colorLookupResolved) {
            colorLookupResolved = true;
            try {
                Class<?> handler = Class.forName("net.mehvahdjukaar.snowyspirit.dynamicpack.ClientDynamicResourcesHandler");
                colorLookup = MethodHandles.publicLookup().findStatic(handler, "getGlowLightColor",
                        MethodType.methodType(float[].class, DyeColor.class, RandomSource.class));
            } catch (ReflectiveOperationException | LinkageError ignored) {
                // Snowy Spirit's color handler is unavailable; the vanilla tint is used instead
            }
        }
        return colorLookup;
    }
}
