// Stand-in for Minecraft 1.21.1's World.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_1937 {
	public final boolean field_9236;
	public final List<Particle> particles = new ArrayList<>();
	protected final Map<Integer, class_1297> entities = new LinkedHashMap<>();
	private final class_5819 random;
	public class_1937(boolean isClient, class_5819 random) { this.field_9236 = isClient; this.random = random; }
	public class_5819 method_8409() { return random; }
	public class_1297 method_8469(int id) { return entities.get(id); }
	public boolean method_8649(class_1297 entity) { entities.put(entity.method_5628(), entity); return true; }
	public void method_8406(class_2394 effect, double x, double y, double z, double vx, double vy, double vz) {
		particles.add(new Particle(effect, x, y, z, vx, vy, vz));
	}
	public record Particle(class_2394 effect, double x, double y, double z, double vx, double vy, double vz) {}
}
