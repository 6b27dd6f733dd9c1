// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public abstract class Player extends Entity {
	public boolean spectator;
	private final Abilities abilities = new Abilities();
	protected Player(Level level) {
		// Passes no entity type; Minecraft's players use EntityType.PLAYER.
		super(null, level);
	}
	public boolean isSpectator() { return spectator; }
	public Abilities getAbilities() { return abilities; }
}
