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

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ConnectibleChainsTest {
	@BeforeAll
	static void startMod() {
		start();
	}

	@Test
	void particlesTakeTheDyeColour() {
		List<class_1937.Particle> particles = tick(linkedKnot("glow_lights_red"), 100);
		assertFalse(particles.isEmpty());
		int red = class_1767.field_7964.method_7787();
		for (class_1937.Particle particle : particles) {
			assertArrayEquals(new double[]{(red >> 16 & 255) / 255f, (red >> 8 & 255) / 255f, (red & 255) / 255f},
					new double[]{particle.vx(), particle.vy(), particle.vz()}, 1e-6);
			// near the chain between the knots, at most the slack below them
			assertTrue(particle.x() > -0.2 && particle.x() < 20.2 && particle.y() > 62.8 && particle.y() < 64.2, "" + particle);
		}
	}

	@Test
	void prismaticParticlesTakeRandomFullHues() {
		List<class_1937.Particle> particles = tick(linkedKnot("glow_lights_prismatic"), 100);
		assertTrue(particles.stream().map(p -> List.of(p.vx(), p.vy(), p.vz())).distinct().count() > 1);
		for (class_1937.Particle p : particles) {
			assertEquals(1, Math.max(p.vx(), Math.max(p.vy(), p.vz())), 1e-6);
			assertEquals(0, Math.min(p.vx(), Math.min(p.vy(), p.vz())), 1e-6);
		}
	}

	@Test
	void noParticlesWithoutGlowLightTypeOrKnotHolder() {
		ChainKnotEntity unregistered = linkedKnot("glow_lights_red");
		unregistered.getChains().get(0).glowLights = class_2960.method_60655("elsewhere", "glow_lights_red");
		assertTrue(tick(unregistered, 100).isEmpty());

		class_638 world = new class_638(class_5819.method_43049(42));
		class_1297 holder = new class_1297(null, world) {
		};
		holder.method_5814(20, 64, 0);
		world.method_8649(holder);
		assertTrue(tick(link(knot(world, 0, 0), holder, id("glow_lights_red")), 100).isEmpty());
	}

	@Test
	void sleeveFollowsTheChainInsideItsSprite() {
		class_638 world = new class_638(class_5819.method_43049(42));
		// along z, so the link's frame must be turned
		List<float[]> vertices = render(link(knot(world, 0, 0), knot(world, 0, 20), id("glow_lights_prismatic")));
		assertFalse(vertices.isEmpty());
		class_1058 rainbow = blockAtlas().method_4608(id("block/roped_lights_rainbow"));
		for (float[] vertex : vertices) {
			assertTrue(Math.abs(vertex[0]) < 0.2f && vertex[2] > 0 && vertex[2] < 20 && vertex[1] > -1.2f && vertex[1] < 0.2f);
			assertTrue(vertex[3] >= rainbow.method_4594() && vertex[3] <= rainbow.method_4577());
			assertTrue(vertex[4] >= rainbow.method_4593() && vertex[4] <= rainbow.method_4575());
		}
	}

	@Test
	void missingSpriteDrawsNothingUntilAReloadFindsIt() {
		ChainKnotEntity knot = linkedKnot("glow_lights_green");
		assertTrue(render(knot).isEmpty());
		blockAtlas().upload(id("block/roped_lights_green"));
		assertTrue(render(knot).isEmpty());
		class_310.method_1551().method_1521();
		assertFalse(render(knot).isEmpty());
	}
}
