// Stand-in for Minecraft 1.21.11's Registry.
package net.minecraft.core;

import java.util.*;
import net.minecraft.resources.Identifier;

public class Registry<T> {
	private final Map<Identifier, T> entries = new HashMap<>();
	public Optional<T> getOptional(Identifier id) { return Optional.ofNullable(entries.get(id)); }
	/**
	 * Silently replaces a duplicate id; Minecraft's registries throw on duplicates.
	 */
	public static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) { registry.entries.put(id, value); return value; }
}
