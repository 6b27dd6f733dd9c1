// Stand-in for Minecraft 1.21.1's Identifier.
package net.minecraft;

import java.util.Objects;

public final class class_2960 {
	private final String namespace, path;
	private class_2960(String namespace, String path) { this.namespace = namespace; this.path = path; }
	public static class_2960 method_60655(String namespace, String path) { return new class_2960(namespace, path); }
	public String method_12836() { return namespace; }
	public String method_12832() { return path; }
	public boolean equals(Object other) {
		return other instanceof class_2960 id && id.namespace.equals(namespace) && id.path.equals(path);
	}
	public int hashCode() { return Objects.hash(namespace, path); }
	public String toString() { return namespace + ":" + path; }
}
