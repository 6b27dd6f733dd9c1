// Stand-in for Minecraft 1.21.1's ModelManager.
package net.minecraft.client.resources.model;

import java.util.*;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;

public class ModelManager {
	private final Map<ResourceLocation, TextureAtlas> atlases = new HashMap<>();
	/**
	 * Makes an empty atlas for any location on first request, unlike Minecraft, which only has the
	 * atlases it loaded.
	 */
	public TextureAtlas getAtlas(ResourceLocation location) { return atlases.computeIfAbsent(location, id -> new TextureAtlas()); }
}
