// Stand-in for Minecraft 1.21.11's RenderType.
package net.minecraft.client.renderer.rendertype;

import net.minecraft.resources.Identifier;

public class RenderType {
	private final Identifier texture;
	RenderType(Identifier texture) {
		this.texture = texture;
	}
}
