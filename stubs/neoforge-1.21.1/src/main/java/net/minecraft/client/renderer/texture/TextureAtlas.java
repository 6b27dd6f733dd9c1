// Stand-in for Minecraft 1.21.1's TextureAtlas.
package net.minecraft.client.renderer.texture;

import java.util.*;
import net.minecraft.resources.ResourceLocation;

public class TextureAtlas {
	public static final ResourceLocation LOCATION_BLOCKS = ResourceLocation.fromNamespaceAndPath("minecraft", "textures/atlas/blocks.png");
	private static final int CELLS = 16;
	private final Map<ResourceLocation, TextureAtlasSprite> sprites = new HashMap<>();
	private int stitched;
	private final TextureAtlasSprite missing = stitch(MissingTextureAtlasSprite.getLocation());
	public TextureAtlasSprite getSprite(ResourceLocation name) { return sprites.getOrDefault(name, missing); }
	public void upload(ResourceLocation... names) {
		for (ResourceLocation name : names) {
			sprites.put(name, stitch(name));
		}
	}
	/**
	 * Hands out strips 1/16 wide along the top row in call order; Minecraft packs sprites by their
	 * image sizes.
	 */
	private TextureAtlasSprite stitch(ResourceLocation name) {
		int cell = stitched++;
		return new TextureAtlasSprite(new SpriteContents(name), (float) cell / CELLS, (float) (cell + 1) / CELLS, 0, 1f / CELLS);
	}
}
