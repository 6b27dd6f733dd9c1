/*
 * Sets the mod up once in the static block: the client entrypoint, the example:glow_light particle
 * type, and red and rainbow sprites in the block atlas. knot and link build links in a client
 * level, tick runs that level and hands back its particle list, and render draws a knot into a
 * fresh buffer.
 */
package com.cyleria.connectiblechains;

import com.cyleria.connectiblechains.entity.*;
import com.mojang.blaze3d.vertex.*;

import java.util.*;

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

/**
 * The host's part: starts the mod as Fabric Loader would, links knots with glow lights in a client level, ticks and
 * renders them, and prints what came back.
 */
public class ConnectibleChainsExample {
	/**
	 * The tests read sprite UV bounds from this same atlas.
	 */
	static final TextureAtlas BLOCKS = Minecraft.getInstance().getModelManager().getAtlas(TextureAtlas.LOCATION_BLOCKS);

	static {
		// the client entrypoint that fabric.mod.json names
		new ConnectibleChainsClient().onInitializeClient();
		// The particle type is in the example namespace, the same as every glow lights id made by
		// id().
		Registry.register(BuiltInRegistries.PARTICLE_TYPE, id("glow_light"), new SimpleParticleType(false) {});
		// No green sprite yet, so the sleeve test can upload it later and check caching.
		BLOCKS.upload(id("block/roped_lights_red"), id("block/roped_lights_rainbow"));
	}

	static ResourceLocation id(String path) {
		return ResourceLocation.fromNamespaceAndPath("example", path);
	}

	static ChainKnotEntity knot(Level level, double x, double z) {
		ChainKnotEntity knot = ConnectibleChainsClient.CHAIN_KNOT.create(level);
		knot.setPos(x, 64, z);
		level.addFreshEntity(knot);
		return knot;
	}

	/** Links the knot to the holder with these glow lights; answers the knot. */
	static ChainKnotEntity link(ChainKnotEntity knot, Entity holder, String glowLights) {
		// The holder is kept by entity id and looked up in the knot's level, so it must be in that
		// level for the link to tick or render.
		Chainable.ChainData data = new Chainable.ChainData(holder.getId());
		data.glowLights = id(glowLights);
		knot.getChains().add(data);
		return knot;
	}

	static ChainKnotEntity linkedKnot(String glowLights) {
		// A new level each call, so particles from earlier runs never mix in.
		ClientLevel level = new ClientLevel(RandomSource.create(42));
		// Both knots sit at y 64, 20 apart along x, and the first one owns the link.
		return link(knot(level, 0, 0), knot(level, 20, 0), glowLights);
	}

	static List<Level.Particle> tick(ChainKnotEntity knot) {
		for (int i = 0; i < 100; i++) ((ClientLevel) knot.level()).tickEntities();
		// This is the level's own list, returned as is, so ticking the same level again adds to
		// it.
		return knot.level().particles;
	}

	/** Renders the knot through the renderer registered for its type; answers the vertices drawn: x, y, z, u, v. */
	static List<float[]> render(ChainKnotEntity knot) {
		BufferBuilder buffer = new BufferBuilder();
		Minecraft.getInstance().getEntityRenderDispatcher().render(knot, 0, 0, 0, 0, 1, new PoseStack(), type -> buffer, 0xF000F0);
		return buffer.vertices;
	}

	public static void main(String[] args) {
		for (String glowLights : List.of("glow_lights_red", "glow_lights_prismatic", "glow_lights_blue")) {
			ChainKnotEntity knot = linkedKnot(glowLights);
			List<Level.Particle> particles = tick(knot);
			System.out.printf("%s: %d particles in 100 ticks, first colours:", glowLights, particles.size());
			particles.stream().limit(3).forEach(p -> System.out.printf(" (%.3f %.3f %.3f)", p.xd(), p.yd(), p.zd()));
			List<float[]> vertices = render(knot);
			System.out.printf("%n  sleeve: %d vertices, u %s, v %s%n", vertices.size(), range(vertices, 3), range(vertices, 4));
		}
	}

	static String range(List<float[]> vertices, int index) {
		DoubleSummaryStatistics range = vertices.stream().mapToDouble(vertex -> vertex[index]).summaryStatistics();
		// An empty list prints none rather than the infinite min and max that an empty summary
		// reports.
		return vertices.isEmpty() ? "none" : "%.4f..%.4f".formatted(range.getMin(), range.getMax());
	}
}
