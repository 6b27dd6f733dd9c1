/*
 * Answers a sleeve quality of 4 that nothing can change.
 */
package com.cyleria.connectiblechains;

public class RuntimeConfig {
	/** Sleeve segments per block of chain length. */
	private final int quality = 4;

	public int getQuality() {
		return quality;
	}
}
