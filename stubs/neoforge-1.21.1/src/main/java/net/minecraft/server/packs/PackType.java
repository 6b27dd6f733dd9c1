// Stand-in for Minecraft 1.21.1's PackType.
package net.minecraft.server.packs;

/**
 * Lacks Minecraft's SERVER_DATA constant.
 */
public enum PackType {
	CLIENT_RESOURCES
}
