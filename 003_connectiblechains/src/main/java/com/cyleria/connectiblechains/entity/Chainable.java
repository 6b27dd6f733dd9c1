/*
 * Exposes an entity's links. Each ChainData keeps its holder as an entity id, a glow lights id
 * that may be null, and a slack of 1 block by default.
 */
package com.cyleria.connectiblechains.entity;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

public interface Chainable {
	List<ChainData> getChains();

	/** One link, from this entity to its holder. */
	class ChainData {
		public final int holderId;
		/** The glow lights item on the link, or null for none. */
		public ResourceLocation glowLights;
		/** How far the middle of the link hangs below the straight line, in blocks. */
		public float slack = 1;

		public ChainData(int holderId) {
			this.holderId = holderId;
		}

		public float getSlack() {
			return slack;
		}
	}
}
