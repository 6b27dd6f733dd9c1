package com.cyleria.connectiblechains;

import com.cyleria.connectiblechains.entity.ChainKnotEntity;
import com.cyleria.connectiblechains.entity.Chainable;

import java.util.DoubleSummaryStatistics;
import java.util.List;

import net.minecraft.class_1059;
import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_2378;
import net.minecraft.class_2400;
import net.minecraft.class_287;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_5819;
import net.minecraft.class_638;
import net.minecraft.class_7923;

/**
 * The host's part: calls the client entrypoint as Fabric Loader would, links knots with glow lights in a client world, ticks and renders
 * them, and prints what came back.
 */
public class ConnectibleChainsExample {
	static final class_1059 BLOCKS = class_310.method_1551().method_1554().method_24153(class_1059.field_5275);

	static {
		new ConnectibleChainsClient().onInitializeClient();
		class_2378.method_10230(class_7923.field_41180, id("glow_light"), new class_2400(false) {});
		BLOCKS.upload(id("block/roped_lights_red"), id("block/roped_lights_rainbow"));
	}

	static class_2960 id(String path) {
		return class_2960.method_60655("example", path);
	}

	static ChainKnotEntity knot(class_1937 world, double x, double z) {
		ChainKnotEntity knot = ConnectibleChainsClient.CHAIN_KNOT.method_5883(world);
		knot.method_5814(x, 64, z);
		world.method_8649(knot);
		return knot;
	}

	/**
	 * Links the knot to the holder with these glow lights; answers the knot.
	 */
	static ChainKnotEntity link(ChainKnotEntity knot, class_1297 holder, String glowLights) {
		Chainable.ChainData data = new Chainable.ChainData(holder.method_5628());
		data.glowLights = id(glowLights);
		knot.getChains().add(data);
		return knot;
	}

	static ChainKnotEntity linkedKnot(String glowLights) {
		class_638 world = new class_638(class_5819.method_43049(42));
		return link(knot(world, 0, 0), knot(world, 20, 0), glowLights);
	}

	static List<class_1937.Particle> tick(ChainKnotEntity knot) {
		for (int i = 0; i < 100; i++) ((class_638) knot.method_37908()).method_18116();
		return knot.method_37908().particles;
	}

	/**
	 * Renders the knot through the renderer registered for its type; answers the vertices drawn: x, y, z, u, v.
	 */
	static List<float[]> render(ChainKnotEntity knot) {
		class_287 buffer = new class_287();
		class_310.method_1551().method_1561().method_3954(knot, 0, 0, 0, 0, 1, new class_4587(), layer -> buffer, 0xF000F0);
		return buffer.vertices;
	}

	public static void main(String[] args) {
		for (String glowLights : List.of("glow_lights_red", "glow_lights_prismatic", "glow_lights_blue")) {
			ChainKnotEntity knot = linkedKnot(glowLights);
			List<class_1937.Particle> particles = tick(knot);
			System.out.printf("%s: %d particles in 100 ticks, first colours:", glowLights, particles.size());
			particles.stream().limit(3).forEach(p -> System.out.printf(" (%.3f %.3f %.3f)", p.vx(), p.vy(), p.vz()));
			List<float[]> vertices = render(knot);
			System.out.printf("%n  sleeve: %d vertices, u %s, v %s%n", vertices.size(), range(vertices, 3), range(vertices, 4));
		}
	}

	static String range(List<float[]> vertices, int index) {
		DoubleSummaryStatistics range = vertices.stream().mapToDouble(vertex -> vertex[index]).summaryStatistics();
		return vertices.isEmpty() ? "none" : "%.4f..%.4f".formatted(range.getMin(), range.getMax());
	}
}
