package com.cyleria.connectiblechains;

import com.cyleria.connectiblechains.entity.ChainKnotEntity;
import com.cyleria.connectiblechains.entity.Chainable;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterClientReloadListenersEvent;

/**
 * The host's part: starts the mod as NeoForge would, links knots with glow lights in a client level, ticks and renders
 * them, and prints what came back.
 */
public class ConnectibleChainsExample {
    private static boolean started;

    /**
     * Constructs the mod with a new mod bus, posts its events, and registers this namespace's particle type and sprites.
     */
    static void start() {
        if (started) return;
        started = true;
        IEventBus modBus = BusBuilder.builder().build();
        new ConnectibleChains(modBus);
        modBus.post(new EntityRenderersEvent.RegisterRenderers());
        modBus.post(new RegisterClientReloadListenersEvent());
        Registry.register(BuiltInRegistries.PARTICLE_TYPE, id("glow_light"), new SimpleParticleType(false) {
        });
        blockAtlas().upload(id("block/roped_lights_red"), id("block/roped_lights_rainbow"));
    }

    static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("example", path);
    }

    static TextureAtlas blockAtlas() {
        return Minecraft.getInstance().getModelManager().getAtlas(TextureAtlas.LOCATION_BLOCKS);
    }

    static ChainKnotEntity knot(Level level, double x, double z) {
        ChainKnotEntity knot = ConnectibleChains.CHAIN_KNOT.create(level);
        knot.setPos(x, 64, z);
        level.addFreshEntity(knot);
        return knot;
    }

    /**
     * A knot in a new client level, linked to a knot 20 blocks away along x.
     */
    static ChainKnotEntity linkedKnot(String glowLights) {
        ClientLevel level = new ClientLevel(RandomSource.create(42));
        return link(knot(level, 0, 0), knot(level, 20, 0), id(glowLights));
    }

    static ChainKnotEntity link(ChainKnotEntity knot, Entity holder, ResourceLocation glowLights) {
        Chainable.ChainData data = new Chainable.ChainData(holder.getId());
        data.glowLights = glowLights;
        knot.getChains().add(data);
        return knot;
    }

    static List<Level.Particle> tick(ChainKnotEntity knot, int ticks) {
        for (int i = 0; i < ticks; i++) ((ClientLevel) knot.level()).tickEntities();
        return knot.level().particles;
    }

    /**
     * Renders the knot through the renderer registered for its type; answers the vertices drawn.
     */
    static List<float[]> render(ChainKnotEntity knot) {
        BufferBuilder buffer = new BufferBuilder();
        Minecraft.getInstance().getEntityRenderDispatcher().render(knot, 0, 0, 0, 0, 1, new PoseStack(), type -> buffer, 0xF000F0);
        return buffer.vertices;
    }

    public static void main(String[] args) {
        start();
        for (String glowLights : List.of("glow_lights_red", "glow_lights_prismatic", "glow_lights_blue")) {
            ChainKnotEntity knot = linkedKnot(glowLights);
            List<Level.Particle> particles = tick(knot, 100);
            System.out.printf("%s: %d particles in 100 ticks, first colours:", glowLights, particles.size());
            particles.stream().limit(3).forEach(p -> System.out.printf(" (%.3f %.3f %.3f)", p.xd(), p.yd(), p.zd()));
            List<float[]> vertices = render(knot);
            System.out.printf("%n  sleeve: %d vertices", vertices.size());
            if (!vertices.isEmpty()) {
                System.out.printf(", u %.4f..%.4f, v %.4f..%.4f", range(vertices, 3)[0], range(vertices, 3)[1],
                        range(vertices, 4)[0], range(vertices, 4)[1]);
            }
            System.out.println();
        }
    }

    static float[] range(List<float[]> vertices, int index) {
        float[] range = {Float.MAX_VALUE, -Float.MAX_VALUE};
        for (float[] vertex : vertices) {
            range[0] = Math.min(range[0], vertex[index]);
            range[1] = Math.max(range[1], vertex[index]);
        }
        return range;
    }
}
