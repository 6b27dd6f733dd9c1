// Stand-in for Minecraft 1.21.1's Registry.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class class_2378<T> {
	private final Map<class_2960, T> entries = new HashMap<>();
	public Optional<T> method_17966(class_2960 id) { return Optional.ofNullable(entries.get(id)); }
	public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) { registry.entries.put(id, value); return value; }
}
