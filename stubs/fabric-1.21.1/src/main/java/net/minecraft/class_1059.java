// Stand-in for Minecraft 1.21.1's SpriteAtlasTexture.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1059 {
	public static final class_2960 field_5275 = class_2960.method_60655("minecraft", "textures/atlas/blocks.png");
	/** Sprites are laid out in a row of this many cells. */
	private static final int CELLS = 16;
	private final Map<class_2960, class_1058> sprites = new HashMap<>();
	private int stitched;
	private final class_1058 missing = stitch(class_1047.method_4539());
	public class_1058 method_4608(class_2960 id) { return sprites.getOrDefault(id, missing); }
	/** The host's part of a reload: stitches the named sprites into the atlas. */
	public void upload(class_2960... ids) {
		for (class_2960 id : ids) {
			sprites.put(id, stitch(id));
		}
	}
	private class_1058 stitch(class_2960 id) {
		int cell = stitched++;
		return new class_1058(new class_7764(id), (float) cell / CELLS, (float) (cell + 1) / CELLS, 0, 1f / CELLS);
	}
}
