// Stand-in for Minecraft 1.21.11's TextureAtlas.
package net.minecraft.client.renderer.texture;

import java.util.*;
import net.minecraft.resources.Identifier;

public class TextureAtlas {
	public static final Identifier LOCATION_BLOCKS = Identifier.fromNamespaceAndPath("minecraft", "textures/atlas/blocks.png");
	private static final int CELLS = 16;
	private final Map<Identifier, TextureAtlasSprite> sprites = new HashMap<>();
	private int stitched;
	private final TextureAtlasSprite missing = stitch();
	public TextureAtlasSprite missingSprite() { return missing; }
	public TextureAtlasSprite getSprite(Identifier name) { return sprites.getOrDefault(name, missing); }
	public void upload(Identifier... names) {
		for (Identifier name : names) {
			sprites.put(name, stitch());
		}
	}
	/**
	 * Hands out strips 1/16 wide in call order; Minecraft packs sprites by their image sizes.
	 */
	private TextureAtlasSprite stitch() {
		int cell = stitched++;
		return new TextureAtlasSprite((float) cell / CELLS, (float) (cell + 1) / CELLS, 0, 1f / CELLS);
	}
}
