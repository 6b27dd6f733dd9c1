/*
 * Checks through the shared host helpers that glow lights emit particles only for known ids on
 * knot-to-knot links, coloured by the dye or by random full hues and lying on the sagging chain.
 * Also checks that sleeves render in the turned frame with the right sprite, and stay missing
 * until a resource reload.
 */
package com.cyleria.connectiblechains;

import static com.cyleria.connectiblechains.ConnectibleChainsExample.*;
import static org.junit.jupiter.api.Assertions.*;

import com.cyleria.connectiblechains.entity.ChainKnotEntity;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

class ConnectibleChainsTest {
	@Test
	void particles() {
		int red = DyeColor.RED.getTextureDiffuseColor();
		List<Level.Particle> particles = tick(linkedKnot("glow_lights_red"));
		assertFalse(particles.isEmpty());
		for (Level.Particle p : particles) {
			// The particle's xd, yd and zd hold its colour: red's packed RGB split into 0..1
			// channels.
			assertArrayEquals(new double[]{(red >> 16 & 255) / 255f, (red >> 8 & 255) / 255f, (red & 255) / 255f}, new double[]{p.xd(), p.yd(), p.zd()}, 1e-6);
			// Flat 20 block link with slack 1: y runs from 64 at the ends down to 63 midway, and
			// the bounds add 0.2 of margin.
			assertTrue(p.x() > -0.2 && p.x() < 20.2 && p.y() > 62.8 && p.y() < 64.2, "on the chain, sagging at most its slack");
		}
		// prismatic: a random full hue each
		particles = tick(linkedKnot("glow_lights_prismatic"));
		assertTrue(particles.stream().map(p -> List.of(p.xd(), p.yd(), p.zd())).distinct().count() > 1);
		// A full hue spans the whole range: its largest channel minus its smallest is 1, as in (1,
		// 0.4, 0).
		particles.forEach(p -> assertEquals(1, Math.max(p.xd(), Math.max(p.yd(), p.zd())) - Math.min(p.xd(), Math.min(p.yd(), p.zd())), 1e-6));

		ChainKnotEntity unregistered = linkedKnot("glow_lights_red");
		unregistered.getChains().get(0).glowLights = net.minecraft.resources.ResourceLocation.fromNamespaceAndPath("elsewhere", "glow_lights_red");
		assertTrue(tick(unregistered).isEmpty(), "no glow_light type in that namespace");
		ClientLevel level = new ClientLevel(RandomSource.create(42));
		// An entity that is no knot, placed where the second knot would be, so only the holder's
		// kind differs from the red case.
		Entity holder = new Entity(null, level) {};
		holder.setPos(20, 64, 0);
		level.addFreshEntity(holder);
		assertTrue(tick(link(knot(level, 0, 0), holder, "glow_lights_red")).isEmpty(), "the holder is no knot");
	}

	@Test
	void sleeve() {
		ClientLevel level = new ClientLevel(RandomSource.create(42));
		// along z, so the link's frame must be turned
		List<float[]> vertices = render(link(knot(level, 0, 0), knot(level, 0, 20), "glow_lights_prismatic"));
		assertFalse(vertices.isEmpty());
		TextureAtlasSprite rainbow = BLOCKS.getSprite(id("block/roped_lights_rainbow"));
		for (float[] v : vertices) {
			assertTrue(Math.abs(v[0]) < 0.2f && v[2] > 0 && v[2] < 20 && v[1] > -1.2f && v[1] < 0.2f);
			assertTrue(v[3] >= rainbow.getU0() && v[3] <= rainbow.getU1() && v[4] >= rainbow.getV0() && v[4] <= rainbow.getV1());
		}

		ChainKnotEntity green = linkedKnot("glow_lights_green");
		assertTrue(render(green).isEmpty(), "no sprite");
		BLOCKS.upload(id("block/roped_lights_green"));
		// The failed lookup stays cached in GLOW_LIGHTS, so the upload alone changes nothing.
		assertTrue(render(green).isEmpty(), "cached until a reload");
		Minecraft.getInstance().reloadResourcePacks();
		assertFalse(render(green).isEmpty());
	}
}
