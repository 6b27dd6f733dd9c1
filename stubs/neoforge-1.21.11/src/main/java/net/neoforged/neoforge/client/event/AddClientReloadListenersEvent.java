// Stand-in for NeoForge 21.11's AddClientReloadListenersEvent.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.*;
import net.neoforged.bus.api.Event;

public class AddClientReloadListenersEvent extends Event {
	/**
	 * Ignores the id; NeoForge keys listeners by it for ordering.
	 */
	public void addListener(Identifier id, PreparableReloadListener listener) {
		((ReloadableResourceManager) Minecraft.getInstance().getResourceManager()).registerReloadListener(listener);
	}
}
