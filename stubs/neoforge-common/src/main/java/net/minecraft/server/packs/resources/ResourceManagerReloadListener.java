// Stand-in for Minecraft's ResourceManagerReloadListener.
package net.minecraft.server.packs.resources;

/**
 * Declares no default reload, unlike Minecraft's interface, which supplies one that runs
 * onResourceManagerReload on the game thread.
 */
public interface ResourceManagerReloadListener extends PreparableReloadListener {
	void onResourceManagerReload(ResourceManager resourceManager);
}
