// Stand-in for Minecraft's PreparableReloadListener.
package net.minecraft.server.packs.resources;

/**
 * Declares no methods; Minecraft's has the reload method.
 */
public interface PreparableReloadListener {
}
