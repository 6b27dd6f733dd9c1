package com.cyleria.connectiblechains;

import static com.cyleria.connectiblechains.ConnectibleChainsExample.*;
import static org.junit.jupiter.api.Assertions.*;

import com.cyleria.connectiblechains.entity.ChainKnotEntity;

import java.util.List;

import net.minecraft.class_1058;
import net.minecraft.class_1297;
import net.minecraft.class_1767;
import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_5819;
import net.minecraft.class_638;

import org.junit.jupiter.api.Test;

class ConnectibleChainsTest {
	@Test
	void particles() {
		int red = class_1767.field_7964.method_7787();
		List<class_1937.Particle> particles = tick(linkedKnot("glow_lights_red"));
		assertFalse(particles.isEmpty());
		for (class_1937.Particle p : particles) {
			assertArrayEquals(new double[]{(red >> 16 & 255) / 255f, (red >> 8 & 255) / 255f, (red & 255) / 255f}, new double[]{p.vx(), p.vy(), p.vz()}, 1e-6);
			assertTrue(p.x() > -0.2 && p.x() < 20.2 && p.y() > 62.8 && p.y() < 64.2, "on the chain, sagging at most its slack");
		}
		// prismatic: a random full hue each
		particles = tick(linkedKnot("glow_lights_prismatic"));
		assertTrue(particles.stream().map(p -> List.of(p.vx(), p.vy(), p.vz())).distinct().count() > 1);
		particles.forEach(p -> assertEquals(1, Math.max(p.vx(), Math.max(p.vy(), p.vz())) - Math.min(p.vx(), Math.min(p.vy(), p.vz())), 1e-6));

		ChainKnotEntity unregistered = linkedKnot("glow_lights_red");
		unregistered.getChains().get(0).glowLights = class_2960.method_60655("elsewhere", "glow_lights_red");
		assertTrue(tick(unregistered).isEmpty(), "no glow_light type in that namespace");
		class_638 world = new class_638(class_5819.method_43049(42));
		class_1297 holder = new class_1297(null, world) {};
		holder.method_5814(20, 64, 0);
		world.method_8649(holder);
		assertTrue(tick(link(knot(world, 0, 0), holder, "glow_lights_red")).isEmpty(), "the holder is no knot");
	}

	@Test
	void sleeve() {
		class_638 world = new class_638(class_5819.method_43049(42));
		// along z, so the link's frame must be turned
		List<float[]> vertices = render(link(knot(world, 0, 0), knot(world, 0, 20), "glow_lights_prismatic"));
		assertFalse(vertices.isEmpty());
		class_1058 rainbow = BLOCKS.method_4608(id("block/roped_lights_rainbow"));
		for (float[] v : vertices) {
			assertTrue(Math.abs(v[0]) < 0.2f && v[2] > 0 && v[2] < 20 && v[1] > -1.2f && v[1] < 0.2f);
			assertTrue(v[3] >= rainbow.method_4594() && v[3] <= rainbow.method_4577() && v[4] >= rainbow.method_4593() && v[4] <= rainbow.method_4575());
		}

		ChainKnotEntity green = linkedKnot("glow_lights_green");
		assertTrue(render(green).isEmpty(), "no sprite");
		BLOCKS.upload(id("block/roped_lights_green"));
		assertTrue(render(green).isEmpty(), "cached until a reload");
		class_310.method_1551().method_1521();
		assertFalse(render(green).isEmpty());
	}
}
