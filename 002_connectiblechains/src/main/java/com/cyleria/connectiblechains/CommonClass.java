package com.cyleria.connectiblechains;

public class CommonClass {
	/**
	 * The configuration the mod runs with.
	 */
	public static RuntimeConfig runtimeConfig = new RuntimeConfig();
}
