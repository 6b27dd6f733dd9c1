// Stand-in for Minecraft 1.21.11's AtlasManager.
package net.minecraft.client.resources.model;

import java.util.*;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.Identifier;

public class AtlasManager {
	private final Map<Identifier, TextureAtlas> atlases = new HashMap<>();
	/**
	 * Never throws: an unknown id gets a new empty atlas, where Minecraft throws.
	 */
	public TextureAtlas getAtlasOrThrow(Identifier id) { return atlases.computeIfAbsent(id, atlas -> new TextureAtlas()); }
}
