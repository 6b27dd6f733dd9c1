package com.cyleria.connectiblechains;

import static com.cyleria.connectiblechains.ConnectibleChainsExample.*;
import static org.junit.jupiter.api.Assertions.*;

import com.cyleria.connectiblechains.entity.ChainKnotEntity;
import com.cyleria.connectiblechains.entity.Chainable;
import com.cyleria.connectiblechains.networking.packet.*;
import com.cyleria.connectiblechains.platform.services.INetworkHelper;
import com.cyleria.connectiblechains.util.ChainCollisionIndex;
import com.cyleria.connectiblechains.util.ChainTracker;

import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

import org.junit.jupiter.api.Test;

class ConnectibleChainsTest {
	final ServerLevel server = connect();
	final ChainKnotEntity knot = knot(server, 0, 0), holder = knot(server, 20, 0);

	Chainable.ChainData clientLink() {
		return knot.getChainData(holder.getId());
	}

	@Test
	void particlesAndSleeve() {
		link(server, knot, holder, "glow_lights_red");
		int red = DyeColor.RED.getTextureDiffuseColor();
		List<Level.Particle> particles = tick(100);
		assertFalse(particles.isEmpty());
		particles.forEach(p -> assertArrayEquals(new double[]{(red >> 16 & 255) / 255f, (red >> 8 & 255) / 255f, (red & 255) / 255f},
				new double[]{p.xd(), p.yd(), p.zd()}, 1e-6));
		TextureAtlasSprite sprite = BLOCKS.getSprite(id("block/roped_lights_red"));
		List<float[]> vertices = render(knot);
		assertFalse(vertices.isEmpty());
		vertices.forEach(v -> assertTrue(v[3] >= sprite.getU0() && v[3] <= sprite.getU1() && v[4] >= sprite.getV0() && v[4] <= sprite.getV1()));

		particles.clear();
		clientLink().glowLights = id("glow_lights_prismatic");
		assertTrue(tick(100).stream().map(p -> List.of(p.xd(), p.yd(), p.zd())).distinct().count() > 1, "random hues");
		clientLink().glowLights = id("glow_lights_green");
		assertTrue(render(knot).isEmpty(), "no sprite");
		BLOCKS.upload(id("block/roped_lights_green"));
		CLIENT.reloadResourcePacks();
		assertFalse(render(knot).isEmpty(), "found after a reload");
	}

	@Test
	void payloadsAreRegisteredOnceEachWay() {
		assertEquals(Set.of("s2c_chain_attach", "config_sync", "s2c_chain_slack_sync", "s2c_bunting_sync", "s2c_banner_sync", "s2c_hanging_sync",
				"s2c_glow_lights_sync"), NetworkRegistry.TO_CLIENT.keySet().stream().map(id -> id.getPath()).collect(Collectors.toSet()));
		assertEquals(Set.of("c2s_chain_break", "c2s_decoration_remove"),
				NetworkRegistry.TO_SERVER.keySet().stream().map(id -> id.getPath()).collect(Collectors.toSet()));
		assertThrows(UnsupportedOperationException.class, () -> send(new ChainBreakC2SPacket(knot.getId(), holder.getId())));
	}

	@Test
	void payloadHandlers() {
		link(server, knot, holder, "glow_lights_red");
		assertEquals(1.5f, clientLink().getSlack());
		send(new GlowLightsSyncS2CPacket(knot.getId(), holder.getId(), Optional.empty()));
		assertNull(clientLink().glowLights);
		send(new GlowLightsSyncS2CPacket(-1, holder.getId(), Optional.of(id("glow_lights_red"))));
		send(new BuntingSyncS2CPacket(knot.getId(), holder.getId(), Optional.of(id("bunting"))));
		send(new BannerSyncS2CPacket(knot.getId(), holder.getId(), Optional.of(id("banner"))));
		send(new HangingSyncS2CPacket(knot.getId(), holder.getId(), Optional.of(id("lantern"))));
		assertEquals(List.of(id("bunting"), id("banner"), id("lantern")), List.of(clientLink().bunting, clientLink().banner, clientLink().hanging));
		send(new ConfigSyncPayload(false, 2));
		assertEquals(List.of(false, 2), List.of(CommonClass.runtimeConfig.isChainWobbleEnabled(), CommonClass.runtimeConfig.getQuality()));
		CommonClass.runtimeConfig = new RuntimeConfig(true, 4);

		INetworkHelper.INSTANCE.sendToClient(NetworkRegistry.connection, List.of(new ChainAttachS2CPacket(knot.getId(), holder.getId(), false)));
		assertNotNull(clientLink(), "not a payload: dropped");

		// the server's link is decorated too; the sender stands 3 blocks from it
		Chainable.ChainData onServer = ((Chainable) server.getEntity(knot.getId())).getChainData(holder.getId());
		onServer.bunting = id("bunting");
		NetworkRegistry.connection.setPos(10, 66, 0);
		ClientPacketDistributor.sendToServer(new DecorationRemoveC2SPacket());
		assertEquals(List.of(), java.util.stream.Stream.of(onServer.bunting, clientLink().bunting, clientLink().banner, clientLink().hanging).filter(d -> d != null).toList());

		ClientPacketDistributor.sendToServer(new ChainBreakC2SPacket(knot.getId(), holder.getId()));
		assertTrue(knot.getChains().isEmpty() && ((Chainable) server.getEntity(knot.getId())).getChains().isEmpty());
	}

	@Test
	void chainTracker() {
		assertEquals(Set.of(knot, holder), Set.copyOf(ChainTracker.getChains(knot.level())));
		holder.discard();
		assertEquals(List.of(knot), ChainTracker.getChains(knot.level()));
		ChainTracker.unregister(knot.level(), knot);
		assertEquals(List.of(), ChainTracker.getChains(knot.level()));
		ChainTracker.register(null, knot);
		ChainTracker.register(knot.level(), null);
		assertEquals(List.of(), ChainTracker.getChains(knot.level()));
	}
}
