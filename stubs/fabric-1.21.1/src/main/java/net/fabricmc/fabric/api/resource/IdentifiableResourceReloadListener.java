// Stand-in for Fabric API's IdentifiableResourceReloadListener.
package net.fabricmc.fabric.api.resource;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.PreparableReloadListener;

/**
 * No getFabricDependencies here, unlike Fabric API, whose default lists no dependencies.
 */
public interface IdentifiableResourceReloadListener extends PreparableReloadListener {
	ResourceLocation getFabricId();
}
