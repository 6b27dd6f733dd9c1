/*
 * JUnit tests that drive the mod through the example harness, with two knots 20 blocks apart along
 * x in fresh server and client levels. They check particle colours and sleeve geometry, payload
 * registration and handlers, tracker membership, camera sway while walking a link, and the cases
 * where sway stays off. The runtime config is static and outlives a test, so every test that
 * changes it restores wobble on and quality 4.
 */
package com.cyleria.connectiblechains;

import static com.cyleria.connectiblechains.ConnectibleChainsExample.*;
import static org.junit.jupiter.api.Assertions.*;

import com.cyleria.connectiblechains.entity.*;
import com.cyleria.connectiblechains.mixin.GameRendererMixin;
import com.cyleria.connectiblechains.networking.packet.*;
import com.cyleria.connectiblechains.platform.services.INetworkHelper;
import com.cyleria.connectiblechains.util.*;
import com.mojang.blaze3d.vertex.PoseStack;

import java.lang.reflect.Method;
import java.util.*;
import java.util.stream.Collectors;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

class ConnectibleChainsTest {
	/**
	 * JUnit builds a new instance for each test, so these fields give every test new levels and an
	 * unlinked pair of knots; knot and holder are the client copies.
	 */
	final ServerLevel server = connect();
	final ChainKnotEntity knot = knot(server, 0, 0), holder = knot(server, 20, 0);

	/**
	 * The client knot's link to holder, or null once it is broken or was never attached.
	 */
	Chainable.ChainData clientLink() {
		return knot.getChainData(holder.getId());
	}

	/** Ticks, moves the player to the chain at fraction t and runs the mixin's handler; answers the roll in degrees. */
	static float walk(ChainKnotEntity knot, ChainKnotEntity holder, float t) throws ReflectiveOperationException {
		// Each call advances the client one tick, so successive calls are successive ticks. Slack
		// 1.5 matches what link sends to the client.
		tick(1);
		Vec3 at = HangingBlockPlacement.anchor(knot.getChainPos(1), holder.getChainPos(1), t, 1.5f);
		CLIENT.player.setPos(at.x, at.y, at.z);
		Method handler = GameRendererMixin.class.getDeclaredMethod("connectiblechains$chainWobble", PoseStack.class, float.class, CallbackInfo.class);
		handler.setAccessible(true);
		PoseStack poseStack = new PoseStack();
		handler.invoke(new GameRendererMixin(), poseStack, 1f, null);
		// The roll is the Z Euler angle of the resulting pose, converted from radians to degrees.
		return (float) Math.toDegrees(poseStack.last().pose().getEulerAnglesZYX(new Vector3f()).z);
	}

	@Test
	void particlesAndSleeve() {
		// along z, so the link's frame must be turned
		ChainKnotEntity knot = knot(server, 0, 0), holder = knot(server, 0, 20);
		// With the holder along +z, the rotation by yaw must turn the sleeve away from x.
		link(server, knot, holder);
		// Red's packed RGB, unpacked below into 0..1 channels and compared with each particle's
		// xd, yd and zd.
		int red = DyeColor.RED.getTextureDiffuseColor();
		assertFalse(tick(100).isEmpty());
		tick(0).forEach(p -> assertArrayEquals(new double[]{(red >> 16 & 255) / 255f, (red >> 8 & 255) / 255f, (red & 255) / 255f},
				new double[]{p.xd(), p.yd(), p.zd()}, 1e-6));
		TextureAtlasSprite sprite = BLOCKS.getSprite(id("block/roped_lights_red"));
		assertFalse(render(knot).isEmpty());
		// Every vertex must lie within 0.2 of x 0, between z 0 and 20, and between 0.2 above and
		// 1.7 below the knot, with UVs inside the red sprite.
		render(knot).forEach(v -> assertTrue(Math.abs(v[0]) < 0.2f && v[2] > 0 && v[2] < 20 && v[1] > -1.7f && v[1] < 0.2f
				&& v[3] >= sprite.getU0() && v[3] <= sprite.getU1() && v[4] >= sprite.getV0() && v[4] <= sprite.getV1()));

		// Clearing the shared particle list leaves only the prismatic run's particles for the next
		// check.
		tick(0).clear();
		Chainable.ChainData link = knot.getChainData(holder.getId());
		link.glowLights = id("glow_lights_prismatic");
		// Prismatic lights must give more than one distinct colour over 100 ticks.
		assertTrue(tick(100).stream().map(p -> List.of(p.xd(), p.yd(), p.zd())).distinct().count() > 1, "random hues");
		link.glowLights = id("glow_lights_green");
		// Green has no sprite in the atlas yet, so the sleeve lookup is empty and the link draws
		// nothing.
		assertTrue(render(knot).isEmpty(), "no sprite");
		BLOCKS.upload(id("block/roped_lights_green"));
		// The reload fires the listener that clears GLOW_LIGHTS, so the next lookup sees the green
		// sprite uploaded just before.
		CLIENT.reloadResourcePacks();
		assertFalse(render(knot).isEmpty(), "found after a reload");
	}

	@Test
	void payloadsAreRegisteredOnceEachWay() {
		// Exactly these seven paths are registered as client-bound.
		assertEquals(Set.of("s2c_chain_attach", "config_sync", "s2c_chain_slack_sync", "s2c_bunting_sync", "s2c_banner_sync", "s2c_hanging_sync",
				"s2c_glow_lights_sync"), NetworkRegistry.TO_CLIENT.keySet().stream().map(Identifier::getPath).collect(Collectors.toSet()));
		// Exactly these two paths are registered as server-bound.
		assertEquals(Set.of("c2s_chain_break", "c2s_decoration_remove"), NetworkRegistry.TO_SERVER.keySet().stream().map(Identifier::getPath).collect(Collectors.toSet()));
		// Broadcasting a server-bound payload to clients is refused.
		assertThrows(UnsupportedOperationException.class, () -> send(new ChainBreakC2SPacket(knot.getId(), holder.getId())));
	}

	@Test
	void payloadHandlers() {
		link(server, knot, holder);
		// The 1.5 arrived through ChainSlackSyncS2CPacket after the attach.
		assertEquals(1.5f, clientLink().getSlack());
		send(new GlowLightsSyncS2CPacket(knot.getId(), holder.getId(), Optional.empty()));
		assertNull(clientLink().glowLights);
		// Entity id -1 resolves to nothing, so this red sync is dropped and glowLights stays null.
		send(new GlowLightsSyncS2CPacket(-1, holder.getId(), Optional.of(id("glow_lights_red"))));
		send(new BuntingSyncS2CPacket(knot.getId(), holder.getId(), Optional.of(id("bunting"))));
		send(new BannerSyncS2CPacket(knot.getId(), holder.getId(), Optional.of(id("banner"))));
		send(new HangingSyncS2CPacket(knot.getId(), holder.getId(), Optional.of(id("lantern"))));
		assertEquals(Arrays.asList(null, id("bunting"), id("banner"), id("lantern")),
				Arrays.asList(clientLink().glowLights, clientLink().bunting, clientLink().banner, clientLink().hanging));
		// The config sync replaces the shared settings with wobble off and quality 2.
		send(new ConfigSyncPayload(false, 2));
		assertEquals(List.of(false, 2), List.of(CommonClass.runtimeConfig.isChainWobbleEnabled(), CommonClass.runtimeConfig.getQuality()));
		// Restores the default so later tests start from it.
		CommonClass.runtimeConfig = new RuntimeConfig(true, 4);

		// A List is not a payload, so the detach inside it never reaches the handler.
		INetworkHelper.INSTANCE.sendToClient(NetworkRegistry.connection, List.of(new ChainAttachS2CPacket(knot.getId(), holder.getId(), false)));
		assertNotNull(clientLink(), "not a payload: dropped");

		// the server's link is decorated; the sender stands 2 blocks above its middle
		Chainable.ChainData onServer = ((Chainable) server.getEntity(knot.getId())).getChainData(holder.getId());
		// The server copy now holds red glow lights, set by link, and bunting.
		onServer.bunting = id("bunting");
		// Server slack is 1, so the link's middle hangs at y 63, and feet at (10,65,0) are 2
		// blocks away, inside REACH.
		NetworkRegistry.connection.setPos(10, 65, 0);
		ClientPacketDistributor.sendToServer(new DecorationRemoveC2SPacket());
		// The server cleared its bunting, and the empty syncs cleared the client's bunting, banner
		// and hanging.
		assertEquals(Arrays.asList(null, null, null, null), Arrays.asList(onServer.bunting, clientLink().bunting, clientLink().banner, clientLink().hanging));

		// The server drops its link and broadcasts the detach, which empties the client knot as
		// well.
		ClientPacketDistributor.sendToServer(new ChainBreakC2SPacket(knot.getId(), holder.getId()));
		assertTrue(knot.getChains().isEmpty() && ((Chainable) server.getEntity(knot.getId())).getChains().isEmpty());
	}

	@Test
	void chainTracker() {
		// Both client knots were registered when they were added to the level.
		assertEquals(Set.of(knot, holder), Set.copyOf(ChainTracker.getChains(knot.level())));
		// Discarding the holder takes it out of its level, which unregisters it.
		holder.discard();
		assertEquals(List.of(knot), ChainTracker.getChains(knot.level()));
		ChainTracker.unregister(knot.level(), knot);
		// Registering with a null level or a null entity adds nothing, as the next assertion
		// checks.
		ChainTracker.register(null, knot);
		ChainTracker.register(knot.level(), null);
		assertEquals(List.of(), ChainTracker.getChains(knot.level()));
	}

	@Test
	void walkingAlongAChainSwaysTheCamera() throws ReflectiveOperationException {
		link(server, knot, holder);
		// Sixteen ticks walking from t 1/24 to 16/24 along the 20-block link.
		float[] roll = new float[16];
		float peak = 0;
		for (int i = 0; i < 16; i++) {
			// Every call moves the player to a new point on the curve, so the player is walking
			// the whole time.
			roll[i] = walk(knot, holder, (i + 1) / 24f);
			// fading in over four ticks
			assertTrue(Math.abs(roll[i]) <= 1.2f * Math.min(1, (i + 1) / 4f) + 1e-4f);
			peak = Math.max(peak, Math.abs(roll[i]));
		}
		// The largest roll reached is 1.2 degrees.
		assertEquals(1.2f, peak, 1e-4f);
		// Indices 3 and 15 are 12 ticks apart; 3 and 9 are half that, so their rolls must differ.
		assertEquals(roll[3], roll[15], 1e-4f, "one sway every 12 ticks");
		assertNotEquals(roll[3], roll[9], 1e-4f);

		// The middle of the client's curve, with slack 1.5.
		Vec3 middle = HangingBlockPlacement.anchor(knot.getChainPos(1), holder.getChainPos(1), 0.5f, 1.5f);
		// The three positions are on the middle, 1 block beside it in z, and 2 blocks below it;
		// only the first counts as standing on the chain.
		for (Vec3 at : List.of(middle, middle.subtract(new Vec3(0, 0, 1)), middle.subtract(new Vec3(0, 2, 0)))) {
			CLIENT.player.setPos(at.x, at.y, at.z);
			assertEquals(at == middle, ChainCollisionIndex.isStandingOnChain(CLIENT.player), "on, beside, below");
		}
	}

	@Test
	void noSwayFlyingSpectatingStillOffTheChainOrSwitchedOff() throws ReflectiveOperationException {
		// The five cases are flying, spectating, wobble switched off, standing still, and no chain
		// at all.
		List<Runnable> cases = List.of(() -> CLIENT.player.getAbilities().flying = true, () -> CLIENT.player.spectator = true,
				() -> CommonClass.runtimeConfig = new RuntimeConfig(false, 4), () -> {}, () -> {});
		for (int c = 0; c < cases.size(); c++) {
			// Fresh levels and a fresh player for each case, so one case's flying or spectator
			// state does not reach the next.
			ServerLevel server = connect();
			ChainKnotEntity knot = knot(server, 0, 0), holder = knot(server, 20, 0);
			// the last case has no chain between the knots
			if (c < 4) link(server, knot, holder);
			cases.get(c).run();
			for (int i = 1; i <= 8; i++) {
				// the fourth case stands still once on the chain
				float roll = walk(knot, holder, c == 3 ? 0.5f : i / 24f);
				// For the still case only ticks six to eight must show no roll; every other case
				// must show none on any tick.
				if (c != 3 || i > 5) assertEquals(0, roll, "case " + c);
			}
			// Restores wobble after the case that switched it off.
			CommonClass.runtimeConfig = new RuntimeConfig(true, 4);
		}
	}
}
