// Stand-in for Minecraft's ClientLevel.
package net.minecraft.client.multiplayer;

import java.util.List;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
	public ClientLevel(RandomSource random) { super(true, random); }
	/**
	 * Ticks each entity directly, unlike Minecraft, which ticks passengers through their vehicle
	 * and guards each entity's tick against errors.
	 */
	public void tickEntities() {
		entities.values().removeIf(Entity::isRemoved);
		for (Entity entity : List.copyOf(entities.values())) {
			entity.setOldPosAndRot();
			entity.tickCount++;
			entity.tick();
		}
	}
}
