/*
 * Contract for entities that hold links, plus the mutable record for each link that sync packets
 * edit in place.
 */
package com.cyleria.connectiblechains.entity;

import java.util.List;

import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;

public interface Chainable {
	List<ChainData> getChains();

	/**
	 * A linear scan that returns the first link to holderId, or null. Clients keep at most one
	 * link per holder because attach skips duplicates.
	 */
	default ChainData getChainData(int holderId) {
		for (ChainData data : getChains()) {
			if (data.holderId == holderId) return data;
		}
		return null;
	}

	/** The link from entityId to holderId in the player's level, or null when there is none. */
	static ChainData find(Player player, int entityId, int holderId) {
		return player.level().getEntity(entityId) instanceof Chainable chainable ? chainable.getChainData(holderId) : null;
	}

	/** One link, from this entity to its holder. Each decoration is an item id, or null for none. */
	class ChainData {
		public final int holderId;
		public Identifier glowLights;
		public Identifier bunting;
		public Identifier banner;
		public Identifier hanging;
		/** How far the middle of the link hangs below the straight line, in blocks. */
		public float slack = 1;

		/**
		 * A new link has no decorations and slack 1 until sync packets fill it in.
		 */
		public ChainData(int holderId) {
			this.holderId = holderId;
		}

		public float getSlack() {
			return slack;
		}
	}
}
