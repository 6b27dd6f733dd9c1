// Stand-in for Minecraft's ReloadableResourceManager.
package net.minecraft.server.packs.resources;

import java.util.*;

public class ReloadableResourceManager implements ResourceManager {
	private final List<PreparableReloadListener> listeners = new ArrayList<>();
	public void registerReloadListener(PreparableReloadListener listener) { listeners.add(listener); }
	/**
	 * Calls only simple listeners, in order and at once; Minecraft runs every listener's async
	 * reload.
	 */
	public void createReload() {
		for (PreparableReloadListener listener : listeners) {
			if (listener instanceof ResourceManagerReloadListener simple) simple.onResourceManagerReload(this);
		}
	}
}
