// Stand-in for Minecraft 1.21.1's ResourceLocation.
package net.minecraft.resources;

import java.util.Objects;

public final class ResourceLocation {
	private final String namespace, path;
	private ResourceLocation(String namespace, String path) { this.namespace = namespace; this.path = path; }
	public static ResourceLocation fromNamespaceAndPath(String namespace, String path) { return new ResourceLocation(namespace, path); }
	public String getNamespace() { return namespace; }
	public String getPath() { return path; }
	public boolean equals(Object other) { return other instanceof ResourceLocation id && id.namespace.equals(namespace) && id.path.equals(path); }
	public int hashCode() { return Objects.hash(namespace, path); }
	public String toString() { return namespace + ":" + path; }
}
