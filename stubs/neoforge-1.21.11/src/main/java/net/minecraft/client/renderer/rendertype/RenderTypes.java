// Stand-in for Minecraft 1.21.11's RenderTypes.
package net.minecraft.client.renderer.rendertype;

import net.minecraft.resources.Identifier;

public class RenderTypes {
	public static RenderType entityCutout(Identifier texture) { return new RenderType(texture); }
}
