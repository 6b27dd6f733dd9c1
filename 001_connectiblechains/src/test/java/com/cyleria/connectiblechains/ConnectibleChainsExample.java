/*
 * Stand-alone harness shared with the tests. A static block starts the mod by posting its events
 * on a fresh bus and loads sprites; connect builds a linked server and client level. Helpers spawn
 * matching knots on both sides, link them and tell the client, tick the client level, and capture
 * rendered vertices. main runs these once and prints the particle colours and the sleeve's vertex
 * and UV ranges.
 */
package com.cyleria.connectiblechains;

import com.cyleria.connectiblechains.entity.*;
import com.cyleria.connectiblechains.networking.packet.*;
import com.cyleria.connectiblechains.platform.services.INetworkHelper;
import com.mojang.blaze3d.vertex.*;

import java.util.*;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.state.CameraRenderState;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.AtlasIds;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.*;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

/**
 * The host's part: starts the mod as NeoForge would, links two knots as server code would, ticks and renders the
 * client, and prints what came back.
 */
public class ConnectibleChainsExample {
	/**
	 * The client singleton, fetched once when the class initialises.
	 */
	static final Minecraft CLIENT = Minecraft.getInstance();
	/**
	 * The block atlas, which receives the sprites uploaded below.
	 */
	static final TextureAtlas BLOCKS = CLIENT.getAtlasManager().getAtlasOrThrow(AtlasIds.BLOCKS);

	static {
		// Posting the three events runs the listeners the mod constructor added: payload handlers,
		// the knot renderer, then the sleeve-cache reload listener.
		IEventBus modBus = BusBuilder.builder().build();
		new ConnectibleChains(modBus);
		modBus.post(new RegisterPayloadHandlersEvent());
		modBus.post(new EntityRenderersEvent.RegisterRenderers());
		modBus.post(new AddClientReloadListenersEvent());
		// Registers a glow_light particle type and uploads the red and rainbow sleeve sprites;
		// green is left out until a test uploads it.
		Registry.register(BuiltInRegistries.PARTICLE_TYPE, id("glow_light"), new SimpleParticleType(false) {});
		BLOCKS.upload(id("block/roped_lights_red"), id("block/roped_lights_rainbow"));
	}

	static Identifier id(String path) {
		return Identifier.fromNamespaceAndPath("example", path);
	}

	/** A new server level and client level, the client's player connected to the server. */
	static ServerLevel connect() {
		// Both levels use seed 42, so random draws repeat from run to run.
		ServerLevel server = new ServerLevel(new MinecraftServer(), RandomSource.create(42));
		// The connection's player lives in the server level; broadcasts reach the client through
		// it, and client sends arrive as this player.
		NetworkRegistry.connection = new ServerPlayer(server);
		// Replacing the client level drops knots and particles left from any earlier connect.
		CLIENT.level = new ClientLevel(RandomSource.create(42));
		CLIENT.player = new LocalPlayer(CLIENT.level);
		CLIENT.level.addFreshEntity(CLIENT.player);
		return server;
	}

	/** A knot spawned on the server and, under the same id, on the client; answers the client's. */
	static ChainKnotEntity knot(ServerLevel server, double x, double z) {
		ChainKnotEntity knot = null;
		for (Level level : List.of(server, CLIENT.level)) {
			// On the first pass, on the server, knot is null, so the id is 0 and the entity keeps
			// a fresh one. The second pass copies that id so packet entity ids resolve on the
			// client.
			int id = knot == null ? 0 : knot.getId();
			knot = ConnectibleChains.CHAIN_KNOT.create(level);
			if (id != 0) knot.setId(id);
			knot.setPos(x, 64, z);
			level.addFreshEntity(knot);
		}
		// knot now holds the client copy.
		return knot;
	}

	/** Links the knots on the server and tells the client, as server code would. */
	static void link(ServerLevel server, ChainKnotEntity knot, ChainKnotEntity holder) {
		// On the server only glow lights are set, so the server's slack stays 1 while the client
		// gets 1.5. Server-side picking and client-side walking therefore use different curves.
		Chainable.ChainData data = new Chainable.ChainData(holder.getId());
		data.glowLights = id("glow_lights_red");
		((Chainable) server.getEntity(knot.getId())).getChains().add(data);
		// The attach goes first, so the slack and glow-light syncs that follow find the link on
		// the client.
		send(new ChainAttachS2CPacket(knot.getId(), holder.getId(), true));
		send(new ChainSlackSyncS2CPacket(knot.getId(), holder.getId(), 1.5f));
		send(new GlowLightsSyncS2CPacket(knot.getId(), holder.getId(), Optional.of(data.glowLights)));
	}

	static void send(Object packet) {
		// Broadcasts from the server of the connected player's level, as server code would.
		INetworkHelper.INSTANCE.sendToAllClients(NetworkRegistry.connection.level().getServer(), packet);
	}

	static List<Level.Particle> tick(int ticks) {
		for (int i = 0; i < ticks; i++) CLIENT.level.tickEntities();
		// The list is the level's own and grows across calls; tick(0) reads it without ticking.
		return CLIENT.level.particles;
	}

	/** Renders the knot through the renderer registered for its type; answers the vertices drawn: x, y, z, u, v. */
	static List<float[]> render(ChainKnotEntity knot) {
		BufferBuilder buffer = new BufferBuilder();
		EntityRenderDispatcher dispatcher = CLIENT.getEntityRenderDispatcher();
		// Extracts at partial tick 1 and submits with the camera at the origin. The collector
		// draws each geometry at once into the one buffer.
		dispatcher.submit(dispatcher.extractEntity(knot, 1), new CameraRenderState(), 0, 0, 0, new PoseStack(),
				(poseStack, renderType, geometry) -> geometry.render(poseStack.last(), buffer));
		// Each entry is one vertex: x, y, z, u, v.
		return buffer.vertices;
	}

	public static void main(String[] args) {
		ServerLevel server = connect();
		ChainKnotEntity knot = knot(server, 0, 0), holder = knot(server, 20, 0);
		link(server, knot, holder);
		// The link runs 20 blocks along x from the knot at the origin.
		List<Level.Particle> particles = tick(100);
		System.out.printf("glow_lights_red: %d particles in 100 ticks, first colours:", particles.size());
		// A particle's xd, yd and zd carry its colour, as the test checks against the dye's RGB.
		particles.stream().limit(3).forEach(p -> System.out.printf(" (%.3f %.3f %.3f)", p.xd(), p.yd(), p.zd()));
		List<float[]> vertices = render(knot);
		// The u and v ranges show whether every vertex samples inside one sprite.
		DoubleSummaryStatistics u = vertices.stream().mapToDouble(v -> v[3]).summaryStatistics();
		DoubleSummaryStatistics v = vertices.stream().mapToDouble(vertex -> vertex[4]).summaryStatistics();
		System.out.printf("%n  sleeve: %d vertices, u %.4f..%.4f, v %.4f..%.4f%n", vertices.size(), u.getMin(), u.getMax(), v.getMin(), v.getMax());
	}
}
