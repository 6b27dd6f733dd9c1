// Stand-in for Minecraft 1.21.1's Registry.
package net.minecraft.core;

import java.util.*;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
	private final Map<ResourceLocation, T> entries = new HashMap<>();
	public Optional<T> getOptional(ResourceLocation id) { return Optional.ofNullable(entries.get(id)); }
	/**
	 * Silently replaces a duplicate id; Minecraft's registries throw on duplicates.
	 */
	public static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) { registry.entries.put(id, value); return value; }
}
