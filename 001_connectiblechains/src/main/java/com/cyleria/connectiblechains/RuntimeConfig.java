/*
 * An immutable pair of settings, chain wobble and sleeve quality; a config sync swaps in a new
 * instance instead of changing fields.
 */
package com.cyleria.connectiblechains;

public class RuntimeConfig {
	private final boolean chainWobble;
	/** Sleeve segments per block of chain length. */
	private final int quality;

	public RuntimeConfig(boolean chainWobble, int quality) {
		this.chainWobble = chainWobble;
		this.quality = quality;
	}

	public boolean isChainWobbleEnabled() {
		return chainWobble;
	}

	public int getQuality() {
		return quality;
	}
}
