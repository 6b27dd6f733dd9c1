package com.cyleria.connectiblechains.util;

import net.minecraft.resources.Identifier;

public class MathHelper {
	/**
	 * An id in the mod's namespace.
	 */
	public static Identifier identifier(String path) {
		return Identifier.fromNamespaceAndPath("connectiblechains", path);
	}
}
