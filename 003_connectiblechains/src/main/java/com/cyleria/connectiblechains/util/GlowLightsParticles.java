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
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Spawns colored glow light particles along chains that carry glow lights.
 */
public class GlowLightsParticles {

    private static final String ITEM_PREFIX = "glow_lights_";

    /**
     * Expected particles per block of span per tick.
     */
    private static final float CHANCE_PER_BLOCK = 0.03f;
    /**
     * Random offset applied to each particle on every axis.
     */
    private static final double SPREAD = 0.13125;

    /**
     * Color variant -> the `glow_light` particle of the item's namespace, or absent when none is registered.
     */
    private static final Map<ResourceLocation, Optional<ParticleOptions>> PARTICLES = new HashMap<>();

    private static MethodHandle colorLookup;
    private static boolean colorLookupResolved;

    public static void tick(Level level, ChainKnotEntity knot, Chainable.ChainData chainData, Entity holder) {
        // Particles only spawn on chains running between two knots.
        if (chainData.glowLights == null || !(holder instanceof ChainKnotEntity holderKnot)) return;

        // Namespaces without a usable particle are cached as empty and are not looked up again.
        Optional<ParticleOptions> particle = PARTICLES.computeIfAbsent(chainData.glowLights, GlowLightsParticles::particleFor);
        if (particle.isEmpty()) return;

        Vec3 src = knot.getChainPos(1);
        Vec3 dst = holderKnot.getChainPos(1);
        RandomSource random = level.getRandom();

        // whole part always spawns, the fraction spawns one more with that probability
        float expected = (float) src.distanceTo(dst) * CHANCE_PER_BLOCK;
        // Worked example: a 10-block span expects 0.3, so it spawns one particle 30% of the time.
        // A 50-block span expects 1.5, so it always spawns one, plus a second half of the time.
        int count = (int) expected + (random.nextFloat() < expected % 1 ? 1 : 0);
        if (count == 0) return;

        DyeColor color = dyeColor(chainData.glowLights);
        float slack = chainData.getSlack();
        for (int i = 0; i < count; i++) {
            // Each particle gets its own random position parameter in 0..1 along the span.
            Vec3 pos = HangingBlockPlacement.anchor(src, dst, random.nextFloat(), slack);
            // The color is picked per particle, so with no dye color each particle gets its own
            // random hue.
            float[] rgb = color(color, random);
            level.addParticle(
                    particle.get(),
                    pos.x() + Mth.nextDouble(random, -SPREAD, SPREAD),
                    pos.y() + Mth.nextDouble(random, -SPREAD, SPREAD),
                    pos.z() + Mth.nextDouble(random, -SPREAD, SPREAD),
                    rgb[0], rgb[1], rgb[2]);
        }
    }

    /**
     * The `glow_light` particle type registered in the item's namespace, if it is a plain particle option.
     */
    private static Optional<ParticleOptions> particleFor(ResourceLocation glowLights) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath(glowLights.getNamespace(), "glow_light");
        return BuiltInRegistries.PARTICLE_TYPE.getOptional(id)
                .filter(ParticleOptions.class::isInstance)
                .map(ParticleOptions.class::cast);
    }

    /**
     * The dye color named by the item path's color token (`glow_lights_orange`, ...); null for tokens that are not dye
     * colors, such as `prismatic`.
     */
    private static DyeColor dyeColor(ResourceLocation glowLights) {
        String path = glowLights.getPath();
        // byName with a null fallback yields null for tokens that do not name a dye color.
        return path.startsWith(ITEM_PREFIX) ? DyeColor.byName(path.substring(ITEM_PREFIX.length()), null) : null;
    }

    /**
     * The particle color as normalized rgb floats: the external color handler when present, else the dye's diffuse color
     * or a random hue when there is no dye color.
     */
    private static float[] color(DyeColor color, RandomSource random) {
        MethodHandle lookup = colorLookup();
        if (lookup != null) {
            try {
                // invokeExact needs the exact types (DyeColor, RandomSource) returning float[],
                // hence the cast. Anything the handler throws falls back to the plain colors.
                return (float[]) lookup.invokeExact(color, random);
            } catch (Throwable ignored) {
                // fall back to the plain colors below
            }
        }

        // Full saturation and value keep random hues vivid.
        int rgb = color != null ? color.getTextureDiffuseColor() : Mth.hsvToRgb(random.nextFloat(), 1, 1);
        return new float[]{
                (rgb >> 16 & 255) / 255f, (rgb >> 8 & 255) / 255f, (rgb & 255) / 255f};
    }

    private static MethodHandle colorLookup() {
        if (!colorLookupResolved) {
            // The flag is set before the attempt, so a failed lookup leaves colorLookup null and
            // is never retried.
            colorLookupResolved = true;
            try {
                Class<?> handler = Class.forName("net.mehvahdjukaar.snowyspirit.dynamicpack.ClientDynamicResourcesHandler");
                // publicLookup only finds public members.
                colorLookup = MethodHandles.publicLookup().findStatic(handler, "getGlowLightColor",
                        MethodType.methodType(float[].class, DyeColor.class, RandomSource.class));
            } catch (ReflectiveOperationException | LinkageError ignored) {
                // handler not available: plain colors are used
            }
        }
        return colorLookup;
    }
}
