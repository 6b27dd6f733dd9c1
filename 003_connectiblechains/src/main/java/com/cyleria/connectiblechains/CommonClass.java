/*
 * Keeps one RuntimeConfig, shared by all callers from class load.
 */
package com.cyleria.connectiblechains;

public class CommonClass {
	public static RuntimeConfig runtimeConfig = new RuntimeConfig();
}
