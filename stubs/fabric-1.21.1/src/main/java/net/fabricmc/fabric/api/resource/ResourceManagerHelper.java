// Stand-in for Fabric API's ResourceManagerHelper (client resources only).
package net.fabricmc.fabric.api.resource;

import net.minecraft.client.Minecraft;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.ReloadableResourceManager;

public interface ResourceManagerHelper {
	void registerReloadListener(IdentifiableResourceReloadListener listener);
	/**
	 * Ignores type here, unlike Fabric API, which keeps separate helpers for client resources and
	 * server data.
	 */
	static ResourceManagerHelper get(PackType type) { return listener -> ((ReloadableResourceManager) Minecraft.getInstance().getResourceManager()).registerReloadListener(listener); }
}
