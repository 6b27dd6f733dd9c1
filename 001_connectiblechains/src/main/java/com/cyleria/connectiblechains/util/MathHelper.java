/*
 * Builds ids in the connectiblechains namespace, used for payload types and the reload listener.
 */
package com.cyleria.connectiblechains.util;

import net.minecraft.resources.Identifier;

public class MathHelper {
	public static Identifier identifier(String path) {
		return Identifier.fromNamespaceAndPath("connectiblechains", path);
	}
}
