// Stand-in for Minecraft's Entity.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
	private static int nextId;
	public int tickCount;
	public double xOld, yOld, zOld;
	private int id = ++nextId;
	private final EntityType<?> type;
	private final Level level;
	private Vec3 position = new Vec3(0, 0, 0);
	private boolean removed;
	public Entity(EntityType<?> type, Level level) { this.type = type; this.level = level; }
	public EntityType<?> getType() { return type; }
	public int getId() { return id; }
	public void setId(int id) { this.id = id; }
	public Level level() { return level; }
	/**
	 * Does nothing, unlike Minecraft, whose Entity.tick runs the base entity update.
	 */
	public void tick() {}
	public void setPos(double x, double y, double z) { position = new Vec3(x, y, z); }
	public void setOldPosAndRot() { xOld = getX(); yOld = getY(); zOld = getZ(); }
	public Vec3 getPosition(float partialTick) {
		return new Vec3(xOld + (getX() - xOld) * partialTick, yOld + (getY() - yOld) * partialTick,
				zOld + (getZ() - zOld) * partialTick);
	}
	public double getX() { return position.x; }
	public double getY() { return position.y; }
	public double getZ() { return position.z; }
	public boolean isRemoved() { return removed; }
	public void discard() { removed = true; onRemovedFromLevel(); }
	public void onAddedToLevel() {}
	public void onRemovedFromLevel() {}
}
