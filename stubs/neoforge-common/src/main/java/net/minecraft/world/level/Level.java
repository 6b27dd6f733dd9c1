// Stand-in for Minecraft's Level.
package net.minecraft.world.level;

import java.util.*;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;

public class Level {
	public final List<Particle> particles = new ArrayList<>();
	protected final Map<Integer, Entity> entities = new LinkedHashMap<>();
	private final boolean isClientSide;
	private final RandomSource random;
	public Level(boolean isClientSide, RandomSource random) { this.isClientSide = isClientSide; this.random = random; }
	public boolean isClientSide() { return isClientSide; }
	public RandomSource getRandom() { return random; }
	public MinecraftServer getServer() { return null; }
	public Entity getEntity(int id) { Entity entity = entities.get(id); return entity == null || entity.isRemoved() ? null : entity; }
	public boolean addFreshEntity(Entity entity) { entities.put(entity.getId(), entity); entity.onAddedToLevel(); return true; }
	/**
	 * Records every call in particles, unlike Minecraft, which spawns a particle on the client and
	 * does nothing on the server.
	 */
	public void addParticle(ParticleOptions options, double x, double y, double z, double xd, double yd, double zd) { particles.add(new Particle(options, x, y, z, xd, yd, zd)); }
	public record Particle(ParticleOptions options, double x, double y, double z, double xd, double yd, double zd) {}
}
